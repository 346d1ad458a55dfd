package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here): it loads no ad, so
 * isAdLoaded stays false and show does nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
