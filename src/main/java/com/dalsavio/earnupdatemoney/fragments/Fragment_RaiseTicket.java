/*
 * Shows a support-ticket form with subject and message fields, a send button and a history button,
 * plus a banner and an interstitial ad picked by the stored "app_ads" preference. On send, the
 * trimmed inputs are checked, kept in the Subject and Description fields, turned into a parameter
 * map and posted with Retrofit, and a success reply opens the ticket history screen. Each screen
 * change here goes through the static MainActivity.fragmentManager and MainActivity.fragment,
 * replacing what sits in R.id.container. The ad objects are also MainActivity statics, shared with
 * the history screen. The back key is caught on the root view and on both text fields instead of
 * by the activity.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Example_Support;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_RaiseTicket extends Fragment implements View.OnClickListener {
    /**
     * Input widgets found in onCreateView; the two buttons route their clicks to this fragment's
     * onClick.
     */
    EditText ed_support_title, ed_support_message;
    Button btn_support_send_request;
    ImageView btn_support_send_history;
    /**
     * Container from R.id.adView that receives the banner view of whichever ad network is chosen.
     */
    LinearLayout linearLayout;

    /**
     * Hold the last trimmed inputs from onClick; passParametersend reads them, so they must be set
     * before sendSupportRequest runs.
     */
    String Description = "";
    String Subject = "";
    boolean isvisible = false;
    LinearLayout titlelayout;
    /**
     * A new dialog is made for each send and dismissed in both Retrofit callbacks.
     */
    ProgressDialog pd = null;

    /**
     * Inflates the form, wires clicks and back-key handling, then attaches ads before returning
     * the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_raise_a_ticket, container, false);
        ed_support_title = (EditText) v.findViewById(R.id.ed_support_title);
        ed_support_message = (EditText) v.findViewById(R.id.ed_support_message);
        btn_support_send_request = (Button) v.findViewById(R.id.btn_support_send_request);
        btn_support_send_history = (ImageView) v.findViewById(R.id.btn_support_send_history);
        btn_support_send_request.setOnClickListener(this);
        btn_support_send_history.setOnClickListener(this);
        linearLayout = (LinearLayout) v.findViewById(R.id.adView);
        // A back key released while a field has focus moves focus to the root view and is
        // consumed, so it does not reach the root listener set in onResume; the next back press,
        // now on the root, leaves the screen.
        ed_support_title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getView().requestFocus();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });
        ed_support_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getView().requestFocus();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });
        // "fb" in any letter case picks the Facebook SDK; any other value, including the empty
        // default, picks Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        return v;
    }

    /**
     * Creates and loads a Facebook banner and interstitial, stored in MainActivity statics so
     * other screens reach the same objects.
     */
    private void facebookads() {


        // Instantiate an AdView object.

        if (MainActivity.mAdView2 != null) {
            // Any banner left in the shared static is destroyed and cleared first, so only the new
            // one stays referenced.
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        // The placement ID comes from the "banner" preference, with an empty default.
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);

        // Set an AdListener for the AdView.
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            // The ad == mAdView2 check skips events from a banner that has since been replaced in
            // the static.
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                if (ad == MainActivity.mAdView2) {

                    Log.d("Ad failed to load: ", error.getErrorMessage());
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
        });

        // Initiate a request to load an ad.
        MainActivity.mAdView2.loadAd();

        // The same destroy-then-replace step as the banner, for the shared interstitial.
        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }
        MainActivity.mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set listeners for the Interstitial Ad
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            // After dismissal the interstitial is destroyed and the static is null until
            // facebookads runs again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                if (ad == MainActivity.mInterstitialAd2) {

                    Log.d("Interstitial ad failed", error.getErrorMessage());
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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

        // Requests the interstitial with video content cached ahead of display.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Google Mobile Ads version of the setup: a standard banner added to the ad container and an
     * interstitial loaded at once; unlike facebookads, nothing earlier in the statics is destroyed
     * first.
     */
    private void admob() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);
        //for full screen//

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // The listener reloads the interstitial whenever one is closed, so a fresh ad is requested
        // after each display.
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
     * Builds the ticket body: user_id from the "id" preference, title from Subject and question
     * from Description, then logs the map.
     */
    private Map<String, String> passParametersend() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferenceHelper.getString("id", ""));
        params.put("title", Subject);
        params.put("question", Description);
        Log.e("Map", params.toString());
        return params;
    }

    /**
     * Posts the ticket if MainActivity.isInternetAvailable reports a connection, otherwise shows
     * an alert and sends nothing.
     */
    private void sendSupportRequest() {

        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(pd.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss the spinner while the request is pending;
            // only the callbacks close it.
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();
            // The map is built at call time, so it carries the values onClick just stored.
            Call<Example_Support> call = ApiHandler.getApiService("https://backend.example/m2m/api/v1/").SendSupport(passParametersend());
            call.enqueue(new Callback<Example_Support>() {
                @Override
                public void onResponse(Call<Example_Support> call, Response<Example_Support> response) {
                    Log.e("Response :", "" + response.message());
                    // Dismissed before any branching, so the spinner closes on every HTTP code.
                    pd.dismiss();
                    // Only HTTP 200 reads the body; status "success" opens the history screen, any
                    // other status just shows the server's message.
                    if (response.code() == 200) {

                        if (response.body().getStatus().equals("success")) {

                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage(response.body().getMessage());
                            dialog.show();
                            // The message dialog is shown before the swap to
                            // Fragment_RaiseTicketHistory, which replaces this fragment in
                            // R.id.container.
                            MainActivity.fragmentManager = getFragmentManager();
                            MainActivity.fragment = new Fragment_RaiseTicketHistory();
                            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                        } else {


                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage(response.body().getMessage());
                            dialog.show();
                        }
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        // Non-200 replies show the HTTP status message, not any body text.
                        dialog.setMessage(response.message());
                        dialog.show();
                    }


                }

                @Override
                public void onFailure(Call<Example_Support> call, Throwable t) {
                    // Network or parsing failures close the spinner and show the exception's
                    // message.
                    pd.dismiss();
                    Log.d("error", "" + t.getMessage());
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage(t.getMessage());
                    dialog.show();
                }
            });


        } else {


            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Check your Internet Connectivity");
            dialog.show();
        }

    }


    /**
     * Makes the root view focusable and focused so it receives key events, then turns a released
     * back key into onBackPressed; other keys pass on unhandled.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces this screen with Fragment_More through the shared MainActivity fragment statics
     * instead of popping a back stack.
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

    /**
     * Dispatches clicks by view id; only the two buttons set up in onCreateView register this
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question:
                if (isvisible) {
                    titlelayout.setVisibility(View.GONE);
                    isvisible = false;
                } else {
                    titlelayout.setVisibility(View.VISIBLE);
                    isvisible = true;
                }
                break;

            case R.id.btn_support_send_request:
                // Trimming makes whitespace-only input count as empty.
                Description = ed_support_message.getText().toString().trim();
                Subject = ed_support_title.getText().toString().trim();

                // Description is checked first, so with both fields empty only "Enter Description"
                // is shown; the request is sent only when both are non-empty.
                if (Description.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter Description", Toast.LENGTH_SHORT).show();

                } else if (Subject.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter Subject", Toast.LENGTH_SHORT).show();
                } else
                    sendSupportRequest();
                break;
            // Opens the ticket history screen without sending anything.
            case R.id.btn_support_send_history:
               {
                   MainActivity.fragmentManager = getFragmentManager();
                   MainActivity.fragment = new Fragment_RaiseTicketHistory();
                   MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
               }
                break;
        }
    }
}
