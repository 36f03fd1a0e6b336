// Stand-in for the AdMob SDK's InterstitialAd: no ad service; loadAd always "loads", show() reports
// opened then closed. Callbacks are posted on the main looper to the listener set when they run.
// Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final int LOADED = 0, OPENED = 1, CLOSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails, unlike AdMob, which throws without a unit id and may report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        post(LOADED);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad (which is then used up): reports opened, then closed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(OPENED);
        post(CLOSED);
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event == LOADED) {
                    loaded = true;
                }
                AdListener l = listener;
                if (l == null) {
                    return;
                }
                if (event == LOADED) {
                    l.onAdLoaded();
                } else if (event == OPENED) {
                    l.onAdOpened();
                } else {
                    l.onAdClosed();
                }
            }
        });
    }
}
