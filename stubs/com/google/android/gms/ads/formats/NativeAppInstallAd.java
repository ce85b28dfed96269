package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ads SDK's native app-install ad: the assets the app shows. No instance ever
 * arrives here, since there is no ad server.
 */
public abstract class NativeAppInstallAd {
    /** Headline. */
    public abstract CharSequence b();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract Image e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract CharSequence h();

    /** Price, or null. */
    public abstract CharSequence i();

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface OnAppInstallAdLoadedListener {
        void a(NativeAppInstallAd ad);
    }
}
