/*
 * Robolectric tests that drive the dashboard panel built by the status-bar overlay service. Each
 * test gets a fresh panel through Screens.panel(), taps or long-presses one of its layouts, and
 * checks either the platform state the tap should change (Wi-Fi, Bluetooth, ringer, rotation,
 * interruption filter, brightness, torch) or the intent it should start. setUp resets the
 * adapter's static dndMode and camera, because statics outlive a single test. It also makes
 * AsyncTask work run inline, so a click's results are visible at once. Started activities and
 * services are popped in order from the application's shadow queue, so each read consumes one
 * entry.
 */
package ixvalia.custom.notification.customnitification;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import app.dashboard.DashboardPagerAdapter;
import ixvalia.custom.notification.customnitification.activity.MainActivity;
import ixvalia.custom.notification.customnitification.service.ServiceNightService;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import util.NightModeHelper;
import util.PreferenceKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanelControlsTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so any background step a tap triggers
        // has finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the Bluetooth taps run with the permission that newer platform
        // levels require for changing the adapter.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // dndMode and camera are static fields on the adapter, so values left by an earlier test
        // would carry over. Resetting them makes the do-not-disturb toggle start from
        // INTERRUPTION_FILTER_NONE and the torch start with no camera open.
        DashboardPagerAdapter.dndMode = NotificationManager.INTERRUPTION_FILTER_NONE;
        DashboardPagerAdapter.camera = null;
    }

    /**
     * Pops the oldest activity intent started from the application and not yet read. It returns
     * null when none is left, which the Bluetooth test relies on.
     */
    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Advances the main looper by one second of fake time, so any work posted with a delay of up
     * to one second runs before the next check.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void togglesSwitchWifiBluetoothRingerRotationDndAndNightMode() throws Exception {
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        page.wifiLayout.performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        page.bluetoothLayout.performClick();
        assertFalse(bluetooth.isEnabled());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        page.modeLayout.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        page.modeLayout.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        page.modeLayout.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // Rotation is stored in the system setting ACCELEROMETER_ROTATION; starting from 0, the
        // first tap must write 1 and the second 0.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        page.rotationLayout.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        page.rotationLayout.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Changing the interruption filter needs notification policy access. With setUp's dndMode
        // at INTERRUPTION_FILTER_NONE, the first tap must apply NONE and the second ALL.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        page.dndLayout.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notifications.getCurrentInterruptionFilter());
        page.dndLayout.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.getCurrentInterruptionFilter());

        // Night mode is checked two ways: NightModeHelper must report the flag, and the tap must
        // start ServiceNightService.
        page.nightModeLayout.performClick();
        assertTrue(new NightModeHelper(app).isNightModeOn());
        Intent night = shadowOf(app).getNextStartedService();
        assertEquals(ServiceNightService.class.getName(), night.getComponent().getClassName());
        // Building the service from the very intent the tap started checks that creating it
        // attaches its dim view to a window.
        ServiceNightService dim = Robolectric.buildService(ServiceNightService.class, night).create().get();
        assertTrue(dim.dimView.isAttachedToWindow());
        page.nightModeLayout.performClick();
        assertFalse(new NightModeHelper(app).isNightModeOn());
        // The second tap must stop the same service class it started, read from the
        // stopped-service queue.
        assertEquals(ServiceNightService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenControlsOpenTheirSettingsAndCollapseThePanel() throws Exception {
        StatusBarNotificationService service = Screens.panel();
        DashboardPagerAdapter page = service.pagerAdapter;
        View[] taps = {page.dataLayout, page.locationLayout, page.airplaneLayout, page.castLayout, page.settingsLayout, page.themeLayout};
        String[] screens = {Settings.ACTION_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                "android.settings.WIFI_DISPLAY_SETTINGS", Settings.ACTION_SETTINGS, null};
        for (int i = 0; i < taps.length; i++) {
            service.slidingToolbarLayout.showPanel();
            settle();
            taps[i].performClick();
            settle();
            Intent opened = nextScreen();
            assertEquals(screens[i], opened.getAction());
            // Read through the class as a static field; it is the same object the loop showed
            // through the service instance.
            assertEquals(0f, StatusBarNotificationService.slidingToolbarLayout.getProgress(), 0f);
        }
        // Long presses open the detailed settings screen for the control instead of toggling it.
        page.wifiLayout.performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextScreen().getAction());
        page.bluetoothLayout.performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextScreen().getAction());
        page.themeLayout.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void hotspotLeavesWifiOnWhereThePlatformHasNoHotspotCall() throws Exception {
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        page.hotspotLayout.performClick();
        assertTrue(wifi.isWifiEnabled());
        SharedPreferences prefs = app.getSharedPreferences(PreferenceKeys.PREFS_NAME, 0);
        String password = prefs.getString(PreferenceKeys.HOTSPOT_PASSWORD, "");
        assertTrue(password.length() >= 8 && !password.equals("notificationandstatusbarchanger"));
        page.hotspotLayout.performClick();
        assertEquals(password, prefs.getString(PreferenceKeys.HOTSPOT_PASSWORD, ""));
        page.hotspotLayout.performLongClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextScreen().getAction());
    }

    @Test
    public void brightnessBarStartsAtTheSystemValueAndWritesChangesInRange() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        assertEquals(120, page.brightnessSeekBar.getProgress());
        page.brightnessSeekBar.setProgress(200);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        page.onProgressChanged(page.brightnessSeekBar, 300, true);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void appsGridListsLaunchableAppsAndOpensOne() throws Exception {
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapsActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;

        page.allAppsText.performClick();
        assertEquals(View.VISIBLE, page.appListLayout.getVisibility());
        assertEquals(View.GONE, page.appGridLayout.getVisibility());
        ListAdapter apps = page.searchGrid.getAdapter();
        int index = 0;
        // Throws IndexOutOfBoundsException, rather than looping forever, if the package never
        // reached installedApps.
        while (!"com.example.maps".equals(page.installedApps.get(index).getPackageName())) {
            index++;
        }
        // The adapter index matches installedApps, so the view built at that index must start
        // exactly the registered component.
        apps.getView(index, null, page.searchGrid).performClick();
        assertEquals(maps, nextScreen().getComponent());
        page.searchViewLayout.performClick();
        assertEquals(View.VISIBLE, page.appGridLayout.getVisibility());
    }

    @Test
    public void dateShowsTodaysWeekdayAndDay() throws Exception {
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        Date today = new Date();
        assertEquals(DateFormat.format("EEEE", today) + ",", page.dayOfWeekText.getText().toString());
        assertEquals(DateFormat.format("MMM", today) + " " + DateFormat.format("dd", today), page.dayText.getText().toString());
    }

    @Test
    public void torchTurnsOnAndOffOrSaysNoFlash() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        page.flashLayout.performClick();
        // Kept in a local because the second tap clears the static field.
        Camera torch = DashboardPagerAdapter.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
        page.flashLayout.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getParameters().getFlashMode());
        // Off releases the camera for other apps.
        assertTrue(shadowOf(torch).isReleased());
        // Releasing is not enough; the static must also be cleared, so the next tap opens a new
        // camera.
        assertNull(DashboardPagerAdapter.camera);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        // With the flash feature removed, the tap must only toast and leave the camera static
        // null.
        page.flashLayout.performClick();
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());
        assertNull(DashboardPagerAdapter.camera);
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        /**
         * Replaces the static Camera.open() for tests that name this shadow, so every attempt to
         * open the camera throws.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void torchSaysSoWhenAnotherAppHoldsTheCamera() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        page.flashLayout.performClick();
        assertEquals("camera busy!", ShadowToast.getTextOfLatestToast());
        assertFalse(page.torchOn);
    }

    @Test
    public void bluetoothTapDoesNothingWithoutAnAdapter() throws Exception {
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        page.bluetoothLayout.performClick();
        assertNull(page.bluetoothAdapter);
        assertNull(nextScreen());
    }
}
