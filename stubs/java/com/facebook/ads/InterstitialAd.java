// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad service; loadAd always
// "loads", show() reports displayed (with an impression) then dismissed. Callbacks are posted on the
// main looper to the listener set when they run; destroy() stops them. Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    private static final int LOADED = 0, DISPLAYED = 1, DISMISSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores cacheFlags and never reports onError, unlike the SDK, which fetches an ad and may
     * fail.
     */
    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        post(LOADED);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad (which is then used up); false if none is loaded. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        post(DISPLAYED);
        post(DISMISSED);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (event == LOADED) {
                    loaded = true;
                }
                InterstitialAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (event == LOADED) {
                    l.onAdLoaded(InterstitialAd.this);
                } else if (event == DISPLAYED) {
                    l.onInterstitialDisplayed(InterstitialAd.this);
                    l.onLoggingImpression(InterstitialAd.this);
                } else {
                    l.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }
}
