/*
 * Runs as a NotificationListenerService and exchanges broadcasts with the overlay on the
 * ACTION_NOTIFICATION action. It sends its list of active notifications on connecting, on every
 * post or removal, and whenever the overlay sends COMMAND_REQUEST. A COMMAND_CANCEL carrying
 * EXTRA_KEYS cancels each listed key, and the CLEAR_ALL_KEY entry cancels every clearable
 * notification.
 */
package ixvalia.custom.notification.customnitification.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import model.NotificationItem;
import util.PreferenceKeys;

/**
 * The notification listener: answers the overlay's request with the active notifications, and
 * cancels in the system what the overlay hands on (a key, or all for the clear-all marker).
 */
public class NotificationService extends NotificationListenerService {
    /**
     * Registered for the same action the service uses for its reply. That reply carries no
     * EXTRA_COMMAND, so when it reaches this receiver it matches neither branch and is ignored.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra(PreferenceKeys.EXTRA_COMMAND);
            if (PreferenceKeys.COMMAND_REQUEST.equals(command)) {
                sendNotificationList();
            } else if (PreferenceKeys.COMMAND_CANCEL.equals(command)) {
                ArrayList<String> keys = intent.getStringArrayListExtra(PreferenceKeys.EXTRA_KEYS);
                // Keys are handled in list order, so a list holding CLEAR_ALL_KEY together with
                // other keys cancels all notifications and also attempts each single key.
                for (String key : keys) {
                    if (PreferenceKeys.CLEAR_ALL_KEY.equals(key)) {
                        cancelAllNotifications();
                    } else {
                        cancelNotification(key);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered with the global registerReceiver and not a local broadcast, so commands can
        // arrive from any sender that uses this action.
        registerReceiver(commandReceiver, new IntentFilter(PreferenceKeys.ACTION_NOTIFICATION));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy to pair with the registration in onCreate; a
        // receiver still registered when the service is destroyed is reported as leaked.
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    // The overlay's list follows the system: it is sent again on connecting and on every change.
    @Override
    public void onListenerConnected() {
        sendNotificationList();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        sendNotificationList();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendNotificationList();
    }

    public final void sendNotificationList() {
        // The list is rebuilt from scratch on each call rather than patched, so the overlay always
        // receives the full current set.
        ArrayList<NotificationItem> items = new ArrayList<>();
        // This can return null, for example when the listener is not connected; an empty list is
        // sent in that case.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                Bundle extras = sbn.getNotification().extras;
                // The id, key and package identify each entry. The key is what the overlay later
                // sends back in a cancel command.
                items.add(new NotificationItem(sbn.getId(), sbn.getKey(), sbn.getPackageName(),
                        String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")),
                        String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""))));
            }
        }
        Intent reply = new Intent(PreferenceKeys.ACTION_NOTIFICATION);
        reply.putParcelableArrayListExtra(PreferenceKeys.EXTRA_NOTIFICATIONS, items);
        // Sent as a global broadcast, so both the overlay and this service's own receiver get it.
        sendBroadcast(reply);
    }
}
