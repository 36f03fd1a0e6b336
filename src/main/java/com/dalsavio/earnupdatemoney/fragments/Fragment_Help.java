/*
 * Shows the FAQ list in a single-column RecyclerView and hosts a banner and an interstitial ad.
 * onCreateView sets up the list and starts the asynchronous FAQ request. It then builds ads with
 * the Facebook SDK or AdMob, chosen by the "app_ads" preference. A successful response reverses
 * the returned entries and hands them to a new HelpViewAdapter. The Facebook ads and the AdMob
 * interstitial go into MainActivity's static fields, while the AdMob banner is kept in this
 * fragment, and the back key, hooked in onResume, returns to Fragment_More.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.adapters.HelpViewAdapter;
import com.dalsavio.earnupdatemoney.models.Content_Faq;
import com.dalsavio.earnupdatemoney.models.Example_Faq;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Help extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    HelpViewAdapter recyclerViewAdapter;
    /**
     * Starts empty and is replaced by the response's list; the RecyclerView has no adapter until
     * that response arrives.
     */
    List<Content_Faq> contentList = new ArrayList<>();
    LinearLayout linearLayout;
    LinearLayout linearLayout1;
    /**
     * AdMob banner owned by this fragment, unlike the Facebook banner, which is stored in
     * MainActivity.mAdView2.
     */
    AdView mAdView;
    AdView mAdView1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_help, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single vertical column.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);

        GetFAQS();

        // Only "fb", in any letter case, picks the Facebook path; an empty or missing preference
        // falls through to AdMob.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            admob();
        }

        return view;
    }

    /**
     * Destroys and clears any Facebook banner or interstitial held in MainActivity, creates new
     * ones from the "banner" and "full" preference ids, and starts loading both.
     */
    private void facebookads() {
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner",""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Callbacks are logged only when they come from the banner currently stored, not
                // from one that has been replaced.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                }
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Constraints", "onAdClicked");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");
            }
        });

        // Request an ad
        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        MainActivity.mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));
        // Set listeners for the Interstitial Ad
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                MainActivity.mInterstitialAd2.destroy();
                // The dismissed interstitial is destroyed and cleared, so the next call of
                // facebookads creates a fresh one.
                MainActivity.mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");
            }
        });

        // Video assets are cached during loading so a video interstitial can play once it is
        // shown.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * The banner is configured, loaded and added to the container; the interstitial overwrites
     * MainActivity.mInterstitialAd and starts loading before its listener is attached.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Closing reloads the shared interstitial so another load is already under way for the
            // next show.
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    /**
     * Requests the FAQ entries for the stored user "id" through Retrofit's enqueue, so the
     * callbacks run later on the main thread; with no connection, only a dialog is shown.
     */
    private void GetFAQS() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            Call<Example_Faq> call = ApiHandler.getApiService("https://backend.example/m2m/api/v1/")
                    .getFaq(PreferenceHelper.getString("id",""));
            call.enqueue(new Callback<Example_Faq>() {
                @Override
                public void onResponse(Call<Example_Faq> call, Response<Example_Faq> response) {
                    Log.e("Response :", response.message() + "");
                    // The detached check comes first, so nothing is touched, neither the list nor
                    // a dialog, once the fragment has left its activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            contentList = response.body().getContent();
                            // Collections.reverse works in place on the list taken from the
                            // response body, so entries appear in reverse server order: a, b, c is
                            // shown as c, b, a.
                            Collections.reverse(contentList);
                            recyclerViewAdapter = new HelpViewAdapter(contentList);
                            recyclerView.setAdapter(recyclerViewAdapter);


                        } else {
                            // A non-success status gets the generic message rather than the
                            // server's status text.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Something went wrong");
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Something went wrong");
                        builder.show();
                    }

                }

                @Override
                public void onFailure(Call<Example_Faq> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Something went wrong");
                    builder.show();
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Focus on the root view is required for its key listener to receive the hardware back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is consumed; the key-down and other keys return false
                // and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Swaps in a new Fragment_More and records it and the manager in MainActivity's static fields;
     * the commit runs asynchronously.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_More();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
