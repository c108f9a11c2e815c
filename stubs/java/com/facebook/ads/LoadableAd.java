/*
 * Stand-in for the Audience Network ad SDK, which no registry serves: it loads no ads. Every
 * load reports onError with an AdError, so the app's own error paths carry the user on.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the interstitial and native ads share: a placement and a load that finds no fill. */
public abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    private boolean destroyed;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<L>();
    }

    /** Answers on the main thread, as the SDK does, with no fill; a destroyed ad answers no more. */
    public void loadAd(LoadConfig<L> config) {
        final L listener = config.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onError(LoadableAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfig<L> {
        final L listener;

        LoadConfig(L listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder<L> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<L>(listener);
        }
    }
}
