package ixvalia.custom.notification.customnitification;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import ixvalia.custom.notification.customnitification.service.NotificationService;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the app as the launcher does, follow the screens it opens, read their texts. */
public final class Screens {
    /**
     * Static helpers only, so no instances.
     */
    private Screens() {
    }

    /** Starts the activity the manifest names for the launcher intent and returns the screen it opens next. */
    public static Activity launch() throws ClassNotFoundException {
        Application context = RuntimeEnvironment.getApplication();
        // The user grants the four permissions the splash asks for.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR);
        // setPackage limits resolution to this app, so the match comes from its own manifest and
        // not from another launcher app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // This returns null if the manifest declares no launcher activity, and the next line would
        // then throw.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Activity first = start(info.activityInfo.name, launcher);
        // The launcher activity hands off right away, so the caller gets the screen it started.
        return follow(first);
    }

    /** From the start to MainActivity: the splash's Start, the ad failing. */
    public static Activity toMain() throws ClassNotFoundException {
        Activity splash = launch();
        splash.findViewById(R.id.btn_start).performClick();
        // Runs the posted work from the Start click, including the ad callback, before reading the
        // next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(splash);
    }

    /** The user grants what MainActivity asks for: the overlay, writing settings, do-not-disturb access and, if given, notification access. */
    public static void grant(Activity main, boolean notificationAccess) {
        // Makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        setWriteSettings(main, AppOpsManager.MODE_ALLOWED);
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        if (notificationAccess) {
            // This setting lists granted listeners as flattened component names. Writing only ours
            // replaces any other entries.
            Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                    new ComponentName(main, NotificationService.class).flattenToString());
        }
    }

    /** The user's "modify system settings" grant, as an AppOpsManager mode. */
    public static void setWriteSettings(Activity main, int mode) {
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
    }

    /** MainActivity's switch turned on with everything granted; the started service. */
    public static StatusBarNotificationService startOverlay(Activity main) {
        grant(main, true);
        ((Switch) main.findViewById(R.id.sw_enable)).setChecked(true);
        Intent started = shadowOf(main).getNextStartedService();
        // create() runs only onCreate, so onStartCommand is called by hand with the intent the
        // switch started.
        StatusBarNotificationService service = Robolectric.buildService(StatusBarNotificationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The overlay started from MainActivity, with the listener service answering, so its panel pages are built. */
    public static StatusBarNotificationService panel() throws ClassNotFoundException {
        // The listener service is created first, so it is already running when the overlay builds
        // its panel pages.
        Robolectric.setupService(NotificationService.class);
        StatusBarNotificationService service = startOverlay(toMain());
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Builds and shows the activity that the app started next. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // Consumes the next intent started on the application, from any activity. It throws if
        // none was started.
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        return start(next.getComponent().getClassName(), next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(String className, Intent intent) throws ClassNotFoundException {
        // The class is loaded by name, so any activity the app starts can be built. The cast is
        // unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        // setup() moves the activity through create, start, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if the view or any ancestor is hidden or detached, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
