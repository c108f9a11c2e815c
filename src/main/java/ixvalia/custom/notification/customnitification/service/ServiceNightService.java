/*
 * Dims the whole screen while the service is started: onCreate adds a full-screen coloured view as
 * an application overlay, and onDestroy removes it. Stopping the service is therefore what ends
 * night mode.
 */
package ixvalia.custom.notification.customnitification.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * Night mode: while it runs, a dim layer lies over the whole screen and lets touches through.
 */
public class ServiceNightService extends Service {
    /**
     * An ARGB colour passed to setBackgroundColor; its alpha is below full, so the screen beneath
     * stays visible.
     */
    public static final int DIM_COLOR = 0x99000000;
    public View dimView;
    public WindowManager windowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        dimView = new View(this);
        dimView.setBackgroundColor(DIM_COLOR);
        // NOT_TOUCHABLE passes every touch to the windows below, and NOT_FOCUSABLE leaves key
        // input with them. TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, and
        // without it addView throws.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(dimView, params);
    }

    @Override
    public void onDestroy() {
        // Pairs with the addView in onCreate; without it the dim layer would stay on screen after
        // the service stopped.
        windowManager.removeView(dimView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding is refused.
        return null;
    }
}
