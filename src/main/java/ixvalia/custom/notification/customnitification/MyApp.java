package ixvalia.custom.notification.customnitification;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: initialises Fresco before the overlay inflates its drawee view.
 */
public class MyApp extends Application {
    /**
     * Null until onCreate has run.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any drawee view is inflated.
        Fresco.initialize(this);
    }
}
