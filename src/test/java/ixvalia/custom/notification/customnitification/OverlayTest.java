/*
 * Robolectric tests for the status-bar overlay service and the main screen that starts it. Each
 * test reaches the main activity and starts the overlay through Screens helpers. It then drives
 * the service with system broadcasts, local broadcasts, touch events and a shadowed notification
 * listener, and reads results from the service's fields, several of them static. AsyncTask work
 * runs inline, and checks idle the main looper first so posted updates have run. Some shadow
 * state, such as the wifi signal level, persists across tests.
 */
package ixvalia.custom.notification.customnitification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ixvalia.custom.notification.customnitification.activity.MainActivity;
import ixvalia.custom.notification.customnitification.service.NotificationService;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import ixvalia.custom.notification.customnitification.view.ToolbarPanelLayout;
import util.PreferenceKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    @Before
    public void runBackgroundWorkAtOnce() {
        // Runs before every test, so loads started by the service finish inside the call that
        // starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed work
        // such as animations needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainSwitchStartsTheOverlayFromTheStart() throws Exception {
        Activity main = Screens.toMain();
        assertEquals(MainActivity.class, main.getClass());

        StatusBarNotificationService service = Screens.startOverlay(main);

        // Turning on through the switch stores the enabled flag in the shared preferences file.
        assertTrue(main.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0).getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false));
        assertTrue(StatusBarNotificationService.statusBarLayout.isAttachedToWindow());
        // While the panel is closed, the overlay window is only as tall as the status bar.
        assertEquals(service.statusBarHeight, service.layoutParams.height);

        ((Switch) main.findViewById(R.id.sw_enable)).setChecked(false);
        // Turning the switch off asks the system to stop the service. Robolectric records the stop
        // but does not perform it, so onDestroy is called by hand next.
        assertEquals(StatusBarNotificationService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.onDestroy();
        // After onDestroy, the window manager holds no view containing the status strip.
        assertEquals(0, overlaysOnScreen(service));
        // No registered receiver may still be the destroyed service's time-tick receiver.
        assertTrue(shadowOf(main.getApplication()).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == service.timeTickReceiver));
        // A fresh start adds exactly one strip, so nothing is left over from the destroyed
        // instance.
        assertEquals(1, overlaysOnScreen(Screens.startOverlay(main)));

        ((Switch) main.findViewById(R.id.sw_enable)).setChecked(false);
        // Drains the stop request recorded by the switch-off just above.
        shadowOf(main.getApplication()).getNextStoppedService();
        // Without draw-over-apps permission, turning on must open the overlay permission screen
        // and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        ((Switch) main.findViewById(R.id.sw_enable)).setChecked(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    /**
     * Counts the views held by the shadow window manager that contain the status strip layout; any
     * other window the service adds is not counted.
     */
    private static long overlaysOnScreen(StatusBarNotificationService service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().stream()
                .filter(view -> view.findViewById(R.id.rel_status) != null).count();
    }

    @Test
    public void switchAsksForWriteSettingsAndPolicyAccessOnlyWhileMissing() throws Exception {
        Activity main = Screens.toMain();
        ShadowSettings.setCanDrawOverlays(true);
        // Marks this app's notification listener as enabled and allows overlays, so write-settings
        // and policy access are the only grants still missing.
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(main, NotificationService.class).flattenToString());
        // Denies the write-settings grant through app ops.
        Screens.setWriteSettings(main, AppOpsManager.MODE_ERRORED);
        Switch enable = main.findViewById(R.id.sw_enable);
        enable.setChecked(true);
        // Started activities are read in the order they were started: the policy-access screen
        // comes first, then write settings.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(main.getApplication()).getNextStartedActivity().getAction());
        Intent write = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        // The write-settings request targets this app through its package URI.
        assertEquals("package:" + main.getPackageName(), write.getDataString());

        enable.setChecked(false);
        // Starting again through the helper must queue no further settings screen.
        Screens.startOverlay(main);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void stripShowsBatteryChargingOperatorAndStoredStyle() throws Exception {
        Activity main = Screens.toMain();
        // Style values are stored before the service starts so it reads them at startup; commit()
        // writes synchronously. SIGNAL_ENABLED is off, and it governs the battery percentage.
        main.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0).edit().putInt(PreferenceKeys.STATUS_BAR_COLOR, 0xff303242)
                .putInt(PreferenceKeys.TEXT_COLOR, 0xffffe559).putInt(PreferenceKeys.TEXT_SIZE, 17)
                .putString(PreferenceKeys.OPERATOR_NAME, "Harbour Mobile").putBoolean(PreferenceKeys.SIGNAL_ENABLED, false).commit();
        StatusBarNotificationService service = Screens.startOverlay(main);

        // Only the level extra is sent; the asserted text shows it unchanged as a percentage.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        main.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();

        assertEquals("45%", StatusBarNotificationService.batteryText.getText().toString());
        // The text is updated but hidden, because the stored percentage flag is off.
        assertEquals(View.GONE, StatusBarNotificationService.batteryText.getVisibility());
        assertEquals(View.VISIBLE, service.chargingIcon.getVisibility());
        assertEquals("Harbour Mobile", StatusBarNotificationService.mobileText.getText().toString());
        assertEquals(0xff303242, ((ColorDrawable) StatusBarNotificationService.statusBarLayout.getBackground()).getColor());
        assertEquals(0xffffe559, StatusBarNotificationService.hourText.getCurrentTextColor());
        // getTextSize returns pixels, so the stored size of 17 is compared after multiplying by
        // the scaled density.
        assertEquals(17 * main.getResources().getDisplayMetrics().scaledDensity, StatusBarNotificationService.hourText.getTextSize(), 0.01);

        // The airplane setting is written before the broadcast, so the service finds it set when
        // it rereads.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        main.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        // Wifi is on with an empty scan list: the wifi icon shows while the network text stays
        // hidden.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        wifi.setWifiEnabled(true);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals(View.VISIBLE, service.planeIcon.getVisibility());
        // In airplane mode the operator text is hidden.
        assertEquals(View.GONE, StatusBarNotificationService.mobileText.getVisibility());
        assertEquals(View.VISIBLE, StatusBarNotificationService.wifiIcon.getVisibility());
        assertEquals(View.GONE, service.networkText.getVisibility());
    }

    @Test
    public void withNoMobileNetworkTheStripStartsAndWifiIconAndBarsFollowTheSignal() throws Exception {
        Activity main = Screens.toMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is disconnected and there is no mobile network info at all, yet the service must
        // still start.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        StatusBarNotificationService service = Screens.startOverlay(main);
        assertEquals(View.GONE, service.networkText.getVisibility());

        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        // The connected BSSID matches the one scan result, a -60 dBm access point on 2412 MHz.
        shadowOf(connected).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(connected);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "", -60, 2412)));
        wifi.setWifiEnabled(true);
        // The share of the strongest level that the connection reaches. The shadow keeps it across
        // tests, so the last one is its default, 1.
        float[] strength = {0.25f, 1f};
        // Expected icons per step: a quarter of the top level gives the one-bar icon, full
        // strength gives the four-bar icon.
        int[] icons = {R.drawable.wifi_black_1, R.drawable.wifi_black_4};
        for (int i = 0; i < strength.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(strength[i]);
            main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
            idle();
            // Compares the resource the icon's drawable was created from.
            assertEquals(icons[i], shadowOf(StatusBarNotificationService.wifiIcon.getDrawable()).getCreatedFromResId());
        }

        // On LTE the GSM strength reads 99 (unknown): the bars follow the network's level, here 3 of 4.
        service.phoneStateListener.onSignalStrengthsChanged(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build());
        // Bars fill from the first: three visible, the fourth gone.
        ImageView[] bars = {service.signalBar1, service.signalBar2, service.signalBar3, service.signalBar4};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, bars[i].getVisibility());
        }
    }

    @Test
    public void operatorNameFallsBackToTheSimThenToNoSim() throws Exception {
        Activity main = Screens.toMain();
        // An empty stored name makes the strip use the SIM operator's name.
        main.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0).edit().putString(PreferenceKeys.OPERATOR_NAME, "").commit();
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperatorName("SIM Carrier");
        Screens.startOverlay(main);
        assertEquals("SIM Carrier", StatusBarNotificationService.mobileText.getText().toString());

        // With the SIM name now empty as well, the custom_name local broadcast makes the strip
        // reread and show the no-SIM text.
        shadowOf(telephony).setSimOperatorName("");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("custom_name"));
        idle();
        assertEquals(main.getString(R.string.no_sim), StatusBarNotificationService.mobileText.getText().toString());
    }

    @Test
    public void clockFollowsTheStoredTimeFormat() throws Exception {
        Activity main = Screens.toMain();
        SharedPreferences prefs = main.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0);
        Screens.startOverlay(main);
        // The am/pm marker in the default zone, taken now for the 12-hour check after the zone is
        // restored.
        String amPm = new SimpleDateFormat("a").format(new Date());

        prefs.edit().putString(PreferenceKeys.TIME_FORMAT, "Time_24").commit();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("setFormatTime"));
        idle();
        // Parsing the hour drops any leading zero, so the check holds whether the strip pads the
        // hour or not.
        assertEquals(new SimpleDateFormat("H").format(new Date()), Integer.parseInt(StatusBarNotificationService.hourText.getText().toString()) + "");
        // The 24-hour format leaves the right-hand am/pm text empty.
        assertEquals("", StatusBarNotificationService.unlockAmText.getText().toString());
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone in which it is now 00:07:30.
            long sinceMidnight = Math.floorMod(System.currentTimeMillis(), 86_400_000L);
            // The offset brings local time to 450000 ms (7 min 30 s), shifted into ±12 h. At 15:00
            // UTC, sinceMidnight = 54000000. floorMod(450000 - 54000000 + 43200000, 86400000) =
            // 76050000, and minus 43200000 gives 32850000 ms (+9:07:30), so local time is
            // 00:07:30. The 30 s margin keeps the minute from changing, and the hour must show as
            // two digits.
            TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(450_000L - sinceMidnight + 43_200_000L, 86_400_000L) - 43_200_000, "At0007"));
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("setFormatTime"));
            idle();
            assertEquals("00:07", StatusBarNotificationService.hourText.getText() + ":" + StatusBarNotificationService.minuteText.getText());
        } finally {
            // The default zone is process-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }

        // AMTime_12 uses a 12-hour clock with the marker in the left-hand text and the right-hand
        // text hidden.
        prefs.edit().putString(PreferenceKeys.TIME_FORMAT, "AMTime_12").commit();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("setFormatTime"));
        idle();
        assertEquals(new SimpleDateFormat("h").format(new Date()), Integer.parseInt(StatusBarNotificationService.hourText.getText().toString()) + "");
        assertEquals(View.VISIBLE, StatusBarNotificationService.unlockAmLeftText.getVisibility());
        assertEquals(amPm, StatusBarNotificationService.unlockAmLeftText.getText().toString());
        assertEquals(View.GONE, StatusBarNotificationService.unlockAmText.getVisibility());

        // Time_12 uses a 12-hour clock with the right-hand marker view shown but empty.
        prefs.edit().putString(PreferenceKeys.TIME_FORMAT, "Time_12").commit();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("setFormatTime"));
        idle();
        assertEquals("", StatusBarNotificationService.unlockAmText.getText().toString());
        assertEquals(View.VISIBLE, StatusBarNotificationService.unlockAmText.getVisibility());
    }

    @Test
    public void touchOpensThePanelAndCloseNotificationShrinksTheWindowBack() throws Exception {
        StatusBarNotificationService service = Screens.startOverlay(Screens.toMain());

        // A touch-down on the strip opens the panel; idleFor advances the clock a second so the
        // opening animation can finish.
        service.statusLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While the panel is open, the overlay window grows to full height.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, service.layoutParams.height);
        assertEquals(1f, StatusBarNotificationService.slidingToolbarLayout.getProgress(), 0f);
        assertTrue(service.slidingOpen);

        // The closeNotification local broadcast closes the panel and shrinks the window back to
        // the status-bar height.
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("closeNotification"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, StatusBarNotificationService.slidingToolbarLayout.getProgress(), 0f);
        assertFalse(service.slidingOpen);
        assertEquals(service.statusBarHeight, service.layoutParams.height);

        // The motion events are null, so a downward velocity of 500 alone has to open the panel.
        service.onFling(null, null, 0, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.slidingOpen);
        ToolbarPanelLayout panel = StatusBarNotificationService.slidingToolbarLayout;
        // Dragging up inside the open panel, from y 600 to y 200, closes it.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(service.slidingOpen);
        assertEquals(0f, panel.getProgress(), 0f);
    }

    @Test
    public void emptyNotificationListShowsNoNoti() throws Exception {
        // The listener service exists but holds no active notifications.
        Robolectric.setupService(NotificationService.class);
        StatusBarNotificationService service = Screens.startOverlay(Screens.toMain());
        idle();
        TextView empty = service.rootView.findViewById(R.id.tv_nullnoti);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(service.getString(R.string.no_noti), empty.getText().toString());
        // With an empty list, the placeholder text shows and the grid is hidden.
        assertEquals(View.GONE, service.rootView.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void listenerNotificationsShowInThePanelAndDismissCancelsThem() throws Exception {
        NotificationService listener = Robolectric.setupService(NotificationService.class);
        Notification mail = new Notification.Builder(listener, "c").setContentTitle("Mail").setContentText("3 new").build();
        String mailKey = shadowOf(listener).addActiveNotification("com.example.mail", 1, mail);
        shadowOf(listener).addActiveNotification("com.example.chat", 2, new Notification.Builder(listener, "c").setContentTitle("Chat").build());

        StatusBarNotificationService service = Screens.startOverlay(Screens.toMain());
        idle();
        GridView grid = service.rootView.findViewById(R.id.gridView);
        // Both active notifications reach the panel's grid.
        assertEquals(2, grid.getAdapter().getCount());

        // Builds row 0 without a recycled view to reach its title and dismiss button.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Mail", ((TextView) first.findViewById(R.id.tv_noti_title)).getText().toString());
        first.findViewById(R.id.btn_noti_dismiss).performClick();
        idle();
        // The dismiss cancels through the listener, leaving one active notification and nothing
        // queued in pendingNotifications.
        assertEquals(1, listener.getActiveNotifications().length);
        assertTrue(service.pendingNotifications.isEmpty());

        // The clear-all control cancels the rest, and the empty placeholder returns.
        service.rootView.findViewById(R.id.tv_ntcancle).performClick();
        idle();
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(View.VISIBLE, service.rootView.findViewById(R.id.tv_nullnoti).getVisibility());
    }

    @Test
    public void accessGrantedWhileMainWaitsFillsThePanelAndTheListFollowsTheSystem() throws Exception {
        NotificationService listener = Robolectric.setupService(NotificationService.class);
        String mailKey = shadowOf(listener).addActiveNotification("com.example.mail", 1, new Notification.Builder(listener, "c").setContentTitle("Mail").build());
        Activity main = Screens.toMain();
        // Listener access is withheld, so turning on opens the listener settings while the overlay
        // service start is still recorded.
        Screens.grant(main, false);
        ((Switch) main.findViewById(R.id.sw_enable)).setChecked(true);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main.getApplication()).getNextStartedActivity().getAction());
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        // The recorded start intent is delivered by hand to a freshly built service.
        StatusBarNotificationService service = Robolectric.buildService(StatusBarNotificationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        idle();
        // Without listener access, the panel's pager is not built.
        assertNull(service.pagerAdapter);

        Screens.grant(main, true);
        // Resuming main after access is granted starts the service again, and this delivery fills
        // the panel.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Intent again = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(StatusBarNotificationService.class.getName(), again.getComponent().getClassName());
        service.onStartCommand(again, 0, 2);
        idle();
        assertEquals(1, ((GridView) service.rootView.findViewById(R.id.gridView)).getAdapter().getCount());

        String chatKey = shadowOf(listener).addActiveNotification("com.example.chat", 2, new Notification.Builder(listener, "c").setContentTitle("Chat").build());
        // The callbacks are invoked by hand after the shadow's active list changes, so the panel
        // sees the same state the listener reports.
        listener.onNotificationPosted(Arrays.stream(listener.getActiveNotifications()).filter(n -> n.getKey().equals(chatKey)).findFirst().get());
        idle();
        assertEquals(2, ((GridView) service.rootView.findViewById(R.id.gridView)).getAdapter().getCount());
        StatusBarNotification mail = Arrays.stream(listener.getActiveNotifications()).filter(n -> n.getKey().equals(mailKey)).findFirst().get();
        // The mail notification is cancelled first, so the active list no longer holds it when the
        // removal callback runs.
        listener.cancelNotification(mailKey);
        listener.onNotificationRemoved(mail);
        idle();
        GridView grid = service.rootView.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // Only the chat notification remains in row 0.
        assertEquals("Chat", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_noti_title)).getText().toString());
    }
}
