// Stand-in for the AdMob SDK's RewardItem: the reward handed to onRewarded (the app reads nothing
// from it); not the real SDK.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
