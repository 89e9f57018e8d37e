/*
 * STAND-IN for Audience Network's InterstitialAd (com.facebook.android:audience-network-sdk), whose
 * classes cannot run here (see BUILD-NOTES). There is no ad server: a load reports to the listener,
 * on the main thread after the caller has returned, that no ad could be had, so nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        adListener = null;
    }
}
