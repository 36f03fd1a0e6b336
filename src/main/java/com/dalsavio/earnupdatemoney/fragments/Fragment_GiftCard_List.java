/*
 * Shows a list of items that coins can be redeemed for, lets the user switch between a domestic
 * and an international list, and sends a redeem request for a tapped item. onCreateView loads the
 * domestic list, then sets up a banner and an interstitial ad from one of two ad SDKs, chosen by a
 * stored preference. Each successful list fetch replaces contentList and builds a new
 * VoucherListRecyclerViewAdapter. That adapter calls back into ImageViewListClicked, which opens a
 * dialog, computes the payout from the entered coins and the item's charge, and posts it to the
 * endpoint chosen by the Request field. Instance fields carry the charge details and computed
 * amounts from the dialog to passParameterSendRedeemRequest, so they are set before either send
 * method runs.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dalsavio.earnupdatemoney.adapters.VoucherListRecyclerViewAdapter;
import com.dalsavio.earnupdatemoney.itemclicklistener.RedeemitemViewClickListener;
import com.dalsavio.earnupdatemoney.models.Content_DomesticExchange;
import com.dalsavio.earnupdatemoney.models.Example_DomesticExchange;
import com.dalsavio.earnupdatemoney.models.Example_DomesticTransfer;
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

/**
 * Implements RedeemitemViewClickListener so the list adapter can hand a tapped item's charge,
 * charge type, rate, name and currency back to ImageViewListClicked.
 */
public class Fragment_GiftCard_List extends Fragment implements RedeemitemViewClickListener {

    /**
     * Tab buttons: the selected one is drawn in the highlight colour and the other in black.
     */
    Button domestic, inter;
    LinearLayout linearLayout;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Rebuilt on every successful list fetch rather than updated in place.
     */
    VoucherListRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Replaced by the server's content list on each successful fetch and then reversed in place.
     */
    List<Content_DomesticExchange> contentList = new ArrayList<>();

    /**
     * Request decides which send endpoint the Redeem button uses. It starts as Domestic to match
     * the list loaded in onCreateView, and the two tab buttons switch it. MobileNo and RedeemName
     * are copied from the dialog just before sending.
     */
    String Request = "Domestic", MobileNo = "", RedeemName = "";
    /**
     * Computed in the Redeem handler and sent as strings. Both keep their last values between
     * dialogs.
     */
    float Amount = 0f, Charge_Amount = 0f;
    /**
     * Charge, Charge_Type and Currency come from the tapped item, and Point and EmailID from the
     * dialog fields. passParameterSendRedeemRequest reads all of them.
     */
    String Charge = "", Charge_Type = "", Point = "", Currency = "", EmailID = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.giftcard_list, container, false);

        //for RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A grid with a single span lays the items out as one column.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        domestic = (Button) (view.findViewById(R.id.domestic));
        inter = (Button) (view.findViewById(R.id.inter));
        // The domestic tab starts highlighted because the domestic list is the one loaded below.
        domestic.setTextColor(Color.parseColor("#76A6EF"));

        domestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                domestic.setTextColor(Color.parseColor("#76A6EF"));
                inter.setTextColor(Color.parseColor("#000000"));
                // The fetch only enqueues a call, so Request is already updated by the time its
                // response arrives.
                GetDomesticExchange();
                Request = "Domestic";
            }
        });

        inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter.setTextColor(Color.parseColor("#76A6EF"));
                domestic.setTextColor(Color.parseColor("#000000"));
                GetInterExchange();
                Request = "Inter";

            }
        });

        // Container that receives whichever banner view the ad setup creates.
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);
        GetDomesticExchange();

        // Any value other than fb, compared without case, selects the Google Mobile Ads path. That
        // includes the empty default.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            facebookads();
        } else
        {
            admob();
        }

        return view;
    }

    /**
     * Builds a fresh banner and interstitial with the com.facebook.ads classes and stores them in
     * MainActivity's static fields, so those fields always hold the latest instances.
     */
    private void facebookads() {
        // Destroys any banner left from an earlier call before replacing it, so only one is kept.
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        // The placement ID comes from the banner preference, and the ad is added to the container
        // before it loads.
        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);

        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores callbacks from any banner other than the one
                // currently held.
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

// Request an ad
        MainActivity.mAdView2.loadAd();

        // The same destroy-and-replace step, applied to the interstitial.
        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));


        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the interstitial is destroyed and the field cleared, so another
                // call to facebookads is needed before a new one exists.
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
                if (ad == MainActivity.mInterstitialAd2)
                {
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

            // The interstitial is loaded with the video cache flag. Nothing in this class shows
            // it.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }
        });

