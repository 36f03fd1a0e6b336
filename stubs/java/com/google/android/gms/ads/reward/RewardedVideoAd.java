// Stand-in for the AdMob SDK's RewardedVideoAd: no ad service; loadAd always "loads", show() reports
// opened, started, completed, rewarded, closed. Callbacks are posted on the main looper to the
// listener set when they run; destroy(context) drops the listener, which stops them. Not the real SDK.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final int LOADED = 0, OPENED = 1, STARTED = 2, COMPLETED = 3, REWARDED = 4, CLOSED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the unit id and never reports onRewardedVideoAdFailedToLoad, unlike AdMob, which may
     * fail to load.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        post(LOADED);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Plays the loaded video (which is then used up) to the end and rewards the user. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        for (int event = OPENED; event <= CLOSED; event++) {
            post(event);
        }
    }

    public void destroy(Context context) {
        listener = null;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event == LOADED) {
                    loaded = true;
                }
                RewardedVideoAdListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case LOADED: l.onRewardedVideoAdLoaded(); break;
                    case OPENED: l.onRewardedVideoAdOpened(); break;
                    case STARTED: l.onRewardedVideoStarted(); break;
                    case COMPLETED: l.onRewardedVideoCompleted(); break;
                    case REWARDED: l.onRewarded(new RewardItem()); break;
                    default: l.onRewardedVideoAdClosed(); break;
                }
            }
        });
    }
}
