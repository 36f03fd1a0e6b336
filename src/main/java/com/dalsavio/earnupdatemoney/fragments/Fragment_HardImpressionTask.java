/*
 * Runs a timed impression task. Tapping the button starts a countdown of
 * Fragment_Menu.impression_time seconds that drains a circular fill from 100 toward 0; when it
 * finishes, GetImpressionPoint sends an impression claim at level 3 to the server. Banner and
 * interstitial ads from the network named by "app_ads" are loaded into MainActivity's shared
 * static ad fields. A success reply stores today's impression count and switches to
 * Fragment_HardTask, where Back also leads; other replies and failures are shown in an alert.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.SignupActivity;
import com.dalsavio.earnupdatemoney.models.Example_EasyImpressionTask;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_HardImpressionTask extends Fragment{
    /**
     * The current countdown, null until the first tap; it is replaced on every tap.
     */
    MyCountDownTimer myCountDownTimer;
    CircularFillableLoaders cfl_progress_bar;
    LinearLayout linearLayout;
    Button ib_progress_bar_tap_to_box;
    ProgressDialog pd=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_impress_task, container, false);
        cfl_progress_bar = (CircularFillableLoaders) view.findViewById(R.id.cfl_progress_bar);
        ib_progress_bar_tap_to_box = (Button) view.findViewById(R.id.ib_progress_bar_tap_to_box);
        linearLayout=(LinearLayout)view.findViewById(R.id.adView);
        // The fill starts empty and jumps to just under 100 on the first tick.
        cfl_progress_bar.setProgress(0);
        ib_progress_bar_tap_to_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the old timer first means a re-tap restarts the countdown rather than
                // running two, each of which would send a claim.
                if(myCountDownTimer !=null)
                    myCountDownTimer.cancel();
                // impression_time is in seconds; for example, 30 gives 30000 ms ticking every 1000
                // ms.
                myCountDownTimer = new MyCountDownTimer(Fragment_Menu.impression_time * 1000, 1000);
                myCountDownTimer.start();
            }
        });
        // Only "fb", in any letter case, selects Facebook ads; anything else, including empty,
        // selects AdMob.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        return view;
    }

    private void facebookads(){
        // The static banner is shared with other screens, so the previous one is destroyed before
        // replacement.
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        // Instantiate an AdView view
        MainActivity.mAdView2 = new AdView(getActivity(),PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        // Set a listener to get notified on changes or when the user interact with the ad.
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == MainActivity.mAdView2)
                    Log.d("Ad failed to load: ",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad == MainActivity.mAdView2)
                    Log.d("onAdLoaded",ad.toString());

            }
            // Clicks here are only logged; nothing about them affects the impression claim.
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Constraints","onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints","onLoggingImpression");
            }
        });

        // Load the ad
        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        // Instantiate the interstitial ad
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(),PreferenceHelper.getString("full", ""));

        // Interstitial Ad listener
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the static field after dismissal lets a later screen create a new
                // interstitial.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == MainActivity.mInterstitialAd2)
                    Log.d("Interstitial ad failed",adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mInterstitialAd2)
                    Log.d("Ad loaded.",ad.toString());
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints","onLoggingImpression");
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });

        // Video assets are cached as part of loading the interstitial.
        MainActivity.mInterstitialAd2.loadAd( EnumSet.of(CacheFlag.VIDEO));
    }

    private void admob(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The AdMob banner uses the ad unit id stored under "banner".
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);   // Banner
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", "")); // Banner Id from shared Preference
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {

            }
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {

            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {
                // A fresh request is loaded after each close so the next interstitial is ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    /**
     * An inner class, so its ticks can update this fragment's fill view and its finish can call
     * GetImpressionPoint.
     */
    public class MyCountDownTimer extends CountDownTimer {
        float percentage=100;
        /**
         * Fixed when the timer is built: impression_time 30 gives about 3.33 per tick. Because
         * this is float division, a zero impression_time yields Infinity rather than an exception.
         */
        float ratio = (percentage/Fragment_Menu.impression_time);
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
                // Each tick takes one ratio step off; the int cast truncates, so 96.67 after the
                // first tick of a 30-second task shows as 96.
                percentage=percentage-ratio;
            cfl_progress_bar.setProgress((int) percentage);
            if(percentage==0)
            {
                cfl_progress_bar.setProgress((int) percentage);
            }

        }

        @Override
        public void onFinish() {

            // The claim is sent when the countdown ends, whatever value the fill shows at that
            // moment.
            GetImpressionPoint();
        }
    }

    /**
     * Builds the claim with type "impression", level_id 3, click_status 1 and wifi_status 0, plus
     * the stored user id.
     */
    private Map<String,String> passParameter(){
        Map<String,String> mapsetData = new HashMap<>();
        mapsetData.put("user_id",PreferenceHelper.getString("id",""));
        mapsetData.put("click_status","1");
        mapsetData.put("type","impression");
        mapsetData.put("level_id","3");
        mapsetData.put("wifi_status","0");
        Log.e("Map",mapsetData.toString());
        return mapsetData;
    }
    private void GetImpressionPoint() {
        // Connectivity is tested with the application context before any dialog is created.
        if (SignupActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be dismissed by the user; only the callbacks below close it.
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();
            retrofit2.Call<Example_EasyImpressionTask> callBack = ApiHandler.getApiService("https://api.example/m2m/api/v1/").GetImpressionPoint(passParameter());


            callBack.enqueue(new Callback<Example_EasyImpressionTask>() {


                @Override
                public void onResponse(retrofit2.Call<Example_EasyImpressionTask> call, Response<Example_EasyImpressionTask> response) {

                    Log.e("Response :", "" + response.message());

                    // The spinner is dismissed before the attachment check so it is never left on
                    // screen.
                    pd.dismiss();
                    // The fragment may have detached during the request, and AlertDialog needs its
                    // Activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(response.body().getMessage());
                            alert.show();
                            // Today's hard impression count from the server is stored as a string.
                            PreferenceHelper.putString("today_impression_hard",response.body().getTodayImpression().toString());
                            // A successful claim leaves the task screen at once.
                            onBackPressed();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(response.body().getMessage());
                            alert.show();

                        }

                    } else {
                        // Non-200 replies show the HTTP reason phrase to the user.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage(response.message());
                        alert.show();
                    }
                }


                @Override
                public void onFailure(Call<Example_EasyImpressionTask> call, Throwable t) {
                    pd.dismiss();
                    Log.d("errormsg", "" + t.getMessage());
                    // Same attachment guard as in onResponse, applied before the failure alert is
                    // built.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage(t.getMessage());
                    alert.show();
                }
            });

        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Check your Internet Connectivity");
            alert.show();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Focus is required for the root view's key listener to receive Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers navigation, so one press is handled once, and true
                // consumes it.
                if (event.getAction()== KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    public void onBackPressed(){
        // Navigation writes MainActivity's static fragmentManager and fragment before replacing
        // the container.
        MainActivity.fragmentManager=getFragmentManager();
        MainActivity.fragment=new Fragment_HardTask();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container,MainActivity.fragment).commit();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a running countdown could still reach onFinish after the fragment is gone
        // and start a claim with no Activity.
        if(myCountDownTimer !=null)
        myCountDownTimer.cancel();
    }



    @Override
    public void onPause() {
        super.onPause();

    }

}
