/*
 * Runs the settings screen for a status bar overlay. It switches the overlay strip, battery and
 * signal on or off, and opens the carrier name, time format, bar colour and text colour screens.
 * The strip switch acts directly on StatusBarNotificationService's static view and keeps its state
 * only in memory. Battery and signal flags are saved to shared preferences and then announced with
 * a local broadcast. The battery, signal, carrier name and time format rows read
 * NOTIFICATION_ENABLED first and show a toast when it is false. Carrier name and text colour open
 * through a Facebook interstitial, while time format and bar colour start their screen and then
 * show a preloaded AdMob interstitial.
 */
package ixvalia.custom.notification.customnitification.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.activities.LauncherActivity;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import util.PreferenceKeys;

public class StatusbarSetting_Activity extends AppCompatActivity {
    public LinearLayout batteryLayout, signalLayout, carrierNameLayout, formatTimeLayout, statusbarLayout, textColorLayout, statusbarColorLayout;
    /**
     * On and off halves of the three toggle rows. showRowState in onCreate and each later tap
     * leave exactly one half of a pair visible.
     */
    public RelativeLayout batteryOnLayout, batteryOffLayout, signalOnLayout, signalOffLayout, statusbarOnLayout, statusbarOffLayout;
    public SharedPreferences preferences;

