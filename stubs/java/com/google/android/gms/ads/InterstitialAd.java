package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen ad: it counts as loaded once requested, and show() acts
 * as if the user closed the ad at once.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Counts as loaded at once and calls back synchronously, while the real ad loads over the
        // network and calls back later.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
