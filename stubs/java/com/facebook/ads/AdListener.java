/*
 * Stand-in for the Audience Network ad SDK, which no registry serves: it loads no ads. Every
 * load reports onError with an AdError, so the app's own error paths carry the user on.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
