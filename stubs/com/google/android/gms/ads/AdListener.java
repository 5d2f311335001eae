/*
 * Stand-in for the ads SDK's listener (the ads SDK is not served here): the callbacks
 * MainActivity overrides, each empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
