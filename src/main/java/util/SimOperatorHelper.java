/*
 * Static readers over system services and the calendar provider. The operator name comes from the
 * telephony service, with a missing service or name giving an empty string. The app list comes
 * from a package-manager query for launcher activities. The events come from a calendar query
 * bounded to one local day. Each call queries afresh and returns a new list; nothing is cached.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Calendar;

import model.AppInfo;
import model.CalendarEvent;

/**
 * Reads what the overlay and the panel show from the phone: the SIM operator, the launchable
 * apps and a day's calendar events.
 */
public final class SimOperatorHelper {
    private SimOperatorHelper() {
    }

    /** The SIM operator's name, "" when there is none. */
    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The service lookup can return null, so both a missing service and a missing name end up
        // as "".
        String name = telephonyManager == null ? null : telephonyManager.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** Every app with a launcher entry. */
    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        // One entry per resolved activity, so a package with two launcher activities appears
        // twice, each with its own label and icon.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            apps.add(new AppInfo(String.valueOf(info.loadLabel(packageManager)),
                    info.activityInfo.packageName, info.loadIcon(packageManager)));
        }
        return apps;
    }

    public static ArrayList<CalendarEvent> getTodayEvents(Context context) {
        return getEventsOfDay(context, 0);
    }

    public static ArrayList<CalendarEvent> getTomorrowEvents(Context context) {
        return getEventsOfDay(context, 1);
    }

    /** The events that start on the day daysFromToday days after today, by start time. */
    static ArrayList<CalendarEvent> getEventsOfDay(Context context, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // The current local time is cut back to midnight before any days are added, so the window
        // always covers whole calendar days in the default time zone.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Example: at 14:30 on day D, an offset of 1 gives start = 00:00 of D+1 and, after the
        // next add, end = 00:00 of D+2. Calendar carries the change over month and year ends.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();

        ArrayList<CalendarEvent> events = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The selection is the half-open range [start, end) on DTSTART, so an event starting
        // exactly at the next midnight belongs to the next day. Events that began earlier but
        // still run on this day are not returned.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + " < ?",
                new String[]{String.valueOf(start), String.valueOf(end)},
                CalendarContract.Events.DTSTART + " ASC");
        // The resolver returns null when no provider answers the URI; callers then get an empty
        // list rather than null.
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position, so they must follow the projection order above:
                // id, title, start.
                events.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return events;
    }
}
