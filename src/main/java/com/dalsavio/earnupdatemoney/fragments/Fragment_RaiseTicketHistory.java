/*
 * Fetches the user's past support tickets with Retrofit and shows them in a single-column
 * RecyclerView through SupportHistoryAdapter, in the reverse of the order the server returns. The
 * request starts from onCreateView and fills the list when its callback arrives; failures,
 * non-success replies and a missing connection show an alert instead. Banner and interstitial
 * setup matches the ticket form: "app_ads" picks the SDK and the ad objects live in MainActivity
 * statics shared between both screens. The back key, caught on the root view, returns to
 * Fragment_RaiseTicket through the shared MainActivity.fragmentManager.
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
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.adapters.SupportHistoryAdapter;
import com.dalsavio.earnupdatemoney.models.Content_SupportHistory;
import com.dalsavio.earnupdatemoney.models.Example_SupportHistory;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_RaiseTicketHistory extends Fragment {

    RecyclerView recyclerView;
    SupportHistoryAdapter recyclerViewAdapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Replaced wholesale by the list from a success reply, so its starting empty list is only what
     * exists before the first reply.
     */
    List<Content_SupportHistory> contentList = new ArrayList<>();
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.raise_a_ticket_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A span count of 1 lays the grid out as a plain vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // The call is asynchronous, so finding the ad container and loading ads below still runs
        // before any reply arrives.
        Getsupport();
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);

        // "fb" in any letter case picks the Facebook SDK; any other value, including the empty
        // default, picks Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }

        return view;
    }

    /**
     * Same Facebook banner and interstitial setup as the ticket form, writing the same
     * MainActivity statics.
     */
    private void facebookads() {

        //    Instantiate an AdView object.
        if (MainActivity.mAdView2 != null) {
            // The banner the form screen left in the static is destroyed here before this screen's
            // banner replaces it.
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner",""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        //    Set an AdListener for the AdView.
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                //    Ad error callback
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //    Ad loaded callback
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                }
            }


            @Override
            public void onAdClicked(Ad ad) {
                //    Ad clicked callback
                Log.d("Constraints", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //    Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");
            }
        });
        //    Initiate a request to load an ad.
        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }
        // The interstitial is rebuilt the same way, after destroying the one already held in the
        // static.
        MainActivity.mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(),PreferenceHelper.getString("full", ""));
        //    Set listeners for the Interstitial Ad
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On dismissal the shared interstitial is destroyed and the static is left null
                // until facebookads runs again.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                //    Ad error callback
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Interstitial ad failed", error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //    Ad loaded callback
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                //   Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //    Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");
            }
        });
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Google Mobile Ads setup: a standard banner in the ad container and an interstitial loaded at
     * once and reloaded after each close.
     */
    private void admob() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);
        //for full screen//

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

    }

    /**
     * Request body: user_id and gcm_id from preferences with empty defaults, app_name from the
     * app_name string resource, and a fixed wifi_status of "0".
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceHelper.getString("id", ""));
        params.put("gcm_id", PreferenceHelper.getString("gcm_id", ""));
        params.put("app_name", getString(R.string.app_name));
        params.put("wifi_status", "0");

        Log.e("Map", params.toString());
        return params;
    }

    /**
     * Loads the ticket list if MainActivity.isInternetAvailable reports a connection; otherwise
     * only an alert is shown and the list stays empty.
     */
    private void Getsupport() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            Call<Example_SupportHistory> call = ApiHandler.getApiService("https://backend.example/m2m/api/v1/").getSupport(passParameter());
            call.enqueue(new Callback<Example_SupportHistory>() {
                @Override
                public void onResponse(Call<Example_SupportHistory> call, Response<Example_SupportHistory> response) {
                    Log.e("Response :", "" + response.message());
                    // A reply that arrives after the fragment is detached is dropped, since the
                    // dialogs and the adapter need an attached activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        // Only HTTP 200 with status "success" fills the list; any other status is
                        // shown as the dialog text itself.
                        if (response.body().getStatus().toString().equals("success")) {
                            contentList = response.body().getContent();
                            // Reverses the reply's list in place, so a reply of A, B, C shows C at
                            // the top and A at the bottom.
                            Collections.reverse(contentList);
                            // A fresh adapter is set for each successful reply instead of updating
                            // an existing one.
                            recyclerViewAdapter = new SupportHistoryAdapter(contentList);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        } else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage(response.body().getStatus());
                            dialog.show();

                        }
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        // Every non-200 code gets the same generic message; the HTTP status is
                        // only logged above.
                        dialog.setMessage("Something went wrong");
                        dialog.show();

                    }
                }

                @Override
                public void onFailure(Call<Example_SupportHistory> call, Throwable t) {
                    // Same detach guard as onResume's callback partner: no dialog without an
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }
            });

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }

    }


    /**
     * Sets the window to pan instead of resizing when the keyboard opens, then makes the root view
     * focusable and focused so it catches key events.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a released back key navigates and is consumed; every other key passes on
                // unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Goes back to the ticket form by replacing R.id.container with a new Fragment_RaiseTicket, so
     * the form's earlier input is not restored.
     */
    public void onBackPressed() {

        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_RaiseTicket();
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
