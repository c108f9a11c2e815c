/*
 * Stand-in for the Audience Network ad SDK, which no registry serves: it loads no ads. Every
 * load reports onError with an AdError, so the app's own error paths carry the user on.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        // Loads nothing and has no listener to tell: the banner stays empty.
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
    }
}
