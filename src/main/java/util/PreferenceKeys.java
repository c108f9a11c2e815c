package util;

/**
 * Keys of the app's one preferences file, and the action and extras of the exchange with the
 * notification listener service.
 */
public final class PreferenceKeys {
    /**
     * Every key below lives in this file; renaming the file or a key loses the values already
     * stored.
     */
    public static final String PREFS_NAME = "statusbar_prefs";

    /**
     * These strings are the stored key names; changing one leaves old values unread.
     */
    public static final String NOTIFICATION_ENABLED = "notification_enabled";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String OPERATOR_NAME = "operator_name";
    public static final String TIME_FORMAT = "time_format";
    public static final String HOTSPOT_PASSWORD = "hotspot_password";

    public static final String TEXT_COLOR = "text_color";
    public static final String FONT_NAME = "font_name";
    public static final String TEXT_SIZE = "text_size";
    public static final String BATTERY_ENABLED = "show_battery";
    // The settings screen's signal row; the overlay shows its battery percentage by it.
    public static final String SIGNAL_ENABLED = "show_battery_percent";

    /** Handed on in place of a notification key: clear all. */
    public static final String CLEAR_ALL_KEY = "clear_all_notifications";

    /**
     * Action of the broadcast exchanged with the listener service. EXTRA_COMMAND carries
     * COMMAND_REQUEST or COMMAND_CANCEL; the others name the payload extras.
     */
    public static final String ACTION_NOTIFICATION = "ixvalia.custom.notification.customnitification.NOTIFICATION";
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_REQUEST = "request";
    public static final String COMMAND_CANCEL = "cancel";
    public static final String EXTRA_NOTIFICATIONS = "notifications";
    public static final String EXTRA_KEYS = "keys";

    private PreferenceKeys() {
    }
}
