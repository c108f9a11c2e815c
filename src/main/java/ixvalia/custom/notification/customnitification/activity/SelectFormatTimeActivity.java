/*
 * Lets the user pick one of four clock display formats for the app and previews the current time
 * in each of them. The chosen format is saved in shared preferences and announced through a local
 * broadcast, so other parts of the app can pick it up. The time refreshes in a chain: onCreate
 * runs TimeUpdateTask, and a receiver for minute ticks, clock changes and time-zone changes starts
 * a new task on each event. Each task formats strings into shared fields in the background, then
 * posts a runnable on the main thread that pads them and writes them into the preview rows. A
 * native ad is requested in onCreate, filled in once it loads and destroyed in onDestroy.
 */
package ixvalia.custom.notification.customnitification.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.activities.LauncherActivity;
import ixvalia.custom.notification.customnitification.view.FontsanTextViewCustom;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import util.PreferenceKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fields time, time24h and amPm pass data between TimeUpdateTask's background step and
 * FormatLabelsRunnable on the main thread.
 */
public class SelectFormatTimeActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout amLayout12h;
    public LinearLayout layout12h;
    public LinearLayout layout12hAm;
    public LinearLayout layout24hAm;
    /**
     * Created with the activity, registered at the end of onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver();
    public String amPm;
    public LinearLayout adView;
    public SharedPreferences preferences;
    public FontsanTextViewCustom hour12, hour12h, hour12hAm, hour24hAm, space12, space12h, space24hAm, minutes12, minutes12h, minutes12hAm, minutes24hAm;
    public FontsanTextViewCustom unlockAm12, unlockAm12h, unlockAm12hAm, unlockAm24hAm;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    public String time;
    public String time24h;
    public String dayOfMonth;

    /**
     * Must run after setContentView, or every findViewById returns null. Only the four row layouts
     * get this activity as their click listener, so onClick can tell them apart by reference
     * equality.
     */
    public final void bindViews() {
        layout12hAm = (LinearLayout) findViewById(R.id.lnl_inforDay12hAM);
        hour12hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeHour12hAM);
        unlockAm12h = (FontsanTextViewCustom) findViewById(R.id.txv_layout_unlock_am12h);
        minutes12hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeMinuts12hAM);
        unlockAm12hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_unlock_am12hAM);
        amLayout12h = (LinearLayout) findViewById(R.id.lnl_inforDayAM12h);
        hour12h = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeHour12h);
        space12h = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeSpace12h);
        minutes12h = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeMinuts12h);
        layout24hAm = (LinearLayout) findViewById(R.id.lnl_inforDay24hAM);
        hour24hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeHour24hAM);
        space24hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeSpace24hAM);
        minutes24hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeMinuts24hAM);
        unlockAm24hAm = (FontsanTextViewCustom) findViewById(R.id.txv_layout_unlock_am24hAM);
        layout12h = (LinearLayout) findViewById(R.id.lnl_inforDay12);
        unlockAm12 = (FontsanTextViewCustom) findViewById(R.id.txv_layout_unlock_am12);
        hour12 = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeHour12);
        space12 = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeSpace12);
        minutes12 = (FontsanTextViewCustom) findViewById(R.id.txv_layout_timeMinuts12);
        this.layout12hAm.setOnClickListener(this);
        this.amLayout12h.setOnClickListener(this);
        this.layout24hAm.setOnClickListener(this);
        this.layout12h.setOnClickListener(this);
    }

    /**
     * Called from onAdLoaded. It clears any earlier view registration on the ad, inflates a fresh
     * ad unit into the container, and fills it from the ad's metadata. Each call adds one more
     * inflated view to the container.
     */
    public final void populateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The choices container is emptied before the options view goes in at index 0, so it holds
        // only one options view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }

    /**
     * The ad object is stored in the field before loading so that onAdLoaded can check it and
     * onDestroy can release it. The placement id comes from LauncherActivity.adConfig.
     */
    public final void loadAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, LauncherActivity.adConfig.getFbNative());
        // Create a NativeAdListener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("NativeAdActivity".getClass().getSimpleName(), "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NativeAdActivity".getClass().getSimpleName(), "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                populateAd(nativeAd);
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad impression logged!");
            }
        };

        // load the ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Sent only within the app's process through LocalBroadcastManager under the action
     * "setFormatTime". The extra is fixed text and does not carry the chosen format, so listeners
     * must read PreferenceKeys.TIME_FORMAT themselves.
     */
    public final void sendFormatBroadcast() {
        Intent intent = new Intent("setFormatTime");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Writes the same hour, minute and marker into the three 12-hour preview rows. The separator
     * is set only for the hour12h and hour12 rows.
     */
    public void update12hViews(String strHour, String strMinute, String strAmPm) {
        this.hour12hAm.setText(strHour);
        this.minutes12hAm.setText(strMinute);
        this.unlockAm12hAm.setText(String.valueOf(strAmPm));
        this.hour12h.setText(strHour);
        this.space12h.setText(":");
        this.minutes12h.setText(strMinute);
        this.unlockAm12h.setText(String.valueOf(strAmPm));
        this.unlockAm12.setText(String.valueOf(strAmPm));
        this.hour12.setText(strHour);
        this.space12.setText(":");
        this.minutes12.setText(strMinute);
    }

    /**
     * The 24-hour row also receives the marker text in its unlock label.
     */
    public final void update24hViews(String strHour, String strMinute, String strAmPm) {
        this.hour24hAm.setText(strHour);
        this.space24hAm.setText(":");
        this.minutes24hAm.setText(strMinute);
        this.unlockAm24hAm.setText(String.valueOf(strAmPm));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each row stores its own format value under PreferenceKeys.TIME_FORMAT: "Time_12",
     * "AMTime_12", "Time_12AM" or "Time_24". A click from any other view falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor;
        if (v == this.layout12h) {
            Log.d("devlog", "lnlInforDay12");
            editor = this.preferences.edit();
            editor.putString(PreferenceKeys.TIME_FORMAT, "Time_12");
            // commit writes synchronously, so the new value is already stored when the broadcast
            // goes out.
            editor.commit();
            sendFormatBroadcast();
        } else if (v == this.amLayout12h) {
            Log.d("devlog", "lnl_inforDayAM12h");
            editor = this.preferences.edit();
            editor.putString(PreferenceKeys.TIME_FORMAT, "AMTime_12");
            editor.commit();
            sendFormatBroadcast();
        } else if (v == this.layout12hAm) {
            Log.d("devlog", "lnlInforDay12hAM");
            editor = this.preferences.edit();
            editor.putString(PreferenceKeys.TIME_FORMAT, "Time_12AM");
            editor.commit();
            sendFormatBroadcast();
        } else if (v == this.layout24hAm) {
            Log.d("devlog", "lnlInforDay24hAM");
            editor = this.preferences.edit();
            editor.putString(PreferenceKeys.TIME_FORMAT, "Time_24");
            editor.commit();
            sendFormatBroadcast();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_format_time);
        // Only starts the request; the ad views are touched later, in onAdLoaded.
        loadAd();
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back button.
                SelectFormatTimeActivity.this.onBackPressed();
            }
        });

        this.bindViews();
        // Assigned before onCreate returns, so it is set before any row click can be delivered.
        this.preferences = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        // Fills the previews at once, because the first minute tick may be up to a minute away.
        TimeUpdateTask timeUpdate = new TimeUpdateTask();
        timeUpdate.execute();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why this is
        // not declared statically.
        registerReceiver(this.timeChangeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The time receiver and the native ad live as long as the screen.
        unregisterReceiver(this.timeChangeReceiver);
        // Never null here, because loadAd in onCreate always assigns it.
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * An AsyncTask instance can execute only once, so each broadcast creates a new task.
     */
    public class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new TimeUpdateTask().execute();
        }
    }

    public class TimeUpdateTask extends AsyncTask<Void, Void, Void> {
        /**
         * Fills time with the h:mm form, time24h with the H:mm form, and amPm with the marker, all
         * from the default locale and time zone. For example, 21:05 gives time "9:05", time24h
         * "21:05" and amPm "PM".
         */
        @Override
        @SuppressLint("WrongConstant")
        public Void doInBackground(Void... voids) {
            Calendar calendar = Calendar.getInstance();
            // The day of the month from the default calendar, stored for the activity.
            SelectFormatTimeActivity.this.dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

            Date time24 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            time24h = sdf.format(time24);
            Log.d("devlog", "hour24h: " + time24h);
            Date time1 = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("h:mm");
            time = sdf1.format(time1);
            // The "a" pattern yields the marker text of the default locale.
            SimpleDateFormat sdf2 = new SimpleDateFormat("a");
            amPm = sdf2.format(time1);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute already runs on the main thread. A Handler created here is bound to
            // that thread's looper, so the runnable runs on a later pass of the main message
            // queue.
            new Handler().post(new TimeUpdateRunnable());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public class TimeUpdateRunnable implements Runnable {
            @Override
            public void run() {
                // run() executes on the calling (main) thread, not a new one
                new Thread(new FormatLabelsRunnable()).run();
            }

            /**
             * Splits the stored "h:mm" and "H:mm" strings at the colon and pads any one-digit part
             * with a leading zero. For example, time "9:05" gives "09" and "05", and time24h
             * "21:05" gives "21" and "05". The "mm" pattern always yields two digits, so with
             * these patterns only the hour is ever padded.
             */
            public class FormatLabelsRunnable implements Runnable {
                @Override
                public void run() {
                    String[] parts = SelectFormatTimeActivity.this.time.split(":");
                    String minutes;
                    String hour;

                    hour = parts[0];
                    if(parts[0].length() < 2)
                        hour = "0" + parts[0];
                    minutes = parts[1];
                    if(parts[1].length() < 2)
                        minutes = "0" + parts[1];
                    else
                        minutes = parts[1];
                    // The same marker goes to both the 12-hour and 24-hour updates.
                    SelectFormatTimeActivity.this.update12hViews(hour, minutes, String.valueOf(amPm));

                    // Runs the same padding on the 24-hour string. At 07:30, for example, "7:30"
                    // becomes "07" and "30".
                    String[] parts24 = SelectFormatTimeActivity.this.time24h.split(":");

                    hour = parts24[0];
                    if(parts24[0].length() < 2)
                        hour = "0" + parts24[0];
                    minutes = parts24[1];
                    if(parts24[1].length() < 2)
                        minutes = "0" + parts24[1];
                    else
                        minutes = parts24[1];
                    SelectFormatTimeActivity.this.update24hViews(hour, minutes, String.valueOf(amPm));

                }
            }
        }
    }
}
