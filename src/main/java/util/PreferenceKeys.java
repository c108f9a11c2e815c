package util;

/**
 * Keys of the app's one preferences file, and the action and extras of the exchange with the
 * notification listener service. Where two names stand for one setting they hold one key.
 */
public final class PreferenceKeys {
    public static final String PREFS_NAME = "statusbar_prefs";

    public static final String NOTIFICATION_ENABLED = "notification_enabled";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String OPERATOR_NAME = "operator_name";
    public static final String TIME_FORMAT = "time_format";
    public static final String HOTSPOT_PASSWORD = "hotspot_password";

    public static final String TEXT_COLOR = "text_color";
    public static final String STATUS_BAR_TEXT_COLOR = TEXT_COLOR;
    public static final String FONT_NAME = "font_name";
    public static final String STATUS_BAR_FONT = FONT_NAME;
    public static final String TEXT_SIZE = "text_size";
    public static final String FONT_SIZE = TEXT_SIZE;
    public static final String SHOW_BATTERY = "show_battery";
    public static final String BATTERY_ENABLED = SHOW_BATTERY;
    public static final String SHOW_BATTERY_PERCENT = "show_battery_percent";
    public static final String SIGNAL_ENABLED = SHOW_BATTERY_PERCENT;

    public static final String NOTIFICATION_MARKER = "clear_all_notifications";
    public static final String CLEAR_ALL_KEY = NOTIFICATION_MARKER;

    public static final String ACTION_NOTIFICATION = "ixvalia.custom.notification.customnitification.NOTIFICATION";
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_REQUEST = "request";
    public static final String COMMAND_CANCEL = "cancel";
    public static final String EXTRA_NOTIFICATIONS = "notifications";
    public static final String EXTRA_KEYS = "keys";

    private PreferenceKeys() {
    }
}
