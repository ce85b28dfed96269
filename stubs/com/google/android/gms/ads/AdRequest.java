package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest: there is no ad server here, so a request carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
