/*
 * Runs the medium-level impression task: a tap starts a countdown of Fragment_Menu.impression_time
 * seconds that drains a circular fill indicator, and when the countdown finishes the fragment
 * sends an impression claim with level_id 2 to the API. The impression time is set by
 * Fragment_MediumTask.GetTaskList from entry index 1 of the task list, so that screen must have
 * received its response first. Banner and interstitial ads are built when the view is created, and
 * the ad objects live in MainActivity's static fields, which other screens share. A successful
 * claim stores the new daily count and returns to Fragment_MediumTask, which the back key also
 * does.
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class Fragment_MediumImpressionTask extends Fragment {
    CircularFillableLoaders cfl_progress_bar;
    Button ib_progress_bar_tap_to_box;
    /**
     * The running timer, null until the first tap; it is kept so that a later tap or onDestroy can
     * cancel it.
     */
    MyCountDownTimer myCountDownTimer;
    LinearLayout linearLayout;
    public AdView mAdView;
    /**
     * A new dialog is created for each claim, and both request callbacks dismiss it.
     */
    ProgressDialog pd = null  ;

    LinearLayout linearLayout1;
    public AdView mAdView1;



    public Fragment_MediumImpressionTask() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_impress_task, container, false);
        cfl_progress_bar=(CircularFillableLoaders)view.findViewById(R.id.cfl_progress_bar);
        ib_progress_bar_tap_to_box=(Button)view.findViewById(R.id.ib_progress_bar_tap_to_box);
        linearLayout = (LinearLayout)view.findViewById(R.id.adView);


        // The indicator starts empty and the first timer tick sets it close to 100.
        cfl_progress_bar.setProgress(0);

        ib_progress_bar_tap_to_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the old timer makes a repeated tap restart the countdown, so two
                // timers never run at once and the claim is not sent twice.
                if (myCountDownTimer != null)
                    myCountDownTimer.cancel();
                // For example, an impression_time of 30 gives 30000 ms in total with a tick every
                // 1000 ms.
                myCountDownTimer = new MyCountDownTimer(Fragment_Menu.impression_time*1000, 1000);
                myCountDownTimer.start();
            }
        });

        // Only a stored "app_ads" value equal to "fb" (case ignored) selects Facebook; any other
        // value, or none, selects AdMob.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")) {
            facebookads();
        }else {
            admob();
        }

        return view;
    }

    /**
     * Destroys any Facebook banner and interstitial held in MainActivity before replacing them,
     * adds the new banner to this screen's layout and loads both ads; the listeners only log.
     */
    private void facebookads() {
        //BANNER ADS
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        linearLayout.addView(MainActivity.mAdView2);
        // Set an ad listener to be notified of ad events
        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Check which ad failed to load
                if (ad == MainActivity.mAdView2) {
                    // AdView banner failed to load ,
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Check which ad loaded
                if (ad == MainActivity.mAdView2) {
                    // AdView banner load successfully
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
        // Request an ad from Facebook
        MainActivity.mAdView2.loadAd();
        //BANNER END

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }

        //INTERSTIAL ADS
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set listeners for the Interstitial Ad
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After it is dismissed the interstitial is destroyed and cleared, so another one
                // exists only when some screen runs facebookads again.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Check which ad failed to load
                if (ad == MainActivity.mInterstitialAd2) {
                    // Interstitial failed to load
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Check which ad loaded
                if (ad == MainActivity.mInterstitialAd2) {
                    // Interstitial loaded successfully
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //Ad impression logged calback
                Log.d("Constraints", "onLoggingImpression");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        // CacheFlag.VIDEO asks the SDK to cache video assets while it loads the ad.
        MainActivity.mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * The banner goes into this fragment's own mAdView field, while the interstitial replaces the
     * shared MainActivity.mInterstitialAd.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(getActivity());
        mAdView.setAdSize( com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);


        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Reloading on close keeps a fresh interstitial ready for the next show.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    //START COUNTER
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * percentage starts at 100, and ratio is fixed when the timer is built: an impression_time
         * of 20 gives 5, so the ticks go 95, 90, 85 and so on.
         */
        float percentage = 100;
        float ratio = percentage / Fragment_Menu.impression_time;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            percentage = percentage - ratio;
            // The cast truncates the value, so 66.67 is drawn as 66.
            cfl_progress_bar.setProgress((int) percentage);
            if (percentage == 0) {
                cfl_progress_bar.setProgress((int) percentage);
            }
        }

        @Override
        public void onFinish() {
            // The claim is sent only when the countdown completes; cancelling the timer skips this
            // call.
            GetImpressionPoint();
        }

    }


    //END COUNTER

    private Map<String, String> passParameter() {
        // Builds the claim's fields: the user id from the "id" preference, click_status 1, type
        // "impression", level_id 2 and wifi_status 0.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("user_id", PreferenceHelper.getString("id", ""));
        parameter.put("click_status", "1");
        parameter.put("type", "impression");
        parameter.put("level_id", "2");
        parameter.put("wifi_status", "0");
        Log.e("Map", parameter.toString());

        return parameter;

    }

    /**
     * If connectivity is present, shows a spinner and sends the claim asynchronously; otherwise it
     * only shows a connectivity message.
     */
    private void GetImpressionPoint() {
        if (SignupActivity.isInternetAvailable(SpinnerRoll.appContext)) {

            //Code For Progress Bar
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            // A non-cancelable spinner keeps the user on the screen until a callback dismisses it.
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();


            ApiHandler.getApiService("https://api.example/m2m/api/v1/").GetImpressionPoint(passParameter()).enqueue(new Callback<Example_EasyImpressionTask>() {
                @Override
                public void onResponse(Call<Example_EasyImpressionTask> call, Response<Example_EasyImpressionTask> response) {
                    Log.e("Response :", "" + response.message());

                    // The spinner is dismissed before the detach check, so it closes even if the
                    // fragment has already left.
                    pd.dismiss();
                    // The callback can arrive after the fragment has detached, and building a
                    // dialog needs a live activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {

                            final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                            postDialogBuilder.setMessage(response.body().getMessage());
                            postDialogBuilder.show();
                            // The response's daily count overwrites "today_impression_medium",
                            // which Fragment_MediumTask compares with "total_impression_medium" to
                            // decide whether the task is over.
                            PreferenceHelper.putString("today_impression_medium",response.body().getTodayImpression().toString());
                            // Returning to Fragment_MediumTask makes it fetch the task list again
                            // and rewrite both stored counts.
                            onBackPressed();

                        } else {
                            final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                            postDialogBuilder.setMessage(response.body().getMessage());
                            postDialogBuilder.show();
                        }
                    } else {
                        final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                        // For a status other than 200 the HTTP reason phrase is shown, because the
                        // body is not read.
                        postDialogBuilder.setMessage(response.message());
                        postDialogBuilder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_EasyImpressionTask> call, Throwable t) {

                    // Runs on network or conversion errors; it shows the exception's message.
                    pd.dismiss();


                    Log.d("errormsg", "" + t.getMessage());
                    if (getActivity() == null) {
                        return;
                    }
                    final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                    postDialogBuilder.setMessage(t.getMessage());
                    postDialogBuilder.show();
                }
            });
        } else {
            final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
            postDialogBuilder.setMessage("Check your Internet Connectivity");
            postDialogBuilder.show();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, so that the back key
        // reaches the listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of the back key is handled and consumed; every other event
                // returns false and continues normally.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    onBackPressed();


                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Replaces the container with a new Fragment_MediumTask without adding to the back stack, and
     * records the manager and fragment in MainActivity's static fields.
     */
    public void onBackPressed() {

        MainActivity.fragmentManager= getFragmentManager();
        MainActivity.fragment=new Fragment_MediumTask();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops onFinish from sending a claim after the screen is gone.
        if (myCountDownTimer != null)
            myCountDownTimer.cancel();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
