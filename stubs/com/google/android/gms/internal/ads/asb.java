package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/** Stand-in for the ads SDK's wrapper of video lifecycle callbacks handed to the internal controller. */
public final class asb {
    private final VideoController.VideoLifecycleCallbacks callbacks;

    public asb(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The wrapped callbacks. */
    public VideoController.VideoLifecycleCallbacks a() {
        return callbacks;
    }
}
