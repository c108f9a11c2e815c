package ixvalia.custom.notification.customnitification.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import util.PreferenceKeys;

/**
 * Home screen: a switch that turns the overlay on or off, and a row that opens its settings.
 */
public class MainActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    /**
     * Set while the user is away on a settings screen; onResume checks and clears them.
     */
    public boolean awaitingOverlayPermission;
    public boolean awaitingNotificationAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        Switch enableSwitch = findViewById(R.id.sw_enable);
        // Set before the listener is attached, so showing the saved state does not call
        // setOverlayEnabled.
        enableSwitch.setChecked(prefs.getBoolean(PreferenceKeys.NOTIFICATION_ENABLED, false));
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setOverlayEnabled(isChecked);
            }
        });
        findViewById(R.id.ln_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StatusbarSetting_Activity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the overlay permission screen: start the overlay once it was granted.
        if (awaitingOverlayPermission && Settings.canDrawOverlays(this)) {
            // Cleared first, so a later resume does not start the overlay a second time.
            awaitingOverlayPermission = false;
            setOverlayEnabled(true);
        } else if (awaitingNotificationAccess && hasNotificationAccess()) {
            // Back from the notification-access screen with access granted: start the overlay
            // again, so it registers for the list and asks for it.
            awaitingNotificationAccess = false;
            startService(new Intent(this, StatusBarNotificationService.class));
        }
    }

    public final boolean hasNotificationAccess() {
        // Null when no notification listener has ever been enabled.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(getPackageName());
    }

    /**
     * Saves the choice and starts or stops the overlay. Without the overlay permission the user is
     * sent to grant it first; without notification access, modifying system settings (brightness,
     * rotation, night mode) or notification-policy access (do not disturb), to grant those too.
     */
    public final void setOverlayEnabled(boolean enabled) {
        // Saved first, so the choice is kept even when a permission screen interrupts the start.
        prefs.edit().putBoolean(PreferenceKeys.NOTIFICATION_ENABLED, enabled).apply();
        Intent service = new Intent(this, StatusBarNotificationService.class);
        if (!enabled) {
            stopService(service);
            return;
        }
        // Without the overlay permission nothing starts; onResume calls this again once it is
        // granted.
        if (!Settings.canDrawOverlays(this)) {
            awaitingOverlayPermission = true;
            // The package URI opens the permission page for this app alone.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // Unlike the overlay check, missing access does not stop the start: the service runs now
        // and is started again from onResume.
        if (!hasNotificationAccess()) {
            awaitingNotificationAccess = true;
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        // This and the policy-access screen are only asked for; the service starts whether or not
        // they are granted.
        if (!Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
        if (!((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
        startService(service);
    }
}
