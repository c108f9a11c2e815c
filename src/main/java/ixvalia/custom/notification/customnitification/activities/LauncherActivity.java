/*
 * Runs as the entry screen: it reads five string resources into a static AdConfig, opens the
 * splash screen and finishes itself. Other screens read the ad units and the more-apps link from
 * that static field.
 */
package ixvalia.custom.notification.customnitification.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ixvalia.custom.notification.customnitification.R;

/**
 * The launcher: fills the ad-unit configuration from the string resources, opens the splash and
 * finishes.
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * Static and set only in onCreate below, so it stays null until this activity has run in the
     * current process.
     */
    public static AdConfig adConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are given in constructor order: more-apps link, AdMob interstitial, then
        // the interstitial, native and banner ids.
        adConfig = new AdConfig(getString(R.string.more_apps_link), getString(R.string.admob_inter_id),
                getString(R.string.fb_inter_id), getString(R.string.fb_native_id), getString(R.string.fb_banner_id));
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this screen from the back stack, so Back from the splash does not
        // return to it.
        finish();
    }

    /** The ad units and the more-apps link the screens use. */
    public static class AdConfig {
        private final String moreapps;
        private final String adMobInter;
        private final String fbInter;
        private final String fbNative;
        private final String fbBanner;

        public AdConfig(String moreapps, String adMobInter, String fbInter, String fbNative, String fbBanner) {
            this.moreapps = moreapps;
            this.adMobInter = adMobInter;
            this.fbInter = fbInter;
            this.fbNative = fbNative;
            this.fbBanner = fbBanner;
        }

        public String getMoreapps() {
            return moreapps;
        }

        public String getAdMobInter() {
            return adMobInter;
        }

        public String getFbInter() {
            return fbInter;
        }

        public String getFbNative() {
            return fbNative;
        }

        public String getFbBanner() {
            return fbBanner;
        }
    }
}
