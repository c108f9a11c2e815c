package ixvalia.custom.notification.customnitification.activity;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Starts the Wi-Fi hotspot with a given name and WPA2 password, where the platform still lets an
 * app do so (setWifiApEnabled, before Android 8). Elsewhere it reports false.
 */
public class ApManager {
    private final WifiManager wifiManager;

    public ApManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean startHotspot(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        // Only WPA_PSK is allowed, so the password must meet WPA2's length of 8 to 63 characters.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        try {
            // Looked up by reflection; where the method does not exist, the catch returns false.
            Method setWifiApEnabled = wifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // A running Wi-Fi connection must be dropped before the hotspot can start.
            wifiManager.setWifiEnabled(false);
            // The platform call's own success flag.
            return (Boolean) setWifiApEnabled.invoke(wifiManager, config, true);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
