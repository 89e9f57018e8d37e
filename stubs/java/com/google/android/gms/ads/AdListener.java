/*
 * STAND-IN for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads), which no
 * registry here serves. It has the callbacks the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
