/*
 * Stand-in for the ads SDK's interstitial (the ads SDK is not served here, and no ad server
 * exists). loadAd reports onAdLoaded on the main thread, posted, so a listener set right after
 * loadAd hears it; show() of a loaded ad reports onAdOpened and onAdClosed: a blank ad, closed at
 * once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
