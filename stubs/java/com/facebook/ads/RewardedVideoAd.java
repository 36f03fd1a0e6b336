// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: no ad service; loadAd always
// reports onAdLoaded; show() plays the video to its end (completed, then closed). No reward server
// is set up for the placement, so the server-side reward is reported failed. Callbacks are posted on
// the main looper to the listener set when they run; destroy() stops them. Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private S2SRewardedVideoAdListener listener;
    private RewardData rewardData;
    private boolean loaded, destroyed;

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
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Plays the loaded video (which is then used up) to its end. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                // Reports everything at once, unlike the SDK, where these follow the user watching
                // and closing.
                listener.onLoggingImpression(RewardedVideoAd.this);
                listener.onRewardedVideoCompleted();
                listener.onRewardServerFailed();
                listener.onRewardedVideoClosed();
            }
        });
    }

    private void post(final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    callback.run();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
