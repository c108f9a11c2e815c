/*
 * Robolectric tests that walk the app the way a user does: the splash from the launcher,
 * MainActivity, the status-bar settings screen and the screens its rows open. Each checks what a
 * tap starts, stores in shared preferences or changes on the running overlay. The helpers build on
 * Screens. settingsOverOverlay starts the overlay and opens settings, and open taps a row and
 * follows the next started activity. restartOverlay destroys the service and creates a new one, so
 * tests can check that a choice survives from storage, not only from the live views. The overlay's
 * views are read as static fields of StatusBarNotificationService, so after a restart those names
 * must refer to the new service's views.
 */
package ixvalia.custom.notification.customnitification;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixvalia.custom.notification.customnitification.activities.ExitActivity;
import ixvalia.custom.notification.customnitification.activities.LauncherActivity;
import ixvalia.custom.notification.customnitification.activities.PolicyActivity;
import ixvalia.custom.notification.customnitification.activity.CarrierNameActivity;
import ixvalia.custom.notification.customnitification.activity.MainActivity;
import ixvalia.custom.notification.customnitification.activity.SelectFormatTimeActivity;
import ixvalia.custom.notification.customnitification.activity.StatusbarCustomizetext_Activity;
import ixvalia.custom.notification.customnitification.activity.StatusbarSetting_Activity;
import ixvalia.custom.notification.customnitification.activity.StatusbarTheme_Activity;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import util.PreferenceKeys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Application app;
    /**
     * Set by settingsOverOverlay and replaced by restartOverlay, so a restart needs a prior
     * settingsOverOverlay call.
     */
    private StatusBarNotificationService overlay;

    @Before
    public void setUp() {
        // AsyncTask work runs inline, so results of taps that use it are ready right away.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs everything already queued on the main looper without advancing the clock. Taps that
     * post their work need this before their results are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's private preference file, the one the screens write their choices to.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0);
    }

    /** The overlay running, and its settings screen opened from MainActivity's row. */
    private Activity settingsOverOverlay() throws Exception {
        // Order matters: startOverlay grants everything and starts the service before settings
        // opens, so the rows see a running overlay.
        Activity main = Screens.toMain();
        overlay = Screens.startOverlay(main);
        main.findViewById(R.id.ln_settings).performClick();
        return Screens.follow(main);
    }

    /** The screen a settings row opens, through the ad where the code shows one. */
    private Activity open(Activity settings, int row) throws Exception {
        // Idling lets a row whose start is posted, such as one that goes through an ad, start its
        // activity before follow reads it. If nothing was started, follow fails on a null intent.
        settings.findViewById(row).performClick();
        idle();
        return Screens.follow(settings);
    }

    /** Stops the overlay and starts it again. */
    private void restartOverlay() {
        // The new service is built without an intent or onStartCommand, so values checked
        // afterwards come from what it loads when created.
        overlay.onDestroy();
        overlay = Robolectric.buildService(StatusBarNotificationService.class).create().get();
        idle();
    }

    @Test
    public void splashSharesRatesOpensMorePolicyAndExit() throws Exception {
        Activity splash = Screens.launch();
        splash.findViewById(R.id.btn_share).performClick();
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // try-with-resources closes the stream even when the byte comparison fails.
        try (InputStream shared = app.getContentResolver().openInputStream(image)) {
            assertArrayEquals(Files.readAllBytes(new File(splash.getExternalCacheDir(), "image.png").toPath()), shared.readAllBytes());
        }

        splash.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.btn_more).performClick();
        assertEquals(LauncherActivity.adConfig.getMoreapps(), shadowOf(app).getNextStartedActivity().getDataString());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected Wi-Fi, so the second More tap takes the
        // offline branch: a toast and no started activity.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        splash.findViewById(R.id.btn_more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        splash.findViewById(R.id.btn_policy).performClick();
        assertEquals(PolicyActivity.class, Screens.follow(splash).getClass());
        // Back on the splash must open ExitActivity, and its No button must finish that activity.
        splash.onBackPressed();
        Activity exit = Screens.follow(splash);
        assertEquals(ExitActivity.class, exit.getClass());
        exit.findViewById(R.id.btn_exit_no).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void startGoesOnWithCameraAndCalendarDenied() throws Exception {
        Activity splash = Screens.launch();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR);
        splash.findViewById(R.id.btn_start).performClick();
        idle();
        Activity request = Screens.follow(splash);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // The permission dialog is queued as a started activity itself, so it must be popped here
        // before the next follow can reach MainActivity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(MainActivity.class, Screens.follow(splash).getClass());
    }

    @Test
    public void settingsRowsAreGatedUntilTheOverlayIsOn() throws Exception {
        // The static is nulled so no view from an earlier test is left in it while this test never
        // starts the overlay. Each gated row must then toast the enable string, write nothing to
        // prefs and open no screen.
        StatusBarNotificationService.statusBarLayout = null;
        Activity main = Screens.toMain();
        main.findViewById(R.id.ln_settings).performClick();
        Activity settings = Screens.follow(main);
        for (int row : new int[]{R.id.ln_statusbar, R.id.ln_battery, R.id.ln_signal, R.id.ln_mobiname, R.id.ln_formatTime, R.id.ln_textColor}) {
            // Reset so the toast read below belongs to this row, not the previous one.
            ShadowToast.reset();
            settings.findViewById(row).performClick();
            assertEquals(app.getString(R.string.enable_notificationandstatusbarchanger), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(prefs().contains(PreferenceKeys.BATTERY_ENABLED));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void statusBarBatteryAndSignalRowsOpenOnAndToggleTheRunningOverlayAndRowsOpenTheirScreens() throws Exception {
        Activity settings = settingsOverOverlay();
        assertEquals(StatusbarSetting_Activity.class, settings.getClass());
        int[] rows = {R.id.ln_statusbar, R.id.ln_battery, R.id.ln_signal};
        int[] onParts = {R.id.sts_on, R.id.bat_on, R.id.signal_on};
        View[] strip = {StatusBarNotificationService.statusBarLayout, overlay.batteryLayout, StatusBarNotificationService.batteryText};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, settings.findViewById(onParts[i]).getVisibility());
            settings.findViewById(rows[i]).performClick();
            idle();
            assertEquals(View.GONE, settings.findViewById(onParts[i]).getVisibility());
            assertEquals(View.GONE, strip[i].getVisibility());
            settings.findViewById(rows[i]).performClick();
            idle();
            assertEquals(View.VISIBLE, strip[i].getVisibility());
        }

        // The remaining rows each open their own screen through open, which also follows any
        // posted step.
        assertEquals(CarrierNameActivity.class, open(settings, R.id.ln_mobiname).getClass());
        assertEquals(SelectFormatTimeActivity.class, open(settings, R.id.ln_formatTime).getClass());
        assertEquals(StatusbarTheme_Activity.class, open(settings, R.id.ln_statusbarColor).getClass());
        assertEquals(StatusbarCustomizetext_Activity.class, open(settings, R.id.ln_textColor).getClass());
    }

    @Test
    public void carrierNameShowsAtOnceAndAfterARestartAndAnEmptyNameFallsBack() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("SIM Co");
        Activity settings = settingsOverOverlay();
        Activity carrier = open(settings, R.id.ln_mobiname);
        ((EditText) carrier.findViewById(R.id.edt_carrier_name)).setText("Harbour");
        carrier.findViewById(R.id.btn_save_name).performClick();
        idle();
        assertEquals("Harbour", StatusBarNotificationService.mobileText.getText().toString());
        restartOverlay();
        assertEquals("Harbour", StatusBarNotificationService.mobileText.getText().toString());

        carrier = open(settings, R.id.ln_mobiname);
        ((EditText) carrier.findViewById(R.id.edt_carrier_name)).setText("");
        carrier.findViewById(R.id.btn_save_name).performClick();
        idle();
        assertEquals("SIM Co", StatusBarNotificationService.mobileText.getText().toString());
    }

    @Test
    public void barColourSwatchColoursTheOverlayAtOnceAndAfterARestart() throws Exception {
        Activity theme = open(settingsOverOverlay(), R.id.ln_statusbarColor);
        GridView swatches = theme.findViewById(R.id.gv_statusbar_color);
        swatches.performItemClick(null, 7, 7);
        idle();
        assertEquals(0xFFD72323, ((ColorDrawable) StatusBarNotificationService.statusBarLayout.getBackground()).getColor());
        restartOverlay();
        assertEquals(0xFFD72323, ((ColorDrawable) StatusBarNotificationService.statusBarLayout.getBackground()).getColor());
    }

    @Test
    public void timeFormatRowsSaveTheirFormatAndTheClockFollows() throws Exception {
        Activity format = open(settingsOverOverlay(), R.id.ln_formatTime);
        idle();
        String hour12 = String.format("%02d", Integer.parseInt(new SimpleDateFormat("h").format(new Date())));
        assertEquals(hour12, ((android.widget.TextView) format.findViewById(R.id.txv_layout_timeHour12)).getText().toString());

        // rows[i] must store formats[i] under TIME_FORMAT. Only AMTime_12 (i == 1) shows the left
        // AM marker. The right marker text is empty only for Time_12 and Time_24 (i == 0 and i ==
        // 3).
        int[] rows = {R.id.lnl_inforDay12, R.id.lnl_inforDayAM12h, R.id.lnl_inforDay12hAM, R.id.lnl_inforDay24hAM};
        String[] formats = {"Time_12", "AMTime_12", "Time_12AM", "Time_24"};
        for (int i = 0; i < rows.length; i++) {
            format.findViewById(rows[i]).performClick();
            idle();
            assertEquals(formats[i], prefs().getString(PreferenceKeys.TIME_FORMAT, null));
            assertEquals(i == 1, StatusBarNotificationService.unlockAmLeftText.getVisibility() == View.VISIBLE);
            assertEquals(i == 0 || i == 3, StatusBarNotificationService.unlockAmText.getText().length() == 0);
        }
        // Leaving the screen stops its clock.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(format);
        // The match is by identity with the activity's timeChangeReceiver, so only that exact
        // receiver must be unregistered on destroy.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == ((SelectFormatTimeActivity) format).timeChangeReceiver));
    }

    @Test
    public void textColourFontAndSizeChangeTheOverlayAtOnceAndAfterARestart() throws Exception {
        Activity text = open(settingsOverOverlay(), R.id.ln_textColor);
        ((GridView) text.findViewById(R.id.gridview1)).performItemClick(null, 0, 0);
        ((GridView) text.findViewById(R.id.gv_textstyle)).performItemClick(null, 1, 1);
        ((DiscreteSeekBar) text.findViewById(R.id.skb_setFontSize)).setProgress(20);
        idle();
        // sp to pixels is 20 times scaledDensity; for example, a scaledDensity of 2.0 gives 40 px.
        // The comparison allows 0.01 because getTextSize returns a float.
        float twentySp = 20 * app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(0xFF303242, StatusBarNotificationService.hourText.getCurrentTextColor());
        assertEquals(twentySp, StatusBarNotificationService.hourText.getTextSize(), 0.01);
        assertEquals("abrilfatface.ttf", prefs().getString(PreferenceKeys.FONT_NAME, null));

        // After the restart, colour and size must come back from storage on the new service's hour
        // text; the font is checked only in prefs.
        restartOverlay();
        assertEquals(0xFF303242, StatusBarNotificationService.hourText.getCurrentTextColor());
        assertEquals(twentySp, StatusBarNotificationService.hourText.getTextSize(), 0.01);
    }
}