// Request an interstitial ad for full screen.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));


    }

    /**
     * Google Mobile Ads variant. It builds a banner, loads it and adds it to the ad container,
     * then loads an interstitial whose unit ID comes from the full preference.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd. Its only active callback, onAdClosed, cannot fire
        // before the ad has been shown.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Starts loading the next interstitial as soon as one is closed, so another can be
                // shown later without a new setup.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * Common body for both list fetches: the stored user id and push token, the app name from
     * resources, and a wifi_status that is always sent as 0.
     */
    private Map<String, String> Passparameter() {
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("user_id", PreferenceHelper.getString("id", ""));
        mapParameter.put("gcm_id", PreferenceHelper.getString("gcm_id", ""));
        mapParameter.put("app_name", getString(R.string.app_name));
        mapParameter.put("wifi_status", "0");

        // only the keys are logged, the map holds the push token
        Log.e("Map", mapParameter.keySet().toString());
        return mapParameter;
    }

    /**
     * Fetches the domestic list when a connection is available, and otherwise shows a connectivity
     * dialog at once.
     */
    private void GetDomesticExchange() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").GetDomesticExchange(Passparameter())
                    .enqueue(new Callback<Example_DomesticExchange>() {
                @Override
                public void onResponse(Call<Example_DomesticExchange> call, Response<Example_DomesticExchange> response) {
                    Log.e("Response :", response.message() + "");
                    // The response can arrive after the fragment has left its activity. Returning
                    // here avoids building dialogs or setting adapters without one.
                    if (getActivity() == null) {
                        return;
                    }

                    // Only HTTP 200 counts as a reply. The body's status must then equal success
                    // exactly, and any other status text is shown as the dialog message.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            contentList = response.body().getContent();

                            // Reverses the server's list in place before it is shown, so the last
                            // item returned appears first.
                            Collections.reverse(contentList);

                            recyclerViewAdapter = new VoucherListRecyclerViewAdapter(contentList, Fragment_GiftCard_List.this, Fragment_GiftCard_List.this);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getStatus());
                            builder.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // For non-2xx codes Retrofit leaves body null, so the HTTP reason phrase
                        // is the fallback message.
                        builder.setMessage(response.body() != null ? response.body().getStatus() : response.message());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_DomesticExchange> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(t.getMessage());
                    builder.show();
                }
            });
        }
        else {
            // With no connection nothing is requested, and the current list and Request value stay
            // as they were.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * Same flow as GetDomesticExchange against the international endpoint. The reply uses the same
     * model, so the same adapter renders it.
     */
    private void GetInterExchange() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").GetInterExchange(Passparameter())
                    .enqueue(new Callback<Example_DomesticExchange>() {
                @Override
                public void onResponse(Call<Example_DomesticExchange> call, Response<Example_DomesticExchange> response) {
                    Log.e("Response :", response.message() + "");
                    if (getActivity() == null) {
                        return;
                    }

                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            contentList = response.body().getContent();

                            Collections.reverse(contentList);

                            recyclerViewAdapter = new VoucherListRecyclerViewAdapter(contentList, Fragment_GiftCard_List.this, Fragment_GiftCard_List.this);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getStatus());
                            builder.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(response.body() != null ? response.body().getStatus() : response.message());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_DomesticExchange> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(t.getMessage());
                    builder.show();
                }
            });
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once. Returning true consumes
                // the event, so the default back handling does not also run.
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
     * Returns to the wallet screen by replacing the container fragment. Both the manager and the
     * new fragment are recorded in MainActivity's static fields.
     */
    public void onBackPressed() {

        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Wallet();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment)
                .commit();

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
     * Called by the adapter when an item is tapped. It stores the item's charge, charge type and
     * currency, then shows a dialog asking for coins, a mobile number and, for Paypal only, an
     * email. The point argument is the item's rate and is used only in the payout formula, and
     * text_details is not read.
     */
    @Override
    public void ImageViewListClicked(String charge, String type, String point, String name, String currency, String text_details) {
        Charge = charge;
        Charge_Type = type;
        Currency = currency;

        View view = getActivity().getLayoutInflater().inflate(R.layout.redeemdialog, null);

        final EditText mobilenumber = (EditText) view.findViewById(R.id.mobilenumber);
        final EditText amount = (EditText) view.findViewById(R.id.amount);
        final EditText email   = (EditText) view.findViewById(R.id.email);
        final TextView redeemid = (TextView) view.findViewById(R.id.redeemid);

        redeemid.setText(name);

        // The email field is shown only when the item name is exactly Paypal, and the same test
        // gates email validation below.
        if(redeemid.getText().toString().equals("Paypal"))
            email.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Outside taps and the back key don't close the dialog; only its two buttons do.
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Redeem", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                RedeemName = redeemid.getText().toString().trim();
                Point = amount.getText().toString().trim();
                EmailID = email.getText().toString().trim();
                MobileNo = mobilenumber.getText().toString().trim();

                // Checking for empty input first keeps Integer.valueOf below from being reached
                // with an empty string.
                if(Point.length()<=0)
                {
                    Toast.makeText(getActivity(),"Enter Coins",Toast.LENGTH_SHORT).show();
                }
                else if(redeemid.getText().toString().equals("Paypal") && !Fragment_Menu.isValidEmail(EmailID))
                {
                    Toast.makeText(getActivity(),"Enter Valid Email id",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Payout in currency units from coins and the item's point rate. Percentage
                    // example: 1000 coins, charge 5 and point 100 give Charge_Amount
                    // (1000*5/100)/100 = 0.5 and Amount 1000/100 - 0.5 = 9.5. Otherwise the charge
                    // is a flat deduction, so charge 2 gives 10 - 2 = 8.
                    if (Charge_Type.equals("percentage"))
                    {
                        // In both branches the entered coins go through Integer.valueOf, so the
                        // value must be a whole number. Here point goes through Integer.valueOf as
                        // well.
                        Charge_Amount = ((Integer.valueOf(amount.getText().toString().trim()) * Float.parseFloat(charge)) / 100) / Integer.valueOf(point);
                        Amount = (Integer.valueOf(amount.getText().toString().trim()) / Float.parseFloat(point)) - Charge_Amount;
                    } else {
                        Charge_Amount = Float.parseFloat(charge);
                        Amount = (Integer.valueOf(amount.getText().toString().trim()) / Float.parseFloat(point)) - Charge_Amount;
                    }

                    // A request is sent only for a positive payout and a mobile number of exactly
                    // ten characters. Request picks the endpoint from the tab last selected.
                    if(Amount > 0 && MobileNo.length() == 10)
                    {
                        if (Request.equals("Domestic"))
                            SendRedeemRequestDomestic();
                        else SendRedeemRequestInter();
                    }
                    else {
                        Toast.makeText(getActivity(),"Not Valid Request",Toast.LENGTH_SHORT).show();
                    }

                }
                // The dialog closes after every Redeem tap, whether or not a request was sent, so
                // rejected input has to be entered again.
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the redeem body from the fields set by ImageViewListClicked and its Redeem handler.
     * amount and charge_amount are float strings such as 9.5.
     */
    private Map<String, String> passParameterSendRedeemRequest() {
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("user_id", PreferenceHelper.getString("id", ""));
        mapParameter.put("amount", String.valueOf(Amount));
        mapParameter.put("charge_amount", String.valueOf(Charge_Amount));
        mapParameter.put("charge", Charge);
        mapParameter.put("charge_type", Charge_Type);
        mapParameter.put("point", Point);
        mapParameter.put("name", RedeemName);
        mapParameter.put("mobile_no", MobileNo);
        mapParameter.put("currency", Currency);
        mapParameter.put("email", EmailID);

        Log.e("Map", mapParameter.toString());
        return mapParameter;
    }

    /**
     * Posts the redeem request to the domestic endpoint and shows the server's message in a
     * dialog.
     */
    private void SendRedeemRequestDomestic() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/")
                    .SendRedeemRequestDomestic(passParameterSendRedeemRequest())
                    .enqueue(new Callback<Example_DomesticTransfer>() {
                @Override
                public void onResponse(Call<Example_DomesticTransfer> call, Response<Example_DomesticTransfer> response) {
                    Log.e("Response :", response.message() + "");

                    // As with the list fetch, only HTTP 200 with the exact status success counts
                    // as success. Any other status still shows the body's message.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            // The new balance is saved before the activity check, so it is kept
                            // even if the fragment has already left its activity.
                            PreferenceHelper.putString("balance", response.body().getBalance());
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getMessage());
                            builder.show();

                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getMessage());
                            builder.show();
                        }
                    } else if (getActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(response.message());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_DomesticTransfer> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(t.getMessage());
                    builder.show();
                    Log.d("voucherlisterroe", "" + t.getMessage());
                }
            });
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * Same as SendRedeemRequestDomestic but posts to the international endpoint. Both send the
     * same body.
     */
    private void SendRedeemRequestInter() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/")
                    .SendRedeemRequestInter(passParameterSendRedeemRequest())
                    .enqueue(new Callback<Example_DomesticTransfer>() {
                @Override
                public void onResponse(Call<Example_DomesticTransfer> call, Response<Example_DomesticTransfer> response) {
                    Log.e("Response :", response.message() + "");

                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            // Saved before the activity check for the same reason as in the
                            // domestic request.
                            PreferenceHelper.putString("balance", response.body().getBalance());
                            if (getActivity() == null) {
                                return;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getMessage());
                            builder.show();

                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getMessage());
                            builder.show();
                        }
                    } else if (getActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(response.message());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_DomesticTransfer> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(t.getMessage());
                    builder.show();
                    Log.d("voucherlisterroe", "" + t.getMessage());
                }
            });
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }
}
