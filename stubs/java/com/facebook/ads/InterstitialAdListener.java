/*
 * STAND-IN for Audience Network's InterstitialAdListener (com.facebook.android:audience-network-sdk),
 * whose classes cannot run here (see BUILD-NOTES). It has the callbacks the app implements.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
