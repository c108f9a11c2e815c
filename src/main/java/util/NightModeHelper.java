/*
 * Stores a single boolean under the night_mode key in the shared app preferences file; when the
 * key was never written it reads as off.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether night mode is on in the app's preferences.
 */
public class NightModeHelper {
    public static final String NIGHT_MODE = "night_mode";
    private final SharedPreferences prefs;

    public NightModeHelper(Context context) {
        prefs = context.getSharedPreferences(PreferenceKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNightModeOn() {
        return prefs.getBoolean(NIGHT_MODE, false);
    }

    public void setNightModeOn(boolean on) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards already sees the new value.
        prefs.edit().putBoolean(NIGHT_MODE, on).apply();
    }
}
