package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK interface RewardItem: the reward a shown ad earned.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
