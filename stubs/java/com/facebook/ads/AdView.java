// Stand-in for the Facebook Audience Network SDK's AdView (banner): a plain blue bar saying "Ad", no
// ad service. loadAd reports onAdLoaded and an impression; a tap reports onAdClicked. Callbacks are
// posted on the main looper to the listener set when they run; destroy() stops them. Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private static final int LOADED = 0, CLICKED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(66, 103, 178));
        setHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                post(CLICKED);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded, unlike the SDK, which fetches an ad and may report onError.
     */
    public void loadAd() {
        post(LOADED);
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener l = listener;
                if (destroyed || l == null) {
                    return;
                }
                if (event == LOADED) {
                    l.onAdLoaded(AdView.this);
                    l.onLoggingImpression(AdView.this);
                } else {
                    l.onAdClicked(AdView.this);
                }
            }
        });
    }
}
