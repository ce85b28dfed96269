package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Stand-in for the ads SDK's AdLoader (native ads): there is no ad server here, so a load only
 * reports "no fill" to the AdListener and the ad-loaded listener is never called.
 */
public final class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: reports "no fill" (3) to the listener, if one is set. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            // Called synchronously within loadAd. The SDK calls back asynchronously.
            listener.onAdFailedToLoad(3);
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /** Takes the app-install-ad listener; not kept, since no ad ever arrives. */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
