/*
 * Shows the medium-level task summary: it fetches the user's task list, takes entry index 1, and
 * displays the total, completed and pending impression counts. The same response sets
 * Fragment_Menu.impression_time, which Fragment_MediumImpressionTask reads when it builds its
 * countdown, and stores the daily allowance and completed count in preferences. When the view is
 * created it builds Facebook or AdMob ads according to the "app_ads" preference, keeping them in
 * MainActivity's static fields. The impression button opens Fragment_MediumImpressionTask after an
 * optional AdMob interstitial, unless the stored counts show the day's tasks are done, and the
 * back key returns to Fragment_Menu.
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

public class Fragment_MediumTask extends Fragment implements  View.OnClickListener {

    /**
     * The views are named "easy" because the layout is shared; GetTaskList writes only the three
     * impression views.
     */
    TextView tv_easy_task_impression_total,tv_easy_task_impression_pending,tv_easy_task_impression_completed,tv_easy_task_install_total,tv_easy_task_install_pending,tv_easy_task_install_completed,tv_easy_task_video_total,tv_easy_task_video_pending,tv_easy_task_video_completed;
    ImageButton ib_easy_task_impress_next,ib_easy_task_install_next,ib_easy_task_video_next;
    LinearLayout linearLayout;

    public Fragment_MediumTask() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_easy_task layout, so the view ids below come from that layout.
        View view=inflater.inflate(R.layout.fragment_easy_task, container, false);
        linearLayout = (LinearLayout)view.findViewById(R.id.adView);

        tv_easy_task_impression_total=(TextView)view.findViewById(R.id.tv_easy_task_impression_total);
        tv_easy_task_impression_pending=(TextView)view.findViewById(R.id.tv_easy_task_impression_pending);
        tv_easy_task_impression_completed=(TextView)view.findViewById(R.id.tv_easy_task_impression_completed);
        tv_easy_task_install_total=(TextView)view.findViewById(R.id.tv_easy_task_install_total);
        tv_easy_task_install_pending=(TextView)view.findViewById(R.id.tv_easy_task_install_pending);
        tv_easy_task_install_completed=(TextView)view.findViewById(R.id.tv_easy_task_install_completed);
        tv_easy_task_video_total=(TextView)view.findViewById(R.id.tv_easy_task_video_total);
        tv_easy_task_video_pending=(TextView)view.findViewById(R.id.tv_easy_task_video_pending);
        tv_easy_task_video_completed=(TextView)view.findViewById(R.id.tv_easy_task_video_completed);


        ib_easy_task_impress_next=(ImageButton)view.findViewById(R.id.ib_easy_task_impress_next);
        ib_easy_task_install_next=(ImageButton)view.findViewById(R.id.ib_easy_task_install_next);
        ib_easy_task_video_next=(ImageButton)view.findViewById(R.id.ib_easy_task_video_next);

        // This fragment's onClick receives all three buttons, and it tells them apart by view id.
        ib_easy_task_install_next.setOnClickListener(this);
        ib_easy_task_impress_next.setOnClickListener(this);
        ib_easy_task_video_next.setOnClickListener(this);

        // The request is asynchronous, so the counters are filled in after onCreateView has
        // returned.
        GetTaskList();

        // Ads are chosen as on the impression screen: "fb", with case ignored, selects Facebook
        // and anything else selects AdMob.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")) {
            facebookads();
        }else {
            admob();
        }

        return view;
    }

    /**
     * Destroys the shared Facebook banner and interstitial, builds new ones from the "banner" and
     * "full" preferences, adds the banner to this layout and loads both.
     */
    private void facebookads() {
        //BANNER ADS
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }
        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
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
                // The dismissed interstitial is destroyed and the static field cleared, so it is
                // not reused.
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
        // Loads the interstitial with video assets cached.
        MainActivity.mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Unlike the impression screen, this banner is kept in the static MainActivity.mAdView; the
     * interstitial replaces any previous MainActivity.mInterstitialAd.
     */
    private void admob() {
        //BANNER ADS
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize( com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);
        //BANNER ADS END

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // This listener only reloads on close; onClick replaces it with one that also navigates
        // after the ad closes.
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

    /**
     * Asks for the task list of the user stored under "id"; only entry index 1 (the medium level)
     * is used.
     */
    private void GetTaskList() {
        // Connectivity is checked through MainActivity here, while the impression screen uses
        // SignupActivity.
        if(MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://api.example/m2m/api/v1/").getTaskList(PreferenceHelper.getString("id","")).enqueue(new Callback<Example_TaskList>() {
                @Override
                public void onResponse(Call<Example_TaskList> call, Response<Example_TaskList> response) {
                    Log.e("Response :", "" + response.message());
                    if(response.code()==200){
                        if(response.body().getStatus().equals("success")){
                                // A list without the medium entry (index 1) leaves the counters as they are.
                                if(response.body().getContent().size()<2){
                                    return;
                                }
                                // The pending count is the allowance minus the completed count:
                                // for example, 10 allowed with 4 done shows 6.
                                int pending=response.body().getContent().get(1).getNoOfImpression() - response.body().getContent().get(1).getPerform().getTotalImpression();
                                // This static value is read when the impression screen builds its
                                // timer, so opening that screen before this response arrives uses
                                // the earlier value.
                                Fragment_Menu.impression_time = response.body().getContent().get(1).getImpressionTime();
                                tv_easy_task_impression_total.setText(response.body().getContent().get(1).getNoOfImpression().toString());
                                tv_easy_task_impression_completed.setText(response.body().getContent().get(1).getPerform().getTotalImpression().toString());
                                tv_easy_task_impression_pending.setText(String.valueOf(pending));
                                // "today_impression_medium" holds the allowance (noOfImpression)
                                // and "total_impression_medium" holds the completed count, and
                                // onClick compares the two.
                                PreferenceHelper.putString("today_impression_medium",response.body().getContent().get(1).getNoOfImpression().toString());

                                PreferenceHelper.putString("total_impression_medium",response.body().getContent().get(1).getPerform().getTotalImpression().toString());

                        }else{
                            // The error dialogs need an attached activity, so a detached fragment
                            // skips them.
                            if(getActivity()==null){
                                return;
                            }
                            final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                            // Shows the status string itself in the dialog, not a message field.
                            postDialogBuilder.setMessage(response.body().getStatus());
                            postDialogBuilder.show();
                        }
                    }else{
                        if(getActivity()==null){
                            return;
                        }
                        final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                        // Any HTTP status other than 200 gets this generic text.
                        postDialogBuilder.setMessage("Something went wrong");
                        postDialogBuilder.show();
                    }

                }

                @Override
                public void onFailure(Call<Example_TaskList> call, Throwable t) {
                    if(getActivity()==null){
                        return;
                    }
                    final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                    postDialogBuilder.setMessage("Something went wrong");
                    postDialogBuilder.show();
                }
            });
        }else{
            // Without connectivity no request is made and the counters keep their layout values.
            final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
            postDialogBuilder.setMessage("Check your Internet Connectivity");
            postDialogBuilder.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the root view so the back-key listener receives events; only the back key-up is
        // consumed.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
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
     * Replaces the container with a new Fragment_Menu and records it in MainActivity's static
     * fields, without using the back stack.
     */
    public void onBackPressed() {

        MainActivity.fragmentManager= getFragmentManager();
        MainActivity.fragment=new Fragment_Menu();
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
        // Only the impression button's id has a case, so taps on the install and video buttons
        // match nothing here.
        switch (v.getId()){
            case R.id.ib_easy_task_impress_next:
                // The two stored counts are compared as strings, so "10" and "10" mean the day's
                // impressions are done; any difference lets the user continue.
                if(PreferenceHelper.getString("today_impression_medium","").equals(PreferenceHelper.getString("total_impression_medium",""))){
                    final AlertDialog.Builder postDialogBuilder = new AlertDialog.Builder(getActivity());
                    postDialogBuilder.setMessage("Today's tasks over for this option");
                    postDialogBuilder.show();
                }else{
                    // A loaded AdMob interstitial is shown first and navigation waits until it
                    // closes; otherwise the impression screen opens at once.
                    if (MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                        // The listener is replaced after show; on close it reloads the next
                        // interstitial and then opens the impression screen.
                        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                MainActivity.fragmentManager = getFragmentManager();
                                MainActivity.fragment = new Fragment_MediumImpressionTask();
                                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                            }
                        });
                    }else{
                        MainActivity.fragmentManager = getFragmentManager();
                        MainActivity.fragment = new Fragment_MediumImpressionTask();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                    }
                }
                break;

        }
    }

    /**
     * Returns false for null or empty input; otherwise the whole sequence must match Android's
     * Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
