package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's InterstitialAd: there is no ad server here, so it never has an ad.
 * Every load reports "no fill" to the listener, so the app's "show if ready" branches go on at once.
 */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; unused, as nothing is requested. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: reports "no fill" (3) to the listener, if one is set. */
    public void loadAd(AdRequest request) {
        // Called synchronously within loadAd. The SDK reports asynchronously.
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    /** Loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Loading: never. */
    public boolean isLoading() {
        return false;
    }

    /** Shows: nothing to show. */
    public void show() {
    }
}
