package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's MobileAds: there is no ad server here, so there is nothing to set up. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
