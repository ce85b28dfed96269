package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's internal marker annotation on classes; it carries nothing. */
public @interface cm {
}
