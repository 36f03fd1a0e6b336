// Stand-in for the Facebook Audience Network SDK's S2SRewardedVideoAdListener (rewarded video
// callbacks plus the server-side reward result); not the real SDK.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardServerSuccess();

    void onRewardServerFailed();
}
