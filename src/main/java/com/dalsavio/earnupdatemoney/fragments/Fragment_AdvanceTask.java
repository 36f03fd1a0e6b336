/*
 * Shows the advance level's impression counters and leads into the timed impression task. On
 * creation it fetches the task list for the stored user id and reads the fourth entry. From that
 * entry it fills the total, completed and pending impression counts, and it publishes the entry's
 * impression time through Fragment_Menu.impression_time for the countdown in
 * Fragment_AdvanceImpressionTask. The same reply is cached in preferences as
 * today_impression_advance and total_impression_advance, which the impression button compares to
 * block further tasks once they match. Ads are set up as on the impression screen, and the back
 * key returns to Fragment_Menu.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the three next buttons, so each click routes through
 * onClick by view id.
 */
public class Fragment_AdvanceTask extends Fragment implements View.OnClickListener{

    TextView tv_easy_task_impression_total,tv_easy_task_impression_pending,tv_easy_task_impression_completed;
    TextView tv_easy_task_install_total,tv_easy_task_install_pending,tv_easy_task_install_completed;
    TextView tv_easy_task_video_total,tv_easy_task_video_pending,tv_easy_task_video_completed;
    ImageButton ib_easy_task_impress_next,ib_easy_task_install_next,ib_easy_task_video_next;
    /**
     * Ad container with id adView.
     */
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // The request starts before ad setup, and its callback fills the counters later on the
        // main thread.
        GetTaskList();

        // Only the value fb, ignoring case, selects Facebook; anything else, including an unset
        // preference, uses AdMob.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            admob();
        }

        return view;
    }

    /**
     * Same Facebook setup as the impression screen. It destroys and replaces the shared banner and
     * interstitial on MainActivity, so the fragment that ran it last owns them.
     */
    private void facebookads() {

        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        // The previous banner was destroyed above, so only this fragment's banner stays live in
        // the shared field.
        linearLayout.addView(MainActivity.mAdView2);
        // Set an AdListener
        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

                // Skips logging when a newer banner has replaced this one in the static field.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", error.getErrorMessage());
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
                // Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");


            }
        });

        MainActivity.mAdView2.loadAd();

        //  Interstitial Ads
        if (MainActivity.mInterstitialAd2 != null) {
            // Releases the interstitial built by the previous fragment before creating this one.
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        // Set listeners for the Interstitial Ad
        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                MainActivity.mInterstitialAd2.destroy();
                // After dismissal the field stays null until facebookads runs again.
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
        // Loads with video caching enabled.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Creates a new AdMob banner and interstitial on every view creation and stores them on
     * MainActivity.
     */
    private void admob() {

        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // This listener only reloads after the ad is closed; onClick installs one that also opens
        // the impression task.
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

            @Override
            public void onAdClosed() {
                // Queues the next interstitial so that a later isLoaded check can succeed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Loads the task list and fills the impression counters from the entry at index 3. When
     * offline it only shows an alert.
     */
    private void GetTaskList() {

        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://backend.example/api/v1/").getTaskList(PreferenceHelper.getString("id", "")).enqueue(new Callback<Example_TaskList>() {
                @Override
                public void onResponse(Call<Example_TaskList> call, Response<Example_TaskList> response) {
                    Log.e("Response :", "" + response.message());

                    if (response.code()==200) {
                        if (response.body().getStatus().equals("success")) {
                            // A list without the advance entry (index 3) leaves the counters as they are.
                            if (response.body().getContent().size() < 4) {
                                return;
                            }
                            // Pending is the entry's impression quota minus the impressions
                            // already performed: 20 and 5 give 15.
                            int remaining_impression = response.body().getContent().get(3).getNoOfImpression() -
                                    response.body().getContent().get(3).getPerform().getTotalImpression();
                            // Shared static read by the timer in Fragment_AdvanceImpressionTask;
                            // until this reply arrives it keeps its previous value.
                            Fragment_Menu.impression_time = response.body().getContent().get(3).getImpressionTime();

                            tv_easy_task_impression_total.setText(response.body().getContent().get(3).getNoOfImpression().toString());
                            tv_easy_task_impression_completed.setText(response.body().getContent().get(3).getPerform().getTotalImpression().toString());
                            tv_easy_task_impression_pending.setText(String.valueOf(remaining_impression));

                            // Stores the quota, noOfImpression, under this key. The impression
                            // screen later writes the server's todayImpression to the same key,
                            // and the next list load overwrites it here.
                            PreferenceHelper.putString("today_impression_advance",response.body().getContent().get(3).getNoOfImpression().toString());
                            // onClick treats the task as finished when this performed count equals
                            // the stored quota, for example 20 and 20.
                            PreferenceHelper.putString("total_impression_advance",response.body().getContent().get(3).getPerform().getTotalImpression().toString());

                        } else {
                            // The fragment may be detached by the time the reply arrives, and
                            // AlertDialog needs its activity.
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            // Shows the status string itself, not a message field.
                            alert.setMessage(response.body().getStatus());
                            alert.show();
                        }
                    } else{
                        if (getActivity() == null) {
                            return;
                        }
                        // Any non-200 code gets the same generic message.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage("Something went wrong");
                        alert.show();
                    }

                }


                @Override
                public void onFailure(Call<Example_TaskList> call, Throwable t) {
                    // Skips the dialog if the fragment is no longer attached when the failure
                    // arrives.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("Something went wrong");
                    alert.show();
                }
            });
        } else {
            // No request is made when offline, so the counters keep their layout defaults.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Check your Internet Connectivity");
            alert.show();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must hold focus in touch mode to receive the back key through this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Handled only on ACTION_UP and consumed with true, so one press navigates once
                // and the activity does not also act on it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();
                    return true;

                }

                return false;
            }
        });
    }

    /**
     * Returns to Fragment_Menu by replacing the container and updating MainActivity's static
     * fragment fields, with no back stack entry.
     */
    public void onBackPressed()
    {
        MainActivity.fragmentManager =  getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * Returns false for null or empty input; otherwise returns whether the whole sequence matches
     * Android's email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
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

    /**
     * Only the impression button has a case in this switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.ib_easy_task_impress_next:
                // Compares the cached values as strings; equal values mean today's quota is used
                // up, so navigation is refused.
                if(PreferenceHelper.getString("today_impression_advance","").equals(PreferenceHelper.getString("total_impression_advance",""))){
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("Today's tasks over for this option");
                    alert.show();
                }else {
                    // Checks only the AdMob interstitial. When it is loaded, it is shown first and
                    // the task opens after the user closes it; otherwise the task opens at once.
                    if (MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                        // Replaces the reload-only listener set in admob. The new one both reloads
                        // and navigates, and stays in effect for later shows until admob runs
                        // again.
                        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                                                       @Override
                                                                       public void onAdClosed() {
                                                                           super.onAdClosed();

                                                                           // Reloaded before navigation so that a later visit
                                                                           // can show a fresh ad.
                                                                           MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                                                           MainActivity.fragmentManager = getFragmentManager();
                                                                           MainActivity.fragment = new Fragment_AdvanceImpressionTask();
                                                                           // Opens the impression task in the shared container;
                                                                           // its timer will use the impression_time that
                                                                           // GetTaskList stored.
                                                                           MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                                                                       }
                                                                   }
                        );
                    } else {

                        MainActivity.fragmentManager = getFragmentManager();
                        MainActivity.fragment = new Fragment_AdvanceImpressionTask();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                    }
                }

                break;

        }
    }

}
