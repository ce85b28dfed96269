package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the ads SDK's internal logger: writes errors to the Android log. */
public final class mt {
    private mt() {
    }

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
