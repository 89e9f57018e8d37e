/*
 * STAND-IN for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which no
 * registry here serves. It hands out the rewarded video stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
