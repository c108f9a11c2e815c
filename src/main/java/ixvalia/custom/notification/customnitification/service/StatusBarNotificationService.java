/*
 * Draws a full-width overlay window across the top of the screen that imitates a status bar, with
 * time, battery, signal bars, wi-fi, network type, operator name and an airplane icon. The same
 * window can open into a sliding panel that pages through notifications. onCreate opens two
 * preference files, adds the window, binds its views through bindViews and then registers the
 * system receivers, while local broadcasts sent within the app make the matching receiver re-apply
 * one setting. A touch on the strip grows the window to full screen and shows the panel, and
 * ToolbarSlideListener shrinks it back once the panel is fully closed; both do this by editing the
 * shared layoutParams. The notification list arrives through ACTION_NOTIFICATION broadcasts
 * requested in onStartCommand, cancellations go back out on the same action through
 * handOnCancellations, and time text is computed by TimeUpdateTask off the main thread and then
 * written to the views on it.
 */
package ixvalia.custom.notification.customnitification.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.view.FontsanTextViewCustom;
import ixvalia.custom.notification.customnitification.view.ToolbarPanelLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import app.dashboard.DashboardPagerAdapter;

import listener.NotificationListener;
import listener.ToolbarPanelListener;

import model.NotificationItem;

import util.PreferenceKeys;
import util.SimOperatorHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Runs in the background and hosts the status-bar overlay: time, battery,
 * wi-fi indicator and the swipe-down toolbar that reveals notification pages.
 */
