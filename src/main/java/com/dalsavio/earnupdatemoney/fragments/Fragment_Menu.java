/*
 * Builds the home menu screen with four task tiles, a banner ad, and a preloaded interstitial ad,
 * plus a request for the task list. The stored "app_ads" preference picks one of two ad SDKs: the
 * Facebook Audience Network when it is "fb", and Google Mobile Ads otherwise. The ad objects live
 * in MainActivity's static fields, which other fragments also write, so whichever screen set them
 * up last owns them. Tapping a tile stores the fragment manager and a new task fragment in
 * MainActivity's statics and calls showinad. showinad either shows a loaded interstitial and swaps
 * fragments once it closes, or swaps right away. GetTaskList runs asynchronously through Retrofit
 * and only updates the static impression_time.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Content_TaskList;
import com.dalsavio.earnupdatemoney.models.Example_TaskList;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Menu extends Fragment implements View.OnClickListener {

    /**
     * The four tiles that open task screens; all use this fragment as their click listener, and
     * onClick tells them apart by view id.
     */
    FrameLayout fl_home_easy_task, fl_home_medium_task, fl_home_hard_task, fl_home_advanced_task;
    /**
     * The container the banner view is appended to, by facebookads or by admob.
     */
    LinearLayout linearLayout;
    ProgressDialog pd = null;
    /**
     * Static, so other classes can read it without an instance; it stays 15 until a successful
     * GetTaskList replaces it with the first task's value.
     */
    public static int impression_time = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        fl_home_easy_task = (FrameLayout) view.findViewById(R.id.fl_home_easy_task);
        fl_home_medium_task = (FrameLayout) view.findViewById(R.id.fl_home_medium_task);
        fl_home_hard_task = (FrameLayout) view.findViewById(R.id.fl_home_hard_task);
        fl_home_advanced_task = (FrameLayout) view.findViewById(R.id.fl_home_advanced_task);
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);

        fl_home_easy_task.setOnClickListener(this);
        fl_home_medium_task.setOnClickListener(this);
        fl_home_hard_task.setOnClickListener(this);
        fl_home_advanced_task.setOnClickListener(this);


        // The match ignores case, so "FB" also selects Facebook; any other value, including the
        // empty default when the key is unset, falls to AdMob. showinad repeats this test, so the
        // two must agree on which SDK's objects exist.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        // Returns immediately; the result arrives later in the Retrofit callback, possibly after
        // the view is shown or the fragment is gone.
        GetTaskList();
        return view;
    }

    /**
     * Creates a banner and an interstitial from the "banner" and "full" preference unit ids and
     * stores both in MainActivity's statics. Any previous instances are destroyed first, because
     * an earlier fragment may have left them in those shared fields.
     */
    private void facebookads() {
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);

        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs only when the callback comes from the banner currently held in the static
                // field; a callback from a banner that has since been replaced does nothing.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
                    return;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                    return;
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

        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }
        // Preloaded here so that showinad can show it without waiting when a tile is tapped.
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the field makes showinad's null check skip the ad and navigate directly
                // until facebookads runs again.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                    return;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                    return;
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "onLoggingImpression");

            }
        });
        // CacheFlag.VIDEO asks the SDK to prefetch video assets with the ad, so a video
        // interstitial can play as soon as it is shown.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Builds a banner and an interstitial with the Google Mobile Ads SDK, using the same "banner"
     * and "full" preference ids, and stores them in MainActivity's statics.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        // The SDK needs the size and ad unit id set before loadAd is called.
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed requests a fresh ad, so a later showinad can find one loaded; the other
        // overrides only call super.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Navigates to fragmentname, putting a loaded interstitial in front when one is ready. With an
     * ad, the fragment replace is deferred to the close callback, so navigation waits until the
     * user dismisses the ad; without one, it happens at once. It reads
     * MainActivity.fragmentManager, so callers must set that field first, as onClick does.
     */
    public void showinad(final Fragment fragmentname) {

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

            if (MainActivity.mInterstitialAd2 != null && MainActivity.mInterstitialAd2.isAdLoaded()) {
                MainActivity.mInterstitialAd2.show();
                // This listener replaces the one set in facebookads, so on dismissal the fragment
                // swap runs instead of clearing the field.
                MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

            } else {
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
            }

        } else {

            // isLoaded is false while a request is still pending or after it failed, and in both
            // cases navigation happens immediately.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Requests the next ad before swapping, so a later tap on any screen may find
                    // it loaded.
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Load the next interstitial.
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
                    }
                });
            } else {
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onClick(View view) {
        // Each case stores the manager and the new fragment in MainActivity's statics before
        // showinad runs, because showinad reads the manager from there.
        switch (view.getId()) {

            case R.id.fl_home_easy_task:

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_EasyTask();
                showinad(MainActivity.fragment);

                break;

            case R.id.fl_home_medium_task:

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_MediumTask();
                showinad(MainActivity.fragment);

                break;

            case R.id.fl_home_hard_task:

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_HardTask();
                showinad(MainActivity.fragment);

                break;

            case R.id.fl_home_advanced_task:

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_AdvanceTask();
                showinad(MainActivity.fragment);
                break;

        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * When offline, it shows a dialog and sends nothing. Otherwise it queries the task list with
     * the stored "id" preference and, on success, copies the first task's impression time into
     * impression_time.
     */
    private void GetTaskList() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://service.example/m2m/api/v1/").getTaskList(PreferenceHelper.getString("id", ""))
                    .enqueue(new Callback<Example_TaskList>() {
                        @Override
                        public void onResponse(Call<Example_TaskList> call, Response<Example_TaskList> response) {

                            Log.e("Response :", "" + response.message());
                            // Only HTTP 200 counts as success; any other code, for example 404 or
                            // 500, leads to the generic dialog below.
                            if (response.code() == 200) {

                                // The status string is compared case-sensitively; any other value
                                // is shown to the user verbatim as the dialog message.
                                if (response.body().getStatus().equals("success")) {

                                    List<Content_TaskList> list = response.body().getContent();
                                    // Only the first entry's impression time is kept; the rest of
                                    // the list is not used here. An empty list leaves it as it was.
                                    if (!list.isEmpty()) {
                                        impression_time = list.get(0).getImpressionTime();
                                    }

                                } else {
                                    // The callback can arrive after the fragment is detached;
                                    // getActivity() is then null and there is no context for the
                                    // dialog, so it returns quietly.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(response.body().getStatus());
                                    builder.show();
                                }
                            } else {
                                if (getActivity() == null) {
                                    return;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Something went wrong");
                                builder.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Example_TaskList> call, Throwable t) {

                        }

                    });
        } else {
            // This branch runs synchronously in onCreateView, so the activity is attached here,
            // unlike in the callbacks.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }
}
