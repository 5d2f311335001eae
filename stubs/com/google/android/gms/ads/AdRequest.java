/*
 * Stand-in for the ads SDK's request (the ads SDK is not served here, and no ad server exists).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
