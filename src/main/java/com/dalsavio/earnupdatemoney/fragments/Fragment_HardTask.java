/*
 * Shows the hard impression task counters and hosts the banner and interstitial ads for that
 * screen. onCreateView binds the views and starts the asynchronous task-list request. It then
 * builds ads with either the Facebook SDK or AdMob, chosen by the stored "app_ads" preference. The
 * response fills the impression counters from the third content entry and saves the allowed and
 * done totals to preferences. onClick later compares those saved totals to decide whether the
 * impression button opens Fragment_HardImpressionTask. Ad objects live in static fields of
 * MainActivity, so building them here replaces the instances any earlier screen created, and the
 * back key, caught in onResume, returns to Fragment_Menu.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Example_TaskList;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_HardTask extends Fragment implements View.OnClickListener {

    /**
     * Container found by the layout's adView id; the banner of whichever ad SDK is chosen is added
     * to it at runtime, so it must be bound before the ad setup runs.
     */
    LinearLayout linearLayout;
    /**
     * Impression counters for allowed, pending and completed counts; these are the only counters
     * the task response writes to.
     */
    TextView tv_easy_task_impression_total, tv_easy_task_impression_pending, tv_easy_task_impression_completed;
    TextView tv_easy_task_install_total, tv_easy_task_install_pending, tv_easy_task_install_completed;
    TextView tv_easy_task_video_total, tv_easy_task_video_pending, tv_easy_task_video_completed;
    /**
     * All three buttons share this fragment as their click listener, and onClick tells them apart
     * by view id.
     */
    ImageButton ib_easy_task_impress_next, ib_easy_task_install_next, ib_easy_task_video_next;

    /**
     * Fragment subclasses need a public no-argument constructor so the framework can recreate
     * them.
     */
    public Fragment_HardTask() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before GetTaskList and the ad setup run, because the response callback
        // writes to the counters and the ad methods add views to linearLayout.
        View view = inflater.inflate(R.layout.fragment_easy_task, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);
        tv_easy_task_impression_total = (TextView) view.findViewById(R.id.tv_easy_task_impression_total);
        tv_easy_task_impression_pending = (TextView) view.findViewById(R.id.tv_easy_task_impression_pending);
        tv_easy_task_impression_completed = (TextView) view.findViewById(R.id.tv_easy_task_impression_completed);
        tv_easy_task_install_total = (TextView) view.findViewById(R.id.tv_easy_task_install_total);
        tv_easy_task_install_pending = (TextView) view.findViewById(R.id.tv_easy_task_install_pending);
        tv_easy_task_install_completed = (TextView) view.findViewById(R.id.tv_easy_task_install_completed);
        tv_easy_task_video_total = (TextView) view.findViewById(R.id.tv_easy_task_video_total);
        tv_easy_task_video_pending = (TextView) view.findViewById(R.id.tv_easy_task_video_pending);
        tv_easy_task_video_completed = (TextView) view.findViewById(R.id.tv_easy_task_video_completed);

        ib_easy_task_impress_next = (ImageButton) view.findViewById(R.id.ib_easy_task_impress_next);
        ib_easy_task_install_next = (ImageButton) view.findViewById(R.id.ib_easy_task_install_next);
        ib_easy_task_video_next = (ImageButton) view.findViewById(R.id.ib_easy_task_video_next);
        ib_easy_task_install_next.setOnClickListener(this);
        ib_easy_task_impress_next.setOnClickListener(this);
        ib_easy_task_video_next.setOnClickListener(this);
        // The task list request is asynchronous, so the counters stay at their layout defaults until
        // the response arrives.
        GetTaskList();

        // Only "fb", in any letter case, selects the Facebook path; any other value, including the
        // empty default when nothing is stored, goes to AdMob.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            admob();
        }


        return view;
    }

    /**
     * Rebuilds the Facebook banner and interstitial kept in MainActivity's static fields. Any
     * existing instance is destroyed and cleared before the new one is created, so at most one of
     * each is held.
     */
    private void facebookads() {
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        // The placement id comes from the "banner" preference, the same key the AdMob path uses as
        // its unit id.
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner",""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);
        MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Comparing against the current static instance ignores callbacks from a banner
                // that has since been replaced by a newer one.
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

        // Same replace-then-create rule as for the banner, using the "full" preference as the
        // interstitial placement id.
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
                // After dismissal the shared interstitial is destroyed and null, and within this
                // class only facebookads creates a new one.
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

        // CacheFlag.VIDEO asks the SDK to cache video assets during loading, so a video
        // interstitial can play once it is shown.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Builds an AdMob banner and interstitial and stores both in MainActivity's static fields,
     * overwriting whatever references were there. Ad units come from the "banner" and "full"
     * preferences.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        // Size and unit id are set before loadAd, as AdMob needs both to be in place before a
        // request.
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // This listener is attached after the load has started; onClick later replaces it with its
        // own listener when it shows the ad.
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

            // Reloading on close keeps the shared interstitial ready for the next isLoaded check
            // in onClick.
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Requests the task list for the stored user "id" through Retrofit's enqueue, so the result
     * arrives later in a callback on the main thread. With no connection, only a dialog is shown
     * and the counters keep their layout values.
     */
    private void GetTaskList() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            Call<Example_TaskList> call = ApiHandler.getApiService("https://backend.example/m2m/api/v1/")
                    .getTaskList(PreferenceHelper.getString("id",""));
            call.enqueue(new Callback<Example_TaskList>() {
                @Override
                public void onResponse(Call<Example_TaskList> call, Response<Example_TaskList> response) {
                    Log.e("Response :", response.message() + "");
                    // Only HTTP 200 is treated as an answer; any other code, including other 2xx
                    // codes, gets the generic message.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            // The hard task is fixed at index 2 of the content list, so a list
                            // with fewer than three entries leaves the counters as they are.
                            // Pending is allowed minus done, for example 20 allowed and 7 done
                            // gives 13 pending.
                            if (response.body().getContent().size() < 3) {
                                return;
                            }
                            int pendingimp = response.body().getContent().get(2).getNoOfImpression() - response.body().getContent().get(2).getPerform().getTotalImpression();
                            // The hard task's impression time is written to a static field of
                            // Fragment_Menu and is overwritten on every successful response.
                            Fragment_Menu.impression_time = response.body().getContent().get(2).getImpressionTime();
                            tv_easy_task_impression_total.setText(response.body().getContent().get(2).getNoOfImpression().toString());
                            tv_easy_task_impression_completed.setText(response.body().getContent().get(2).getPerform().getTotalImpression().toString());
                            tv_easy_task_impression_pending.setText(String.valueOf(pendingimp));

                            // Both values are stored as strings, and onClick compares them as
                            // text: "20" and "20" count as finished, while any difference leaves
                            // the button active.
                            PreferenceHelper.putString("today_impression_hard", response.body().getContent().get(2).getNoOfImpression().toString());
                            PreferenceHelper.putString("total_impression_hard", response.body().getContent().get(2).getPerform().getTotalImpression().toString());


                        } else {
                            // The fragment may already be detached when the answer arrives;
                            // without an activity no dialog can be built, so the result is
                            // dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // A non-success answer shows the server's status text as the message.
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

                // A network failure leaves the counters unfilled and shows the same message as a
                // failed answer.
                @Override
                public void onFailure(Call<Example_TaskList> call, Throwable t) {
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
        // The root view has to be focusable and focused for its key listener to receive hardware
        // key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is consumed, giving one navigation per press; the
                // key-down and all other keys return false and pass on.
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
     * Replaces the container with a new Fragment_Menu and records the manager and fragment in
     * MainActivity's static fields; commit only schedules the transaction.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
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

    @Override
    public void onClick(View v) {
        // Only the impression button is handled here, so taps on the install and video buttons do
        // nothing.
        if (v.getId() == R.id.ib_easy_task_impress_next) {

            // Compares the two values GetTaskList saved; if neither has been stored, both default
            // to "" and compare equal, so the finished dialog is shown.
            if (PreferenceHelper.getString("today_impression_hard", "").equals(PreferenceHelper.getString("total_impression_hard", ""))){
                AlertDialog.Builder alertname = new AlertDialog.Builder(getActivity());
                alertname.setMessage("Today's tasks over for this option");
                alertname.show();

            }else {
                // Reads the AdMob interstitial that admob() sets. When it is loaded, navigation
                // waits until the ad is closed; otherwise the screen switches at once.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    // This listener replaces the one set in admob(), so it has to reload the
                    // interstitial itself as well as navigate.
                    MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            MainActivity.fragmentManager = getFragmentManager();
                            MainActivity.fragment = new Fragment_HardImpressionTask();
                            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                        }


                    });
                } else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_HardImpressionTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }

        }
    }

    /**
     * TextUtils.isEmpty covers both null and empty input, which return false before any matching;
     * otherwise the whole sequence must match Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
