// Stand-in for the AdMob SDK's MobileAds: only getRewardedVideoAdInstance; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    /** Gives a new stand-in rewarded video ad (no ad service behind it). */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // New each call; AdMob gives a singleton.
        return new RewardedVideoAd();
    }
}