    public ProgressDialog progressDialog ;
    /**
     * Last value read from NOTIFICATION_ENABLED. onResume writes it, and so does each tap on the
     * battery, signal, carrier name or time format row.
     */
    public boolean notificationEnabled;
    /**
     * Reloaded from preferences on every applyBatteryState call, so the starting true only matters
     * before the first tap. It matches the preference default.
     */
    public boolean batteryEnabled = true;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.AdView bannerAd;
    public FirebaseAnalytics analytics;
    /**
     * Screen to open after the Facebook interstitial. The listener reads this field when its
     * callback fires, so the click handler must set it before calling showFbInterstitialAd.
     */
    public Intent nextIntent;
    /**
     * Reads the level extra, falling back to 0, and formats it as a percentage, so a level of 57
     * gives "57%".
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int percentage = intent.getIntExtra("level", 0);

            String strbatteryLevel = String.valueOf(percentage) + "%";
        }
    };
    /**
     * 1 while the overlay strip is visible and 0 while it is hidden.
     */
    public int statusbarState = 0;
    public boolean signalEnabled = true;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusbarsetting_);

        // Must come after setContentView, because initBannerAd looks up banner_container in the
        // inflated layout.
        initBannerAd();
        progressDialog = new ProgressDialog(this);
        // Back can't close the dialog. Only the Facebook interstitial's dismiss and error
        // callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Ads Loading Please Wait....");
        // analytics must be set before loadAdMobInterstitial runs, because that method logs an
        // event through it.
        this.analytics = FirebaseAnalytics.getInstance(this);

        initAdMobInterstitial(this);
        loadAdMobInterstitial();

        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered. onDestroy unregisters it.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Must load before the row setup below, because the battery and signal rows read their
        // flags from this file.
        preferences = getSharedPreferences(PreferenceKeys.PREFS_NAME, Context.MODE_PRIVATE);
        statusbarLayout = (LinearLayout) findViewById(R.id.ln_statusbar);
        statusbarOffLayout = (RelativeLayout) findViewById(R.id.sts_off);
        statusbarOnLayout = (RelativeLayout) findViewById(R.id.sts_on);
        // statusbarState is only held in memory: each launch takes it from whether the strip shows.
        statusbarState = StatusBarNotificationService.statusBarLayout != null
                && StatusBarNotificationService.statusBarLayout.getVisibility() == View.VISIBLE ? 1 : 0;
        showRowState(statusbarOnLayout, statusbarOffLayout, statusbarState == 1);
        statusbarLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Reaches into the service's static view directly, which exists only once an
                // overlay has been started.
                if (StatusBarNotificationService.statusBarLayout == null) {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                } else if (statusbarState == 0) {
                    // Turning on: show the ON half, reveal the service's strip, then store 1 so
                    // the next tap takes the else branch.
                    statusbarOnLayout.setVisibility(View.VISIBLE);
                    statusbarOffLayout.setVisibility(View.GONE);
                    StatusBarNotificationService.statusBarLayout.setVisibility(View.VISIBLE);
                    statusbarState = 1;
                } else {
                    // Turning off: the reverse of the branch above, so alternate taps flip the
                    // strip between visible and gone.
                    statusbarOnLayout.setVisibility(View.GONE);
                    statusbarOffLayout.setVisibility(View.VISIBLE);
                    StatusBarNotificationService.statusBarLayout.setVisibility(View.GONE);
                    statusbarState = 0;
                }
            }
        });

        batteryLayout = (LinearLayout) findViewById(R.id.ln_battery);
        // Battery and signal rows open showing their saved state, with the overlay's default.
        showRowState((RelativeLayout) findViewById(R.id.bat_on), (RelativeLayout) findViewById(R.id.bat_off),
                preferences.getBoolean(PreferenceKeys.BATTERY_ENABLED, true));
        showRowState((RelativeLayout) findViewById(R.id.signal_on), (RelativeLayout) findViewById(R.id.signal_off),
                preferences.getBoolean(PreferenceKeys.SIGNAL_ENABLED, true));
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read fresh on each tap, so the check follows the stored value even if onResume
                // has not run since it changed.
                notificationEnabled = preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false);
                if (notificationEnabled) {
                    applyBatteryState();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                }
            }
        });



        signalLayout = (LinearLayout) findViewById(R.id.ln_signal);
        signalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                notificationEnabled = preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false);
                if (notificationEnabled) {
                    applySignalState();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                }
            }
        });
        carrierNameLayout = (LinearLayout) findViewById(R.id.ln_mobiname);
        carrierNameLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notificationEnabled = preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false);
                if (notificationEnabled) {
                    // Not started here. The interstitial listener starts it once the ad is
                    // dismissed or fails to load.
                    nextIntent= (new Intent(StatusbarSetting_Activity.this, CarrierNameActivity.class));
                    showFbInterstitialAd();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                }
            }
        });

        formatTimeLayout = (LinearLayout) findViewById(R.id.ln_formatTime);
        formatTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notificationEnabled = preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false);
                if (notificationEnabled) {
                    // The target screen starts first, then the AdMob interstitial shows only if
                    // one is already loaded. Without a loaded ad, the user still reaches the
                    // screen.
                    startActivity(new Intent(StatusbarSetting_Activity.this, SelectFormatTimeActivity.class));
                    showAdMobInterstitial();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                }
            }
        });
        statusbarColorLayout = (LinearLayout) findViewById(R.id.ln_statusbarColor);
        statusbarColorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This row has no notification check and opens the theme screen in every case.
                startActivity(new Intent(StatusbarSetting_Activity.this, StatusbarTheme_Activity.class));
                showAdMobInterstitial();
            }
        });
        textColorLayout = (LinearLayout) findViewById(R.id.ln_textColor);
        textColorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tests the cached field rather than reading preferences. The value comes from
                // onResume or from the last tap on another gated row.
                if (notificationEnabled) {
                    nextIntent=(new Intent(StatusbarSetting_Activity.this, StatusbarCustomizetext_Activity.class));
                    showFbInterstitialAd();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.enable_notificationandstatusbarchanger), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the AdMob interstitial from the unit id held by LauncherActivity.adConfig, which
     * must be set before this activity is created.
     */
    public final void initAdMobInterstitial(final Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdMobInterstitial();
            }

            @Override

            public void onAdFailedToLoad(int errorCode) {
                // Nothing else happens on failure, so no ad is ready until another
                // loadAdMobInterstitial call succeeds.
                super.onAdFailedToLoad(errorCode);


            }

            @Override
            public void onAdLoaded() {
                Bundle params = new Bundle();
                // Concatenating with "" turns the unit id into a string, so a null id is logged as
                // "null".
                params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
                analytics.logEvent("AdMobInterLoaded", params);


            }

            @Override
            public void onAdOpened() {


            }
        });
    }

    /**
     * Does nothing before initAdMobInterstitial has set the ad, and does nothing while an ad is
     * already loaded. This avoids a second request on top of a ready ad.
     */
    public final void loadAdMobInterstitial() {
        if (adMobInterstitial != null) {
            if (!adMobInterstitial.isLoaded()) {
                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
                this.analytics.logEvent("AdMobInterLoading", params);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public final void initBannerAd() {
        // Facebook banner, 50dp high, using the banner unit id from the shared ad config. Its
        // container comes from the layout set in onCreate.
        bannerAd = new com.facebook.ads.AdView(this, LauncherActivity.adConfig.getFbBanner(), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Loads in the background. onDestroy releases the view.
        bannerAd.loadAd();
    }

    /**
     * Fb Interstitial Ad
     */

    public final void showFbInterstitialAd() {
        // Opened before the ad request so the user can't tap another row while waiting. onAdLoaded
        // shows it again, which has no effect while it is already up.
        progressDialog.show();
        // The interstitial of an earlier tap is destroyed before the new one takes its place.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // A new ad object is built for every tap, using the Facebook interstitial unit id.
        this.fbInterstitial = new com.facebook.ads.InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad ends the wait, then the screen chosen by the tap is opened.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                startActivity(nextIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load or display error also opens the chosen screen, so a missing ad does not
                // stop navigation.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                startActivity(nextIntent);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.show();
                // Checks the field, not the ad passed in. The object must exist and report a
                // loaded ad before it is shown.
                if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {

                    return;
                }
                // Do not show the ad if it has been invalidated.
                if (fbInterstitial.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, and all the callbacks above arrive
        // only after this request.
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
    }


    /**
     * Sends the fixed action "custom-event-name" through LocalBroadcastManager. Only receivers in
     * this process that are registered for that action get it, and the message extra is a fixed
     * string.
     */
    public final void sendVisibilityBroadcast() {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    public final void showAdMobInterstitial() {
        // Show the ad only if it's ready.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
            analytics.logEvent("AdMobInterShow", params);
            // The ad is used up once shown, and the listener's onAdClosed asks for the next one.
            adMobInterstitial.show();
        }
    }



    /** Shows a row's ON part when on, else its OFF part. */
    public final void showRowState(View onLayout, View offLayout, boolean on) {
        // A true value shows the ON view and hides the OFF view with GONE. Both views must be
        // non-null.
        onLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        offLayout.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    /**
     * Flips the saved battery flag and shows the matching row. With a stored true or no key (the
     * overlay's default), bat_off is shown and false is saved; with false, bat_on is shown and
     * true is saved. So the first tap on a fresh install hides the battery.
     */
    public final void applyBatteryState() {
        this.batteryEnabled = preferences.getBoolean(PreferenceKeys.BATTERY_ENABLED, true);
        // Looked up on every call and kept in the fields, so the fields hold the views only after
        // the first tap.
        batteryOnLayout = (RelativeLayout) findViewById(R.id.bat_on);
        batteryOffLayout = (RelativeLayout) findViewById(R.id.bat_off);
        if (batteryEnabled) {
            batteryOffLayout.setVisibility(View.VISIBLE);
            batteryOnLayout.setVisibility(View.GONE);
            batteryEnabled = false;
        } else {
            batteryOffLayout.setVisibility(View.GONE);
            batteryOnLayout.setVisibility(View.VISIBLE);
            batteryEnabled = true;
        }
        // apply updates the in-memory preferences at once and writes to disk later. A read after
        // the broadcast therefore already sees the new flag.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PreferenceKeys.BATTERY_ENABLED, this.batteryEnabled);
        editor.apply();
        // Read again after saving. Callers reach this only when notifications are enabled, so the
        // broadcast goes out on those taps.
        if (preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false)) {
            sendVisibilityBroadcast();
        }
    }

    /**
     * Same flip as applyBatteryState, but for SIGNAL_ENABLED. A stored true, or no key at all,
     * shows signal_off and saves false; a stored false shows signal_on and saves true. A first tap
     * on a fresh install turns the signal icon off.
     */
    public final void applySignalState() {
        this.signalEnabled = preferences.getBoolean(PreferenceKeys.SIGNAL_ENABLED, true);
        if (signalEnabled) {
            signalOnLayout = (RelativeLayout) findViewById(R.id.signal_on);
            signalOnLayout.setVisibility(View.GONE);
            signalOffLayout = (RelativeLayout) findViewById(R.id.signal_off);
            signalOffLayout.setVisibility(View.VISIBLE);
            signalEnabled = false;
        } else {
            signalOnLayout = (RelativeLayout) findViewById(R.id.signal_on);
            signalOnLayout.setVisibility(View.VISIBLE);
            signalOffLayout = (RelativeLayout) findViewById(R.id.signal_off);
            signalOffLayout.setVisibility(View.GONE);
            signalEnabled = true;
        }
        // Saved before the broadcast, so anything reading SIGNAL_ENABLED in response gets the
        // flipped value.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(PreferenceKeys.SIGNAL_ENABLED, signalEnabled);
        editor.apply();
        if (preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false)) {
            sendVisibilityBroadcast();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same file as in onCreate. Refreshing here catches a change to notifications made
        // while the activity was in the background.
        this.preferences = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        // This cached value is what the text colour row tests, since that row does not read
        // preferences itself.
        this.notificationEnabled = preferences.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false);
    }

    @Override
    public void onDestroy() {
        // The battery receiver and the ads live as long as the screen.
        unregisterReceiver(batteryReceiver);
        // bannerAd is created in onCreate before any row setup, so it is set by the time the
        // screen is destroyed.
        bannerAd.destroy();
        // fbInterstitial exists only after a carrier name or text colour tap, hence the null
        // check.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
