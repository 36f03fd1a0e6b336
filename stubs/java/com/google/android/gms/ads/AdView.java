// Stand-in for the AdMob SDK's AdView (banner): a plain grey bar saying "Ad", no ad service.
// loadAd reports onAdLoaded; a tap reports onAdOpened and onAdLeftApplication, then onAdClosed when
// the host activity resumes. Callbacks are posted on the main looper. Not the real SDK.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a grey "Ad" bar sized from the ad size and, with no ad service, turns loadAd and taps into
 * listener callbacks posted on the main looper; a tap also watches app-wide activity lifecycle to
 * post onAdClosed once the host activity resumes.
 */
public class AdView extends TextView {
    private static final int LOADED = 0, OPENED = 1, CLOSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private Application.ActivityLifecycleCallbacks returnWatcher;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        applyHeight();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        applyHeight();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and nothing is checked, so this always reports loaded; the real
     * AdView throws if the ad size or ad unit id was not set first.
     */
    public void loadAd(AdRequest request) {
        post(LOADED);
    }

    private void applyHeight() {
        setHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /** The user "leaves" for the ad; onAdClosed comes when the host activity resumes. */
    private void clicked() {
        post(OPENED);
        if (returnWatcher != null || !(getContext().getApplicationContext() instanceof Application)) {
            return;
        }
        final Application app = (Application) getContext().getApplicationContext();
        final Activity host = findActivity(getContext());
        returnWatcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (host == null || activity == host) {
                    stopWatching(app);
                    post(CLOSED);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == host) {
                    stopWatching(app);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        app.registerActivityLifecycleCallbacks(returnWatcher);
    }

    private void stopWatching(Application app) {
        app.unregisterActivityLifecycleCallbacks(returnWatcher);
        returnWatcher = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener l = listener;
                if (l == null) {
                    return;
                }
                if (event == LOADED) {
                    l.onAdLoaded();
                } else if (event == OPENED) {
                    l.onAdOpened();
                    l.onAdLeftApplication();
                } else {
                    l.onAdClosed();
                }
            }
        });
    }
}
