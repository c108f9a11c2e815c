package listener;

/**
 * Told by the panel which notification to cancel: its key, or PreferenceKeys.CLEAR_ALL_KEY for all.
 */
public interface NotificationListener {
    /**
     * The key may be the clear-all marker, standing for every notification.
     */
    void cancelNotification(boolean isClearable, String notificationKey);
}
