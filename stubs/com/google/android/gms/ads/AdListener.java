package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdListener: callbacks the app overrides; they do nothing by default. */
public class AdListener {
    /** The ad failed to load; here every load fails with "no fill" (3). */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed; never called here, since no ad is ever shown. */
    public void onAdClosed() {
    }
}
