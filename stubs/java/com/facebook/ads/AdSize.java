/*
 * Stand-in for the Audience Network ad SDK, which no registry serves: it loads no ads. Every
 * load reports onError with an AdError, so the app's own error paths carry the user on.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90), RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