public class StatusBarNotificationService extends Service implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * These view fields are static, so they hold the views bound by the most recently created
     * instance of the service. Every receiver, runnable and apply method below writes through
     * them.
     */
    public static RelativeLayout statusBarLayout;
    public static RelativeLayout contentLayout;
    public static TextView batteryText;
    public static TextView mobileText;
    public static TextView unlockAmText;
    public static TextView unlockAmLeftText;
    public static ImageView batteryIcon;
    public static ImageView wifiIcon;
    public static ImageView blurImage;
    public static TextView hourText;
    public static TextView minuteText;
    public static TextView colonText;
    public static ToolbarPanelLayout slidingToolbarLayout;
    public static SimpleDraweeView wallpaperGifView;
    /**
     * Written by TimeUpdateTask from the TIME_FORMAT preference and read by UpdateTimeRunnable to
     * pick the left or the right AM/PM label. It stays empty until the first task has run.
     */
    public static String timeFormat = "";
    /**
     * Holds an empty string for "Time_24" and "Time_12", and otherwise the marker that
     * SimpleDateFormat pattern "a" gives for the default locale.
     */
    public static String amPm;

    public RelativeLayout rootView;
    public RelativeLayout statusLayout;
    public TextView networkText;
    public ImageView signalBar1;
    public ImageView signalBar2;
    public ImageView signalBar3;
    public ImageView signalBar4;
    public ImageView chargingIcon;
    public ImageView bluetoothIcon;
    public ImageView planeIcon;
    public WindowManager windowManager;
    /**
     * Shared by setupWindow, onTouch and ToolbarSlideListener. The later two change only its
     * height and hand it back to updateViewLayout, so the window keeps the type, flags and gravity
     * chosen in setupWindow.
     */
    public WindowManager.LayoutParams layoutParams;
    public TelephonyManager telephonyManager;
    /**
     * Picked once in setupWindow from the platform level and passed into the LayoutParams
     * constructor.
     */
    public int windowType;
    /**
     * Set to true when the slide progress passes 0.8 and back to false when it returns to 0. It is
     * not changed for progress in between.
     */
    public boolean slidingOpen;
    public CirclePageIndicator pageIndicator;
    /**
     * Replaced as a whole by each list broadcast, never merged, so it always mirrors the latest
     * list that was received.
     */
    public ArrayList<NotificationItem> notifications;
    public ViewPager notificationPager;
    public DashboardPagerAdapter pagerAdapter;
    public NotificationListReceiver notificationReceiver;
    public SignalStrengthListener phoneStateListener;
    /**
     * Handed to every new DashboardPagerAdapter, so cancel requests from the pages come back here
     * and end in handOnCancellations.
     */
    public NotificationListener notificationCallback = new NotificationAddListener();
    /**
     * Both preference files are opened in onCreate before setupWindow runs, because bindViews
     * reads them at once. prefs feeds colour, font, size, time format and visibility, and adsPrefs
     * only chooses the wallpaper.
     */
    public SharedPreferences prefs;
    public SharedPreferences adsPrefs;
    /**
     * Built in onCreate with this service as its listener, so the onFling, onDown and other
     * gesture callbacks below receive what onTouch feeds it.
     */
    public GestureDetector gestureHandler;
    /**
     * Both are set by NotificationAddListener on every cancel request; notificationText is only
     * set when the clear-all marker is sent.
     */
    public boolean hasNewNotification;
    public String notificationText;
    /**
     * Height of the closed strip in pixels, worked out in setupWindow. It is reused whenever the
     * window shrinks back after the panel closes.
     */
    public int statusBarHeight;
    public LinearLayout batteryLayout;
    public TextView slideHint;
    /**
     * handOnCancellations empties this list right after each send, so between calls it is empty
     * and every cancel sends exactly the one key just added.
     */
    public ArrayList<String> pendingNotifications = new ArrayList<String>();

    /**
     * Decodes a Base64 bitmap payload used to store the wall-paper image.
     */
    public static Bitmap decodeImage(String data) {
        // Base64.DEFAULT accepts the standard alphabet with line breaks. When the bytes do not
        // form an image that BitmapFactory can read, it returns null rather than throwing.
        byte[] encodeByte = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }

    /**
     * Toggles the network label visibility depending on connectivity.
     */
    @SuppressLint("WrongConstant")
    public final void updateNetworkIcon() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-fi availability wins: the mobile label is shown only when wi-fi is unavailable and
        // mobile data is available. A device with no mobile network has no mobile info at all.
        if (wifiInfo.isAvailable()) {
            // Hiding the label here leaves the wi-fi icon, which wifiReceiver controls, as the
            // only connectivity indicator.
            networkText.setVisibility(View.GONE);
        } else if (mobileInfo != null && mobileInfo.isAvailable()) {
            networkText.setVisibility(View.VISIBLE);
            // networkLabelFor returns an empty string for any type it does not map, so in that
            // case the label is visible but shows no text.
            networkText.setText("" + networkLabelFor(this));
        } else {
            networkText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the floating status bar / panel view to the window manager.
     */
    @SuppressLint("WrongConstant")
    public final void setupWindow() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Works out a 25 dp strip in pixels, rounded up. For example, density 2.75 gives 68.75,
        // which ceil turns into 69 px.
        statusBarHeight = (int) Math.ceil(25 * displayMetrics.density);
        int height = this.getResources().getDisplayMetrics().heightPixels;
        rootView = (RelativeLayout) ((LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_noty_main, null);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is the overlay type allowed from Android O onward, and older
        // releases use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            Log.d("sss","");
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            Log.d("sss1","");
        }
        // The window spans the full width but starts only as tall as the strip, so the rest of the
        // screen stays free for the apps below until onTouch enlarges it.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = statusBarHeight;
        // Below Android O this replaces the constructor flags. LAYOUT_NO_LIMITS and
        // LAYOUT_IN_SCREEN let the window sit over the system status bar area, and NOT_FOCUSABLE
        // with NOT_TOUCH_MODAL lets touches outside it reach the windows below. From O onward only
        // FLAG_NOT_FOCUSABLE from the constructor applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        // Gravity.TOP pins the strip to the top edge, and it stays there when onTouch changes the
        // height to MATCH_PARENT.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Without the overlay permission, addView throws for these window types. onCreate calls
        // setupWindow outside its try block, so that exception is not caught there.
        windowManager.addView(rootView, layoutParams);
        // bindViews runs here, after prefs and adsPrefs are open, because it applies the stored
        // settings as soon as it has found the views.
        bindViews();
        statusBarLayout.setBackgroundColor(prefs.getInt(PreferenceKeys.STATUS_BAR_COLOR, 0xffffffff));
        // The listener shrinks the window back to statusBarHeight when the panel closes, which
        // undoes the full-screen height that onTouch sets.
        slidingToolbarLayout.setToolbarPanelListener(new ToolbarSlideListener());
    }

    /**
     * Resolves view references, registers broadcast receivers, and applies the
     * stored colour / typeface / wall-paper preferences.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility", "WrongConstant"})
    public final void bindViews() {
        // The four signal bars are only shown or hidden by SignalStrengthListener, one more bar
        // for each stronger bucket, while applyTextColors and ColorChangeReceiver tint them.
        signalBar1 = (ImageView) rootView.findViewById(R.id.img_batt1);
        signalBar2 = (ImageView) rootView.findViewById(R.id.img_batt2);
        signalBar3 = (ImageView) rootView.findViewById(R.id.img_batt3);
        signalBar4 = (ImageView) rootView.findViewById(R.id.img_batt4);
        wifiIcon = (ImageView) rootView.findViewById(R.id.img_wifi);
        networkText = (TextView) rootView.findViewById(R.id.tv3G);
        // The time labels are found as FontsanTextViewCustom but stored as plain TextView fields,
        // so the code below uses only TextView methods on them.
        hourText = (FontsanTextViewCustom) rootView.findViewById(R.id.txv_layout_timeHour);
        minuteText = (FontsanTextViewCustom) rootView.findViewById(R.id.txv_layout_timeMinuts);
        colonText = (FontsanTextViewCustom) rootView.findViewById(R.id.txv_layout_timeSpace);
        unlockAmText = (FontsanTextViewCustom) rootView.findViewById(R.id.txv_layout_unlock_am);
        unlockAmLeftText = (FontsanTextViewCustom) rootView.findViewById(R.id.txv_layout_unlock_amleft);
        batteryIcon = (ImageView) rootView.findViewById(R.id.img_batter);
        bluetoothIcon = (ImageView) rootView.findViewById(R.id.img_bluetooth);
        slideHint = (TextView) rootView.findViewById(R.id.imgSlide);
        // The panel view gets its listener in setupWindow after this method returns, and onTouch,
        // onFling and onPanelClosed drive it.
        slidingToolbarLayout = (ToolbarPanelLayout) rootView.findViewById(R.id.sliding_down_toolbar_layout);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.circle_indicator);
        notificationPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        planeIcon = (ImageView) rootView.findViewById(R.id.img_plane);
        chargingIcon = (ImageView) rootView.findViewById(R.id.img_charging);
        mobileText = (TextView) rootView.findViewById(R.id.tv_mobi);
        batteryText = (TextView) rootView.findViewById(R.id.tv_batter);
        batteryLayout = (LinearLayout) rootView.findViewById(R.id.ln_battery);
        blurImage = (ImageView) rootView.findViewById(R.id.img_blur);
        wallpaperGifView = (SimpleDraweeView) rootView.findViewById(R.id.my_drawee_view);
        statusBarLayout = (RelativeLayout) rootView.findViewById(R.id.rel_status);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rltContent);
        statusLayout = (RelativeLayout) rootView.findViewById(R.id.rltStatus);

        notificationPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // These are local broadcasts, so only senders inside this app process reach them. The
        // action strings must match the ones the settings screens send, and onDestroy unregisters
        // the same nine receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(visibilityReceiver,
            new IntentFilter("custom-event-name"));
        LocalBroadcastManager.getInstance(this).registerReceiver(operatorReceiver,
            new IntentFilter("custom_name"));
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
            new IntentFilter("closeNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(statusColorReceiver,
            new IntentFilter("setColorStatusBar"));
        LocalBroadcastManager.getInstance(this).registerReceiver(formatTimeReceiver,
            new IntentFilter("setFormatTime"));
        LocalBroadcastManager.getInstance(this).registerReceiver(textColorReceiver,
            new IntentFilter("setColorTextStatusBar"));
        LocalBroadcastManager.getInstance(this).registerReceiver(fontReceiver,
            new IntentFilter("setFontTextStatusBar"));
        LocalBroadcastManager.getInstance(this).registerReceiver(fontSizeReceiver,
            new IntentFilter("setFontSize"));
        LocalBroadcastManager.getInstance(this).registerReceiver(hideListReceiver,
            new IntentFilter("hideListControl"));

        // Each apply step below needs the views found above. Their order matters only in that
        // later steps overwrite earlier ones on the same view.
        updateVisibility();
        updateOperatorName();
        updateTime();
        applyTextColors();
        applyBackgroundColor();
        applyTypeface();
        applyTextSize();
        // Registering the listener starts signal callbacks, which then set the four bars. Until
        // the first callback arrives, the bars show as the layout defines them.
        registerPhoneListener();
        updateNetworkIcon();
        // Only the strip layout listens for touches, so touches on the opened panel go to the
        // panel's own views.
        statusLayout.setOnTouchListener(this);
        // Changing the existing layout params in place sets the strip to the pixel height worked
        // out in setupWindow, whatever the XML layout declares.
        statusLayout.getLayoutParams().height = statusBarHeight;
        statusBarLayout.setBackgroundColor(prefs.getInt(PreferenceKeys.STATUS_BAR_COLOR, 0xffffffff));
        statusBarLayout.getLayoutParams().height = statusBarHeight;

        // The wallpaper type selects the source: 1 decodes the stored wall image, 2 plays an
        // animated image from a URI through Fresco, and 3 decodes the stored gallery image. Any
        // other value, including the default 0, shows the bundled wallpaper drawable.
        int status = adsPrefs.getInt("type", 0);
        if (status == 1) {
            wallpaperGifView.setVisibility(View.GONE);
            blurImage.setVisibility(View.VISIBLE);
            // The image is kept in adsPrefs as a Base64 string and decoded by decodeImage. If
            // decoding fails, setImageBitmap receives null.
            String encodeImage = adsPrefs.getString("img_pref_wall", "");
            Bitmap bitmap1 = decodeImage(encodeImage);
            blurImage.setImageBitmap(bitmap1);
        } else if (status == 2) {
            wallpaperGifView.setVisibility(View.VISIBLE);
            blurImage.setVisibility(View.GONE);
            // setAutoPlayAnimations makes an animated image start playing as soon as it loads,
            // without any further call.
            AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setUri(adsPrefs.getString("img_pref_gif", ""));
            controller.setAutoPlayAnimations(true);
            wallpaperGifView.setController(((PipelineDraweeControllerBuilder) controller).build());
        } else if (status == 3) {
            wallpaperGifView.setVisibility(View.GONE);
            blurImage.setVisibility(View.VISIBLE);
            String encodeImage = adsPrefs.getString("img_pref_gal", "");
            Bitmap bitmap1 = decodeImage(encodeImage);
            blurImage.setImageBitmap(bitmap1);
        } else {
            wallpaperGifView.setVisibility(View.GONE);
            blurImage.setVisibility(View.VISIBLE);
            blurImage.setImageResource(R.drawable.wallpaper);
        }
    }

    /**
     * 2G / 3G / 4G label derived from the current network type.
     */
    @SuppressLint("WrongConstant")
    public final String networkLabelFor(Context context) {
        // The type is read fresh on every call, so the label follows network changes. For example,
        // NETWORK_TYPE_HSPAP gives "3G" and NETWORK_TYPE_LTE gives "4G".
        int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
        }
        // Any other type, including NETWORK_TYPE_UNKNOWN and types newer than LTE, falls through
        // to an empty label.
        return "";
    }

    @SuppressLint("WrongConstant")
    public final void registerPhoneListener() {
        // The listener object is kept in a field so that onDestroy can pass the same instance with
        // LISTEN_NONE to stop its callbacks.
        phoneStateListener = new SignalStrengthListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public final void applyTextColors() {
        // As an int, 0xffffffff equals -1, so this default and the -1 defaults below all mean
        // opaque white.
        int textColor = prefs.getInt(PreferenceKeys.TEXT_COLOR, 0xffffffff);
        mobileText.setTextColor(textColor);
        hourText.setTextColor(prefs.getInt(PreferenceKeys.TEXT_COLOR, -1));
        minuteText.setTextColor(prefs.getInt(PreferenceKeys.TEXT_COLOR, -1));
        colonText.setTextColor(prefs.getInt(PreferenceKeys.TEXT_COLOR, -1));
        unlockAmLeftText.setTextColor(prefs.getInt(PreferenceKeys.TEXT_COLOR, -1));
        unlockAmText.setTextColor(prefs.getInt(PreferenceKeys.TEXT_COLOR, -1));
        batteryText.setTextColor(textColor);
        // setColorFilter tints the icon drawables with the text colour, so icons and text always
        // change colour together.
        wifiIcon.setColorFilter(textColor);
        batteryIcon.setColorFilter(textColor);
        chargingIcon.setColorFilter(textColor);
        bluetoothIcon.setColorFilter(textColor);
        networkText.setTextColor(textColor);
        signalBar1.setColorFilter(textColor);
        signalBar2.setColorFilter(textColor);
        signalBar3.setColorFilter(textColor);
        signalBar4.setColorFilter(textColor);
        planeIcon.setColorFilter(textColor);
    }

    public final void applyTypeface() {
        // The font is loaded from the app assets under "fonts/", for example "fonts/fontsan.otf"
        // by default. Typeface.createFromAsset throws a RuntimeException if no such asset exists.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
            "fonts/" + prefs.getString(PreferenceKeys.FONT_NAME, "fontsan.otf"));
        mobileText.setTypeface(typeface);
        batteryText.setTypeface(typeface);
        networkText.setTypeface(typeface);
        hourText.setTypeface(typeface);
        minuteText.setTypeface(typeface);
        colonText.setTypeface(typeface);
        unlockAmLeftText.setTypeface(typeface);
        unlockAmText.setTypeface(typeface);
    }

    public final void updateOperatorName() {
        // Trace of the three cases: a stored empty name with a non-empty SIM name shows the SIM
        // name. A SIM name of a single space, or an empty stored name, shows no_sim. Otherwise the
        // stored name shows; for example, stored "" and SIM "" reaches the second case.
        String operator = prefs.getString(PreferenceKeys.OPERATOR_NAME, SimOperatorHelper.getOperatorName(this));
        // An empty stored name falls back to the SIM operator name, but only when that name is
        // itself not empty.
        if (operator.equalsIgnoreCase("") && !SimOperatorHelper.getOperatorName(this).equalsIgnoreCase("")) {
            mobileText.setText("" + SimOperatorHelper.getOperatorName(this));
            return;
        }
        if (SimOperatorHelper.getOperatorName(this).equalsIgnoreCase(" ") || operator.equalsIgnoreCase("")) {
            mobileText.setText(getResources().getString(R.string.no_sim));
            return;
        }
        // Only reached when the stored name is not empty and the SIM name is not a single space.
        mobileText.setText("" + operator);
    }

    public final void applyTextSize() {
        // The size is stored as an int and used as scaled pixels. For example, the default 13
        // becomes 13 sp, which also follows the user's font scale setting.
        float textSize = prefs.getInt(PreferenceKeys.TEXT_SIZE, 13);
        mobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        hourText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        minuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        colonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        unlockAmLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        unlockAmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        networkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public final void updateTime() {
        // AsyncTask.execute must be called on the main thread, and both callers, bindViews and the
        // receivers, run there.
        new TimeUpdateTask().execute();
    }

    @SuppressLint("WrongConstant")
    public final void updateVisibility() {
        // BATTERY_ENABLED shows or hides the whole battery layout, while SIGNAL_ENABLED shows or
        // hides only the battery percentage text inside it.
        boolean visible = prefs.getBoolean(PreferenceKeys.BATTERY_ENABLED, true);
        boolean batteryTextVisible = prefs.getBoolean(PreferenceKeys.SIGNAL_ENABLED, true);
        if (visible) {
            batteryLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the layout from measuring, so the views next to it move into the freed
            // space.
            batteryLayout.setVisibility(View.GONE);
        }
        if (batteryTextVisible) {
            batteryText.setVisibility(View.VISIBLE);
        } else {
            batteryText.setVisibility(View.GONE);
        }
    }

    public final void applyBackgroundColor() {
        // Reads the same key and white default as setupWindow and closeReceiver, so all three
        // always show the same colour.
        statusBarLayout.setBackgroundColor(prefs.getInt(PreferenceKeys.STATUS_BAR_COLOR, 0xffffffff));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both preference files must be open before setupWindow, because bindViews reads them
        // while it binds the views.
        prefs = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        gestureHandler = new GestureDetector(this, this);
        adsPrefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // The window and its views must exist before the system receivers below are registered,
        // since ACTION_BATTERY_CHANGED arrives at once and writes to batteryText.
        setupWindow();
        // A failure in any registration skips all the registrations after it, because they share
        // this one try block.
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so BatteryLevelReceiver gets the
            // current level as soon as it is registered.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registerReceiver(powerConnectReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
            registerReceiver(powerDisconnectReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Both connectivity changes and wi-fi state changes trigger wifiReceiver, which reads
            // the current wi-fi state itself instead of using the intent.
            registerReceiver(wifiReceiver, wifiFilter);
            registerReceiver(airplaneReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
            IntentFilter timeFilter = new IntentFilter();
            // ACTION_TIME_TICK arrives once a minute and can only be received by receivers
            // registered in code. The time and time zone actions cover manual clock changes.
            timeFilter.addAction(Intent.ACTION_TIME_TICK);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            registerReceiver(timeTickReceiver, timeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Takes the overlay off the screen and unregisters every receiver and the phone listener,
        // so a stopped service no longer changes the shared static views.
        windowManager.removeView(rootView);
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{visibilityReceiver, operatorReceiver, closeReceiver,
                statusColorReceiver, formatTimeReceiver, textColorReceiver, fontReceiver, fontSizeReceiver, hideListReceiver}) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // LISTEN_NONE with the same listener object stops its signal callbacks, so they no longer
        // touch the bars after the views are removed.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(powerDisconnectReceiver);
        unregisterReceiver(powerConnectReceiver);
        unregisterReceiver(airplaneReceiver);
        unregisterReceiver(wifiReceiver);
        // Only registered once the notification listener access is granted
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling in any direction and at any speed expands the panel. Returning true marks the
        // fling as handled.
        slidingToolbarLayout.expandPanel();
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it only runs through start
        // requests.
        return null;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Toast.makeText(this, "  ", Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The secure setting holds the enabled listener components as one string, and contains
        // checks it for this package name as a substring.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enabledListeners != null && enabledListeners.contains(getPackageName())) {
            // Each onStartCommand creates and registers a new receiver, in place of the one an
            // earlier start registered. The field keeps only the latest one.
            if (notificationReceiver != null) {
                unregisterReceiver(notificationReceiver);
            }
            notificationReceiver = new NotificationListReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(PreferenceKeys.ACTION_NOTIFICATION);
            registerReceiver(notificationReceiver, filter);
            // The request goes out on the same action the new receiver listens to, so that
            // receiver also gets this intent. It has no notification list extra, so
            // NotificationListReceiver ignores it.
            Intent intent1 = new Intent(PreferenceKeys.ACTION_NOTIFICATION);
            intent1.putExtra(PreferenceKeys.EXTRA_COMMAND, PreferenceKeys.COMMAND_REQUEST);
            sendBroadcast(intent1);
        }
        // The system recreates the service after killing it, calling onStartCommand again with a
        // null intent.
        return START_STICKY;
    }

    @Override
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the gesture handler first, so flings are detected. Only ACTION_DOWN
        // expands the window and shows the panel.
        gestureHandler.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down grows the overlay from the status-bar strip to the full screen, so the
            // panel has room to slide. ToolbarSlideListener.onSlide shrinks it back to
            // statusBarHeight when progress returns to 0.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.updateViewLayout(rootView, layoutParams);
            slideHint.setVisibility(View.VISIBLE);
            slidingToolbarLayout.showPanel();
        }
        // Returning true claims the whole touch sequence, so the MOVE and UP events also come to
        // this method and on to the gesture handler.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here does not stop fling detection, because onTouch passes every event
        // to the detector and keeps the stream by returning true.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) { }

    /**
     * Scrolls and single taps are ignored, so of all the gestures only a fling opens the panel.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public class UpdateTimeRunnable implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            // timeText always comes from an "h:mm" or "H:mm" pattern, so it has exactly one ':'
            // and split[1] exists. A text without a colon would throw here.
            String[] split = timeText.split(":");
            // Only the hour can be a single digit, because "mm" always gives two. For example,
            // "9:05" becomes "09" and "05", and "13:05" stays unchanged.
            String hour = split[0].length() < 2 ? "0" + split[0] : split[0];
            String minute = split[1].length() < 2 ? "0" + split[1] : split[1];
            hourText.setText(hour);
            colonText.setText(":");
            minuteText.setText(minute);
            // The right-hand label is filled on every run, even when it is about to be hidden, so
            // switching formats never shows stale text.
            unlockAmText.setText(String.valueOf(amPm));
            // Only "AMTime_12" shows the AM/PM label to the left of the time; every other format
            // uses the right-hand label.
            if (timeFormat.equalsIgnoreCase("AMTime_12")) {
                unlockAmLeftText.setVisibility(View.VISIBLE);
                unlockAmLeftText.setText(String.valueOf(amPm));
                unlockAmText.setVisibility(View.GONE);
                return;
            }
            unlockAmLeftText.setVisibility(View.GONE);
            unlockAmText.setVisibility(View.VISIBLE);
        }
    }

    public class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level is read as a plain number without the scale extra. A missing extra gives
            // 0, which shows the lowest icon.
            int level = intent.getIntExtra("level", 0);
            batteryText.setText(level + "%");
            // Each range picks one icon. For example, 3 shows pin_5percent and 47 shows
            // pin_50percent.
            if (level >= 0 && level < 5) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_5percent));
            } else if (level >= 5 && level < 10) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_10percent));
            } else if (level >= 10 && level < 20) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_20percent));
            } else if (level >= 20 && level < 30) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_30percent));
            } else if (level >= 30 && level < 40) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_40percent));
            } else if (level >= 40 && level < 50) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_50percent));
            } else if (level >= 50 && level < 60) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_60percent));
            } else if (level >= 60 && level < 70) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_70percent));
            } else if (level >= 70 && level < 80) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_70percent));
            } else if (level >= 80 && level < 90) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_80percent));
            } else if (level >= 90 && level < 100) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_90percent));
            } else if (level == 100) {
                batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.battery_fill));
            }
        }
    }

    public class ChargingShowReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            // Only power connect and disconnect events reach these two receivers, so the icon
            // changes only when the charger state changes.
            chargingIcon.setVisibility(View.VISIBLE);
        }
    }

    public class ChargingHideReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            // INVISIBLE, unlike GONE, keeps the icon's space, so the battery text does not shift
            // when charging stops.
            chargingIcon.setVisibility(View.INVISIBLE);
        }
    }

    public class NotificationListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is read as Parcelable NotificationItem objects and replaces the previous
            // list completely.
            notifications = intent.getParcelableArrayListExtra(PreferenceKeys.EXTRA_NOTIFICATIONS);
            // The request and cancel broadcasts sent on this same action carry no list, so they
            // give null here and are skipped.
            if (notifications != null) {
                // A fresh adapter is built for every list, so the pager always rebuilds its pages
                // rather than updating them one by one.
                pagerAdapter = new DashboardPagerAdapter(StatusBarNotificationService.this, notifications, notificationCallback);
                notificationPager.setAdapter(pagerAdapter);
                // Jumping back to the first page keeps the position valid when the new list is
                // shorter than the old one.
                notificationPager.setCurrentItem(0);
                // The indicator is bound again to the pager after the adapter change, and its dots
                // are filled white.
                pageIndicator.setViewPager(notificationPager);
                pageIndicator.setFillColor(Color.WHITE);
            }
        }
    }

    public class NotificationAddListener implements NotificationListener {
        @Override
        public void cancelNotification(boolean isClearable, String notificationItem) {
            // The marker value sets the flag and text; every other item is appended to
            // pendingNotifications. Either is then handed on to the listener service.
            if (notificationItem.equalsIgnoreCase(PreferenceKeys.CLEAR_ALL_KEY)) {
                notificationText = PreferenceKeys.CLEAR_ALL_KEY;
                hasNewNotification = true;
                handOnCancellations(new ArrayList<String>(Arrays.asList(notificationItem)));
                return;
            }
            hasNewNotification = true;
            // pendingNotifications is empty before this add, because each hand-on clears it. So
            // this call sends the list with just this one key.
            pendingNotifications.add(notificationItem);
            handOnCancellations(pendingNotifications);
        }
    }

    public class StatusBarColorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The colour is read from preferences, not from the intent, so the sender has to save
            // STATUS_BAR_COLOR before it broadcasts.
            statusBarLayout.setBackgroundColor(prefs.getInt(PreferenceKeys.STATUS_BAR_COLOR, 0xffffffff));
        }
    }

    public class FormatTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // updateTime reads TIME_FORMAT again, so a format saved just before this broadcast
            // takes effect straight away.
            updateTime();
        }
    }

    public class ColorChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The colour comes from the intent extra, with -1 (opaque white) as default, and
            // preferences are not read. When bindViews runs again, applyTextColors uses the stored
            // TEXT_COLOR instead.
            mobileText.setTextColor(intent.getIntExtra("colorText", -1));
            batteryText.setTextColor(intent.getIntExtra("colorText", -1));
            wifiIcon.setColorFilter(intent.getIntExtra("colorText", -1));
            batteryIcon.setColorFilter(intent.getIntExtra("colorText", -1));
            chargingIcon.setColorFilter(intent.getIntExtra("colorText", -1));
            bluetoothIcon.setColorFilter(intent.getIntExtra("colorText", -1));
            signalBar1.setColorFilter(intent.getIntExtra("colorText", -1));
            signalBar2.setColorFilter(intent.getIntExtra("colorText", -1));
            signalBar3.setColorFilter(intent.getIntExtra("colorText", -1));
            signalBar4.setColorFilter(intent.getIntExtra("colorText", -1));
            planeIcon.setColorFilter(intent.getIntExtra("colorText", -1));
            networkText.setTextColor(intent.getIntExtra("colorText", -1));
            hourText.setTextColor(intent.getIntExtra("colorText", -1));
            unlockAmLeftText.setTextColor(intent.getIntExtra("colorText", -1));
            minuteText.setTextColor(intent.getIntExtra("colorText", -1));
            colonText.setTextColor(intent.getIntExtra("colorText", -1));
            unlockAmText.setTextColor(intent.getIntExtra("colorText", -1));
        }
    }

    public class ToolbarSlideListener implements ToolbarPanelListener {
        @Override
        public void onSlide(Toolbar toolbar, View panel, float progress) {
            // Progress 0 means the panel is fully closed. The window then drops back to the strip
            // height so touches outside the strip reach the apps below again.
            if (progress == 0.0f) {
                toolbar.setBackgroundColor(0);
                layoutParams.height = statusBarHeight;
                windowManager.updateViewLayout(rootView, layoutParams);
                slidingOpen = false;
                contentLayout.setVisibility(View.VISIBLE);
                notificationPager.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundColor(0);
            } else if (progress > 0.8f) {
                slideHint.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                slidingOpen = true;
            }
        }
    }

    public class SignalStrengthListener extends PhoneStateListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // GSM strength is in ASU, 0 to 31, and 99 where it is unknown, as on LTE or CDMA. There
            // the network's own level, 0 to 4, stands in, 5 ASU a level, so each level gets its bars.
            int gsmStrength = signalStrength.getGsmSignalStrength() == 99
                    ? signalStrength.getLevel() * 5 : signalStrength.getGsmSignalStrength();
            // No SIM, or a strength of 0, hides all four bars. With the level fallback, level 0
            // gives 0 and also shows no bars.
            if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_ABSENT
                    || gsmStrength == 0) {
                signalBar1.setVisibility(View.GONE);
                signalBar2.setVisibility(View.GONE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (gsmStrength > 0 && gsmStrength <= 5) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.GONE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (gsmStrength > 5 && gsmStrength <= 10) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.GONE);
                signalBar4.setVisibility(View.GONE);
            } else if (gsmStrength > 10 && gsmStrength <= 15) {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.VISIBLE);
                signalBar4.setVisibility(View.GONE);
            } else {
                signalBar1.setVisibility(View.VISIBLE);
                signalBar2.setVisibility(View.VISIBLE);
                signalBar3.setVisibility(View.VISIBLE);
                signalBar4.setVisibility(View.VISIBLE);
            }
        }
    }

    public BroadcastReceiver airplaneReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            // Before API 17 the airplane flag is stored in Settings.System, and from API 17 onward
            // in Settings.Global; a value other than 0 means airplane mode is on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0) {
                    // In airplane mode the plane icon takes the place of the operator name, and
                    // turning the mode off restores the name.
                    planeIcon.setVisibility(View.VISIBLE);
                    mobileText.setVisibility(View.GONE);
                    return;
                }
                planeIcon.setVisibility(View.GONE);
                mobileText.setVisibility(View.VISIBLE);
            } else if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                planeIcon.setVisibility(View.VISIBLE);
                mobileText.setVisibility(View.GONE);
            } else {
                planeIcon.setVisibility(View.GONE);
                mobileText.setVisibility(View.VISIBLE);
            }
        }
    };
    public BroadcastReceiver powerDisconnectReceiver = new ChargingHideReceiver();
    public BroadcastReceiver powerConnectReceiver = new ChargingShowReceiver();
    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // In any state but enabled the wi-fi icon is hidden and the mobile network label is
            // shown instead.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                wifiIcon.setVisibility(View.VISIBLE);
                networkText.setVisibility(View.GONE);
                // The loop looks for the scan result whose BSSID matches the connected network.
                // The strength itself comes from the connection's RSSI, not from the scan result.
                Iterator it = wifiManager.getScanResults().iterator();
                while (it.hasNext()) {
                    ScanResult scanResult = (ScanResult) it.next();
                    if (scanResult.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
                        // The connection's strength in five levels, 0 to 4, as a share of the
                        // top level: 0, 25, 50, 75 or 100, each with its own icon. When the
                        // connected BSSID is missing from the scan results, the icon image is
                        // left unchanged.
                        int signalPercent = (100 * WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5)) / 4;
                        // Worked example: calculateSignalLevel gives 3 out of levels 0 to 4, and
                        // 100 * 3 / 4 = 75, which selects wifi_black_3.
                        if (signalPercent >= 100) {
                            wifiIcon.setImageResource(R.drawable.wifi_black_4);
                        } else if (signalPercent >= 75) {
                            wifiIcon.setImageResource(R.drawable.wifi_black_3);
                        } else if (signalPercent >= 50) {
                            wifiIcon.setImageResource(R.drawable.wifi_black_2);
                        } else if (signalPercent >= 25) {
                            wifiIcon.setImageResource(R.drawable.wifi_black_1);
                        } else {
                            wifiIcon.setImageResource(R.drawable.wifi_black_0);
                        }
                    }
                }
                // With wi-fi enabled the method stops here, so the network label stays hidden even
                // if no scan result matched.
                return;
            }
            // When wi-fi is not enabled, the network type label shows in place of the icon.
            wifiIcon.setVisibility(View.GONE);
            networkText.setVisibility(View.VISIBLE);
            networkText.setText(networkLabelFor(StatusBarNotificationService.this));
        }
    };
    public BroadcastReceiver hideListReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * These four date fields and timeText are written by TimeUpdateTask; of them, only timeText is
     * read in this class, by UpdateTimeRunnable.
     */
    public String weekday;
    public String dayOfMonth;
    public String hour12;
    public String month;
    /**
     * AsyncTask makes writes in doInBackground visible to onPostExecute, which is how timeText
     * reaches the main thread before UpdateTimeRunnable reads it.
     */
    public String timeText;
    public BroadcastReceiver batteryReceiver = new BatteryLevelReceiver();
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Collapses the panel first and then restores the stored strip colour, using the same
            // key and default as applyBackgroundColor.
            onPanelClosed();
            statusBarLayout.setBackgroundColor(prefs.getInt(PreferenceKeys.STATUS_BAR_COLOR, 0xffffffff));
        }
    };
    public BroadcastReceiver visibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads both visibility preferences again, so senders must save them before they
            // broadcast.
            updateVisibility();
        }
    };
    public BroadcastReceiver operatorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Works out the displayed operator name again from the stored preference and the SIM
            // operator name.
            updateOperatorName();
        }
    };
    public BroadcastReceiver textColorReceiver = new ColorChangeReceiver();
    public BroadcastReceiver fontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The size comes from the intent with a default of 10, while applyTextSize uses the
            // stored value with a default of 13.
            float size = intent.getIntExtra("fontSize", 10);
            mobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            hourText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            minuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            colonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            unlockAmLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            unlockAmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            batteryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            networkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    };
    public BroadcastReceiver fontReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String fontName = intent.getStringExtra("nameFont");
            // The font name comes from the intent and is loaded from "fonts/". A name that is
            // missing from the assets makes createFromAsset throw.
            Typeface systemFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
            mobileText.setTypeface(systemFont);
            hourText.setTypeface(systemFont);
            minuteText.setTypeface(systemFont);
            colonText.setTypeface(systemFont);
            unlockAmLeftText.setTypeface(systemFont);
            unlockAmText.setTypeface(systemFont);
            batteryText.setTypeface(systemFont);
            networkText.setTypeface(systemFont);
        }
    };
    public BroadcastReceiver formatTimeReceiver = new FormatTimeReceiver();
    public BroadcastReceiver statusColorReceiver = new StatusBarColorReceiver();
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tick or clock change starts a new task, which computes and shows the time
            // again.
            new TimeUpdateTask().execute();
        }
    };

    public class TimeUpdateTask extends AsyncTask<Void, Void, Void> {

        @Override
        @SuppressLint("WrongConstant")
        public Void doInBackground(Void... params) {
            // The format is read on the background thread on each run, so a changed preference
            // applies at the next tick or format broadcast.
            timeFormat = prefs.getString(PreferenceKeys.TIME_FORMAT, "Time_24");
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR counts 0 to 11, so 12:30 gives 0. This local value hides the field of
            // the same name and is only copied into it as text.
            int hour12 = calendar.get(Calendar.HOUR);
            StatusBarNotificationService.this.dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            StatusBarNotificationService.this.hour12 = String.valueOf(hour12);
            // "Time_24" uses pattern H, which counts hours 0 to 23, so 00:30 is shown as "00:30".
            // The AM/PM text is cleared.
            if (timeFormat.equalsIgnoreCase("Time_24")) {
                // Pattern "H:mm" at 13:05 gives "13:05", and UpdateTimeRunnable pads a
                // single-digit hour such as "7:05" to "07".
                timeText = new SimpleDateFormat("H:mm").format(new Date());
                amPm = "";
            } else {
                // Only the exact value "Time_12" drops the AM/PM text. "AMTime_12", "Time_12AM"
                // and any unknown format keep "h:mm" with AM/PM.
                if (timeFormat.equalsIgnoreCase("Time_12")) {
                    // Pattern "h:mm" counts hours 1 to 12, so 13:05 gives "1:05", which is then
                    // shown as "01".
                    timeText = new SimpleDateFormat("h:mm").format(new Date());
                    amPm = "";
                } else {
                    Date date1 = new Date();
                    timeText = new SimpleDateFormat("h:mm").format(date1);
                    // One Date serves both patterns, so the time and the AM/PM marker always come
                    // from the same instant.
                    amPm = new SimpleDateFormat("a").format(date1);
                }
            }
            // The month is a short name from the calendar and the weekday a full name from a new
            // Date, both in the default locale.
            month = new SimpleDateFormat("MMM").format(calendar.getTime());
            weekday = new SimpleDateFormat("EEEE").format(new Date());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, and new Handler() binds to that thread's
            // looper. Posting delays the view update to a later pass of the message loop.
            new Handler().post(new PostTimeRunnable());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public class PostTimeRunnable implements Runnable {
            @Override
            public void run() {
                // Calling run directly runs UpdateTimeRunnable on the current, main thread without
                // starting the new thread, which keeps the view writes on the UI thread.
                new Thread(new UpdateTimeRunnable()).run();
            }
        }
    }

    public final void onPanelClosed() {
        // The panel's collapse is expected to lead to onSlide with progress 0, which shrinks the
        // window back to the strip.
        slidingToolbarLayout.collapse();
    }

    /**
     * Hands the collected keys (or the clear-all marker) on to the notification listener service,
     * which cancels them in the system, then empties the list it was given.
     */
    public final void handOnCancellations(ArrayList<String> keys) {
        // The cancel command goes out on the same action NotificationListReceiver listens to. It
        // carries no notification list, so that receiver skips it.
        Intent intent = new Intent(PreferenceKeys.ACTION_NOTIFICATION);
        intent.putExtra(PreferenceKeys.EXTRA_COMMAND, PreferenceKeys.COMMAND_CANCEL);
        // The extra gets its own copy of the keys, so clearing the caller's list afterwards leaves
        // the sent list whole.
        intent.putStringArrayListExtra(PreferenceKeys.EXTRA_KEYS, new ArrayList<String>(keys));
        sendBroadcast(intent);
        // For the clear-all call this empties a throwaway list, so pendingNotifications keeps its
        // contents.
        keys.clear();
    }

}
