/*
 * Shows the user's transfer history in a single-column list, switching between a domestic and an
 * international list with two buttons that act as tabs. Each switch sends a Retrofit request built
 * from preference values; a successful reply replaces the list and the adapter, and any other
 * result opens an alert dialog. While the view is built, a banner and an interstitial are loaded
 * from Facebook or AdMob, chosen by a stored preference, and kept in static fields of
 * MainActivity. Pressing back replaces this fragment with Fragment_Wallet.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.graphics.Color;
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
import android.widget.Button;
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
import com.dalsavio.earnupdatemoney.adapters.GiftVoucherViewAdapter;
import com.dalsavio.earnupdatemoney.models.Content_TransferHistory;
import com.dalsavio.earnupdatemoney.models.Example_TransferHistory;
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

public class Fragment_RedeemHistory extends Fragment {
    RecyclerView recyclerView;
    GiftVoucherViewAdapter recyclerViewAdapter;
    /**
     * Each successful reply replaces this list as a whole and reverses it in place, so rows appear
     * in the opposite order to the server's.
     */
    List<Content_TransferHistory> contentList = new ArrayList<>();
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * The highlighted button always matches the last history request that a click sent.
     */
    Button domestic, inter;
    /**
     * Holds the banner; each onCreateView adds exactly one ad view to it.
     */
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_redeem_history, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a plain vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        domestic = (Button) view.findViewById(R.id.domestic);
        inter = (Button) view.findViewById(R.id.inter);

        // Domestic starts highlighted because the first load below fetches domestic history.
        domestic.setTextColor(Color.parseColor("#76A6EF"));
        domestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                domestic.setTextColor(Color.parseColor("#76A6EF"));
                inter.setTextColor(Color.parseColor("#000000"));
                // Every click sends a fresh request; nothing is cached, so tapping the same button
                // again reloads the list.
                getDomesticTransfer();
            }
        });
        inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter.setTextColor(Color.parseColor("#76A6EF"));
                domestic.setTextColor(Color.parseColor("#000000"));
                getInterTransfer();
            }
        });

        // The list fills asynchronously, so the view is returned empty and the adapter is set
        // later in the callback.
        getDomesticTransfer();

        linearLayout = (LinearLayout) view.findViewById(R.id.adView);
        // Only an "app_ads" value equal to "fb", ignoring case, selects Facebook; any other stored
        // value selects AdMob.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        return view;
    }

    /**
     * Any banner and interstitial already held in MainActivity are destroyed and cleared before
     * new ones replace them, so the shared fields never point at an ad built for an earlier view.
     * The banner's placement comes from the "banner" preference and the interstitial's from
     * "full".
     */
    private void facebookads() {

        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);

        // Add the banner ad to the banner view container
        linearLayout.addView(MainActivity.mAdView2);

        // Create an ad listener to get notified when the ad is loaded.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                }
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
        };

        // The listener is attached before loadAd so the load result reaches it.
        MainActivity.mAdView2.setAdListener(adListener);
        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        // Create the interstitial unit with a placement ID.
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                MainActivity.mInterstitialAd2.destroy();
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
        };

        MainActivity.mInterstitialAd2.setAdListener(interstitialAdListener);
        // CacheFlag.VIDEO asks the SDK to prefetch video assets as well.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Builds an AdMob banner sized BANNER and an interstitial, using the same "banner" and "full"
     * preference keys as the Facebook path, and stores both in MainActivity's static fields.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);


        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Reloading on close keeps a fresh interstitial ready in the shared field for the next
            // display.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Builds the form fields that both history requests send: user_id and gcm_id from preferences,
     * the app name from resources, and wifi_status fixed at "0". The map is logged at error level
     * before it is returned.
     */
    private Map<String, String> passParameter() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", PreferenceHelper.getString("id", ""));
        map.put("gcm_id", PreferenceHelper.getString("gcm_id", ""));
        map.put("app_name", getString(R.string.app_name));
        map.put("wifi_status","0");
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * When a connection is available, asks for domestic history; otherwise shows a dialog and
     * sends no request.
     */
    private void getDomesticTransfer() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").getDomesticTransfer(passParameter()).enqueue(new Callback<Example_TransferHistory>() {
                @Override
                public void onResponse(Call<Example_TransferHistory> call, Response<Example_TransferHistory> response) {
                    Log.e("Response :", "" + response.message());
                    // The reply can arrive after the fragment is detached; returning here avoids
                    // building a dialog or touching the list without an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only HTTP 200 counts as a reply; any other code shows a generic message.
                    // Within a 200 reply, only the status "success" fills the list, and any other
                    // status text is shown as the dialog message.
                    if (response.code() == 200) {
                        if (response.body().getStatus().toString().equals("success")) {
                            contentList = response.body().getContent();
                            Collections.reverse(contentList);
                            // A new adapter is set on every success, so the previous rows are
                            // dropped rather than merged.
                            recyclerViewAdapter = new GiftVoucherViewAdapter(contentList);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getStatus())

                            ;
                            AlertDialog alertDialog = builder.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Something went wrong")
                        ;
                        AlertDialog alertDialog = builder.show();
                    }

                }

                @Override
                public void onFailure(Call<Example_TransferHistory> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Something went wrong");
                    builder.show();
                }

            });
        } else {
            // Connectivity is checked through SpinnerRoll's application context, but the dialog
            // uses the fragment's activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity")
            ;
            AlertDialog alertDialog = builder.show();
        }

    }

    /**
     * Same flow as getDomesticTransfer, but calls the international endpoint. Both methods write
     * the same contentList and recyclerView, so if both requests are pending, the reply that
     * arrives last decides what is shown, whichever button is highlighted.
     */
    private void getInterTransfer() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").getInterTransfer(passParameter()).enqueue(new Callback<Example_TransferHistory>() {
                @Override
                public void onResponse(Call<Example_TransferHistory> call, Response<Example_TransferHistory> response) {
                    Log.e("Response :", "" + response.message());
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body().getStatus().toString().equals("success")) {
                            contentList = response.body().getContent();
                            Collections.reverse(contentList);
                            recyclerViewAdapter = new GiftVoucherViewAdapter(contentList);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getStatus())
                            ;
                            AlertDialog alertDialog = builder.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Something went wrong")
                        ;
                        AlertDialog alertDialog = builder.show();
                    }

                }

                @Override
                public void onFailure(Call<Example_TransferHistory> call, Throwable t) {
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
            builder.setMessage("Check your Internet Connectivity")
            ;
            AlertDialog alertDialog = builder.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its key listener
        // receives no events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each back press once; returning true consumes
                // it, and every other key or the DOWN event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates a new Fragment_Wallet and puts it in the container. The manager and fragment are
     * also stored in MainActivity's static fields, and no back-stack entry is added.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Wallet();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * Both lifecycle overrides only call the base class; the ad objects in MainActivity stay there
     * until a later facebookads or admob call replaces them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
