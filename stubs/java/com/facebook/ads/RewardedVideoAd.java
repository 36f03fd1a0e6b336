// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: no ad service; loadAd always
// reports onAdLoaded, posted on the main looper to the listener set when it runs; destroy() stops
// it. Only the members the app calls (it never shows this ad). Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private S2SRewardedVideoAdListener listener;
    private RewardData rewardData;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(S2SRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public void loadAd(boolean flag) { // the app passes false; ignored here
        handler.post(new Runnable() {
            @Override
            public void run() {
                S2SRewardedVideoAdListener l = listener;
                if (!destroyed && l != null) {
                    l.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
