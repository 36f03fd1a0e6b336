/*
 * Shows the signed-in user's wallet breakdown fetched from a remote API, lets the user open the
 * gift card list or the redeem history, and hosts a banner and an interstitial ad from whichever
 * network the stored "app_ads" preference selects. onCreateView binds the views, starts the
 * asynchronous wallet request, wires the two buttons and then builds the ads into the layout.
 * Navigation and ad objects live in static fields on MainActivity (fragmentManager, fragment,
 * mInterstitialAd, mAdView2, mInterstitialAd2), so each new instance of this fragment replaces
 * what an earlier screen left there. A back-key listener set in onResume returns to Fragment_Menu.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Example_Wallet;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Wallet extends Fragment {

    /**
     * Text views bound in onCreateView and filled by the wallet response; every coin row gets a "
     * .RS" suffix, while the total amount is shown without it.
     */
    TextView tv_wallet_amount, tv_wallet_impression_coin, tv_wallet_install_coin, tv_wallet_welcome_coin, tv_wallet_level_income_coin, tv_wallet_self_coin, tv_wallet_pending_coin, tv_wallet_video_coin, tv_wallet_recharge_coin, textView3;
    Button btn_wallet_transfer, btn_wallet_transfer_history;
    /**
     * Google banner, created only on the admob() path.
     */
    AdView mAdView;

    /**
     * Holder with the id adView that receives whichever banner the selected network produces.
     */
    LinearLayout linearLayout;

    /**
     * Empty public constructor so the framework can recreate the fragment by reflection.
     */
    public Fragment_Wallet() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);

        tv_wallet_amount = (TextView) rootView.findViewById(R.id.tv_wallet_amount);
        tv_wallet_impression_coin = (TextView) rootView.findViewById(R.id.tv_wallet_impression_coin);
        tv_wallet_install_coin = (TextView) rootView.findViewById(R.id.tv_wallet_install_coin);
        tv_wallet_welcome_coin = (TextView) rootView.findViewById(R.id.tv_wallet_welcome_coin);
        tv_wallet_self_coin = (TextView) rootView.findViewById(R.id.tv_wallet_self_coin);
        tv_wallet_level_income_coin = (TextView) rootView.findViewById(R.id.tv_wallet_level_income_coin);
        tv_wallet_pending_coin = (TextView) rootView.findViewById(R.id.tv_wallet_pending_coin);
        tv_wallet_video_coin = (TextView) rootView.findViewById(R.id.tv_wallet_video_coin);
        tv_wallet_recharge_coin = (TextView) rootView.findViewById(R.id.tv_wallet_recharge_coin);
        btn_wallet_transfer = (Button) rootView.findViewById(R.id.btn_wallet_transfer);
        btn_wallet_transfer_history = (Button) rootView.findViewById(R.id.btn_wallet_transfer_history);

        linearLayout = (LinearLayout) rootView.findViewById(R.id.adView);

        // The request is asynchronous, so it can start before the listeners below are wired; the
        // text views it writes to are already bound above.
        GetWallet();

        btn_wallet_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an ad ready, navigation waits until the ad is closed; this listener
                // replaces the one set in admob(), so it must reload the ad itself.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();

                            // Requests the next interstitial right away, so a later tap can find
                            // one loaded.
                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            // Navigation records the manager and the new fragment in
                            // MainActivity's statics, then swaps the container contents without
                            // adding to the back stack.
                            MainActivity.fragmentManager = getFragmentManager();
                            MainActivity.fragment = new Fragment_GiftCard_List();
                            MainActivity.fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.container, MainActivity.fragment)
                                    .commit();
                        }
                    });
                } else {
                    // No ad is ready, so the gift card list opens immediately.
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_GiftCard_List();
                    MainActivity.fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, MainActivity.fragment)
                            .commit();
                }

            }
        });

        btn_wallet_transfer_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same show-then-navigate pattern as the transfer button, but the target is the
                // redeem history.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();

                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            MainActivity.fragmentManager = getFragmentManager();
                            MainActivity.fragment = new Fragment_RedeemHistory();
                            MainActivity.fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.container, MainActivity.fragment)
                                    .commit();
                        }
                    });
                } else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_RedeemHistory();
                    MainActivity.fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, MainActivity.fragment)
                            .commit();
                }
            }
        });

        // Only "fb" (any case) selects Facebook Audience Network; any other value, including the
        // empty default, selects Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }

        return rootView;
    }

    /**
     * Builds a Facebook banner and preloads a Facebook interstitial, each kept in a MainActivity
     * static.
     */
    private void facebookads() {
        // A banner from an earlier view may still be held statically; it is destroyed before it is
        // replaced, so only one stays live.
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        // The placement id comes from the "banner" preference; the banner is 50dp tall.
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Identity check ignores callbacks that belong to any other ad object.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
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
        MainActivity.mAdView2.loadAd();

        // Same replace-and-destroy step for the interstitial held from an earlier view.
        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        // Set the adListener
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the interstitial is released and the field nulled; a new one is
                // created only when facebookads runs again.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }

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
        });

        // CacheFlag.VIDEO asks the SDK to cache video assets while loading, before any display.
        MainActivity.mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Builds a Google banner into the layout and a Google interstitial stored in
     * MainActivity.mInterstitialAd, which both buttons check.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner is made for every view creation; its unit id comes from the "banner"
        // preference.
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);

        // Replaces the shared interstitial each time the view is created, and starts its first
        // load right away.
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // Reloads after closing; this listener stays in effect only until a button tap
            // installs its own.
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Builds the form fields for the wallet request; a missing preference becomes an empty string,
     * and wifi_status is always "0".
     */
    private Map<String, String> passParameter() {
        Map<String, String> params1 = new HashMap<>();
        params1.put("user_id", PreferenceHelper.getString("id", ""));
        params1.put("gcm_id", PreferenceHelper.getString("gcm_id", ""));
        params1.put("app_name", getString(R.string.app_name));
        params1.put("wifi_status", "0");
        Log.e("Map", params1.toString());
        return params1;
    }

    /**
     * Fetches the wallet and fills the text views, or shows a dialog on offline, failure, non-200
     * or non-success status.
     */
    private void GetWallet() {
        // Offline means no request is made at all; the dialog below explains why.
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            // Builds the service for a fixed base URL and enqueues the call; Retrofit on Android
            // delivers the callbacks on the main thread.
            Call<Example_Wallet> call = ApiHandler.getApiService("https://api.example/m2m/api/v1/").getWallet(passParameter());
            call.enqueue(new Callback<Example_Wallet>() {
                @Override
                public void onResponse(Call<Example_Wallet> call, Response<Example_Wallet> response) {
                    Log.e("Response :", "" + response.message());
                    // The fragment may be detached by the time the reply arrives; without an
                    // activity there is no context for views or dialogs, so the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only status code 200 counts; for example 201 or 404 both fall to the generic
                    // "Something went wrong" dialog.
                    if (response.code() == 200) {
                        // The status must equal "success" exactly, case included; any other value
                        // is itself shown as the dialog message.
                        if (response.body().getStatus().equals("success")) {
                            tv_wallet_amount.setText(response.body().getTotalCredit());
                            tv_wallet_impression_coin.setText(response.body().getTotalImpression() + " .RS");
                            tv_wallet_install_coin.setText(response.body().getInstallCredit() + " .RS");
                            tv_wallet_welcome_coin.setText(response.body().getWelcomeCredit() + " .RS");
                            tv_wallet_self_coin.setText(response.body().getMyCredit() + " .RS");
                            tv_wallet_level_income_coin.setText(response.body().getFriendCredit() + " .RS");
                            tv_wallet_pending_coin.setText(response.body().getPendingWithdrawal() + " .RS");
                            tv_wallet_video_coin.setText(response.body().getTotalVideo() + " .RS");
                            // The recharge row displays the total withdrawal figure.
                            tv_wallet_recharge_coin.setText(response.body().getTotalWithdrawal() + " .RS");

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getStatus());
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Something went wrong");
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_Wallet> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Something went wrong");
                    builder.show();
                }
            });
        } else {
            // This branch runs synchronously inside onCreateView, so the activity is still
            // available for the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; without this the back
        // key would not reach the listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release is handled, so one press navigates once; the press itself
                // returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Goes to the menu by replacing the container, the same way the buttons navigate, rather than
     * popping a back stack entry.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager
                .beginTransaction()
                .replace(R.id.container, MainActivity.fragment)
                .commit();
    }

    /**
     * Only calls through; ad objects in MainActivity statics are released by facebookads on its
     * next run or by the interstitial dismissal, not here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
