/*
 * Shows a banner, an interstitial and a rewarded video, choosing Facebook Audience Network when
 * the "app_ads" preference equals "fb" (any case) and Google Mobile Ads otherwise. The rewarded
 * video is shown as soon as it loads. When it finishes (Google) or its server-side reward succeeds
 * (Facebook), GetEasyVideoPoint posts the user id to the API, shows the server's message, stores
 * today's video count and returns to Fragment_EasyTask. Banner and interstitial live in static
 * MainActivity fields that every fragment overwrites. The back key is caught by a key listener set
 * in onResume.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardData;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.SignupActivity;
import com.dalsavio.earnupdatemoney.models.Example_EasyVideoImpression;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_EasyVideoTask extends Fragment implements
        RewardedVideoAdListener, S2SRewardedVideoAdListener {

    /**
     * linearLayout is the container that receives the banner from facebookads or admob.
     */
    LinearLayout linearLayout, linearLayout1;
    /**
     * Facebook rewarded video, created only on the "fb" path, so it can be null; onDestroy checks
     * for that.
     */
    private com.facebook.ads.RewardedVideoAd mRewardedVideoAd2;
    /**
     * Google rewarded video, obtained on every path at the start of onCreateView, so onDestroy can
     * destroy it without a null check.
     */
    public RewardedVideoAd mRewardedVideoAd;
    /**
     * Spinner shown while the points request is in flight; both Retrofit callbacks dismiss it.
     */
    ProgressDialog pd = null;

    public Fragment_EasyVideoTask() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_video_task,
                container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.adView);
        // Taken before the provider check so the field is set even when the Facebook branch runs.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // A missing preference reads as "", which is not "fb", so the Google branch is the
        // default.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            // Destroys any earlier Facebook rewarded ad before replacing it, so two instances
            // never report to this listener at once.
            if (mRewardedVideoAd2 != null) {
                mRewardedVideoAd2.destroy();
                mRewardedVideoAd2 = null;
            }
            mRewardedVideoAd2 = new com.facebook.ads.RewardedVideoAd(
                    getActivity(), "YOUR_PLACEMENT_ID");
            // This fragment is the listener, so the result arrives in its own onAdLoaded/onError
            // and the S2S reward callbacks at the bottom.
            mRewardedVideoAd2.setAdListener(this);
            // Attaching reward data is what lets the server-side reward callbacks fire;
            // onRewardServerSuccess then claims the points.
            mRewardedVideoAd2.setRewardData(new RewardData(PreferenceHelper.getString("video_banner", ""),
                    "YOUR_REWARD"));
            mRewardedVideoAd2.loadAd(false);
        } else {
            // Google path: once the load finishes, onRewardedVideoAdLoaded shows the video without
            // waiting for a tap.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        return rootView;
    }

    /**
     * Replaces the shared static Facebook banner and interstitial, destroying the old ones first.
     * The interstitial is only loaded here, not shown.
     */
    private void facebookads() {
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""),  AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Compares against the current static banner, so callbacks from a banner another
                // fragment has since replaced are not logged.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Constraints", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "onLoggingImpression");
            }
        });
        // Request an ad
        MainActivity.mAdView2.loadAd();
        // The interstitial is static and shared, so it is destroyed before a new one is assigned.
        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "onLoggingImpression");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed and nulled after dismissal, so the next facebookads call builds a new
                // one and the null check above skips a second destroy.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }
        });
        // CacheFlag.VIDEO asks the SDK to cache the video assets with the ad.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Builds a new Google banner and interstitial and stores them in MainActivity's static fields,
     * replacing whatever another fragment left there.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        // Unit id comes from the "banner" preference; if it is unset the id is "".
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));

        // Start loading the ad in the background.
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());

        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));

        com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Start loading the interstitial now.
        MainActivity.mInterstitialAd.loadAd(adRequest1);
        // The listener is attached after loadAd; its onAdClosed reloads so another interstitial is
        // ready for the next show.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
                MainActivity.mInterstitialAd.loadAd(adRequest1);

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }


    /**
     * The rewarded unit id comes from the "video_banner" preference, the same key used for the
     * Facebook reward data.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(PreferenceHelper.getString("video_banner", ""), // rewarded video ad unit id
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Shows the video the moment it loads, without waiting for the user.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Every error code gets the same generic dialog, and nothing retries the load.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d("TAG", "The Video Ad wasn't loaded yet.");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                getActivity());
        alertDialog.setMessage("Please try after sometime");
        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * On the Google path points are claimed when the video completes; onRewarded does nothing.
     */
    @Override
    public void onRewardedVideoCompleted() {
        GetEasyVideoPoint();
    }

    /**
     * Builds the form fields for the claim: user id from the "id" preference ("" if unset), with
     * level_id fixed at "1" and wifi_status at "0".
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", PreferenceHelper.getString("id", ""));
        params.put("level_id", "1");
        params.put("wifi_status", "0");
        Log.e("Map", params.toString());
        return params;
    }

    /**
     * Claims the points for a watched video. Offline, it only shows a dialog. Online, it shows a
     * spinner that cannot be dismissed and sends the request asynchronously.
     */
    private void GetEasyVideoPoint() {

        // The check uses the application context, so it works even if this fragment has since
        // detached.
        if (SignupActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);

            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();

            ApiHandler.getApiService("https://earn-api.example/api/v1/").GetEasyVideoPoint(passParameter())
                    .enqueue(new Callback<Example_EasyVideoImpression>() {
                        @Override
                        public void onResponse(Call<Example_EasyVideoImpression> call,
                                               Response<Example_EasyVideoImpression> response) {
                            Log.e("Response :", "" + response.message());
                            // Dismissed before the detached check so the spinner closes on every
                            // path, even when no dialog can follow.
                            pd.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            // Only HTTP 200 is parsed; any other code shows the HTTP status text
                            // from response.message().
                            if (response.code() == 200) {
                                if (response.body().getStatus().equals("success")) {

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                            getActivity());
                                    alertDialog.setMessage(response.body().getMessage());
                                    AlertDialog alert11 = alertDialog.create();
                                    alert11.show();
                                    // getTodayVideo() is stored as text under "today_click_hard"
                                    // for other screens to read.
                                    PreferenceHelper.putString("today_click_hard", response.body().getTodayVideo().toString());
                                    // Leaves straight away. The dialog was built on the activity,
                                    // so it stays on screen after this fragment is replaced.
                                    onBackPressed();
                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                            getActivity());
                                    alertDialog.setMessage(response.body().getMessage());
                                    AlertDialog alert11 = alertDialog.create();
                                    alert11.show();
                                }
                            } else {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        getActivity());
                                alertDialog.setMessage(response.message());
                                AlertDialog alert11 = alertDialog.create();
                                alert11.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Example_EasyVideoImpression> call, Throwable t) {
                            pd.dismiss();
                            Log.d("errormsg", "" + t.getMessage());
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    getActivity());
                            alertDialog.setMessage(t.getMessage());
                            AlertDialog alert11 = alertDialog.create();
                            alert11.show();
                        }
                    });
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity());
            alertDialog.setMessage("Check your Internet Connectivity");
            AlertDialog alert11 = alertDialog.create();
            alert11.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press, which sends both a down and an up
                // event, navigates once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Replaces the container with a new Fragment_EasyTask and stores the manager and fragment in
     * MainActivity's static fields; no back-stack entry is added.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_EasyTask();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Google rewarded ad tied to this activity; the Facebook one is destroyed
        // only if it was created.
        mRewardedVideoAd.destroy(getActivity());
        if (mRewardedVideoAd2 != null) {
            mRewardedVideoAd2.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On the Facebook path points are claimed when the server confirms the reward, the same claim
     * as the Google completion callback.
     */
    @Override
    public void onRewardServerSuccess() {
        GetEasyVideoPoint();
    }

    @Override
    public void onRewardServerFailed() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Fires for the Facebook rewarded ad only, because the banner and interstitial have their own
     * anonymous listeners. It shows the video as soon as it loads.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (mRewardedVideoAd2.isAdLoaded()) {
            mRewardedVideoAd2.show();
        }
    }

    /**
     * Facebook rewarded-video errors are ignored silently, unlike the Google path, which shows a
     * dialog.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardedVideoClosed() {

    }
}
