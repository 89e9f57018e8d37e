/*
 * STAND-IN for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads), which no
 * registry here serves. No reward is ever granted by these stand-ins, so it is only a type.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
