/*
 * Stand-in for the Audience Network ad SDK, which no registry serves: it loads no ads. Every
 * load reports onError with an AdError, so the app's own error paths carry the user on.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load, on the main thread as the SDK does, with no fill. */
final class AdLoader {
    private AdLoader() {
    }

    static void fail(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }
}
