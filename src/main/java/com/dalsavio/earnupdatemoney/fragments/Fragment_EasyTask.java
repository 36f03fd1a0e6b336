/*
 * Fetches the user's daily task counts for three task kinds (impressions, installs, videos), shows
 * them with pending amounts, places a banner ad, and sends each "next" button to its task screen,
 * sometimes after an interstitial ad. onCreateView binds the views and starts the asynchronous
 * GetTaskList call. It then picks the ad network from the "app_ads" preference. GetTaskList fills
 * the counters and caches each target and completed count as strings in PreferenceHelper, and
 * onClick later compares those strings to decide whether a task kind is used up. Ad objects and
 * the current fragment are kept in static fields of MainActivity that other screens share, so this
 * class overwrites them rather than owning its own, and onResume routes the Back key to
 * Fragment_Menu.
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
 * One onClick serves all three next buttons and tells them apart by view id.
 */
public class Fragment_EasyTask extends Fragment implements View.OnClickListener {
    /**
     * Each button is registered with this fragment as its click listener in onCreateView.
     */
    ImageButton ib_easy_task_install_next, ib_easy_task_impress_next, ib_easy_task_video_next;
    /**
     * The nine counter views keep their layout text until a successful GetTaskList response writes
     * them.
     */
    TextView tv_easy_task_impression_total, tv_easy_task_impression_pending, tv_easy_task_impression_completed;
    TextView tv_easy_task_install_total, tv_easy_task_install_pending, tv_easy_task_install_completed;
    TextView tv_easy_task_video_total, tv_easy_task_video_pending, tv_easy_task_video_completed;
    /**
     * The container with id adView; facebookads or admob adds a new banner child to it each time
     * the view is created.
     */
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_easy_task, container, false);

        // All lookups must finish before GetTaskList and the ad setup run, because both write to
        // these fields.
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

        // The request is asynchronous, so the counters show their layout text until it answers. It
        // runs on every view creation, so coming back to this screen fetches again and rewrites
        // the cached counts.
        GetTaskList();

        // Only the value "fb", in any letter case, selects the Facebook banner and interstitial.
        // Any other value, including the empty default, selects AdMob.
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")) {
            facebookads();
        }else {
            admob();
        }

        return view;
    }

    /**
     * Replaces the shared Facebook banner and interstitial with new ones. The unit ids come from
     * the "banner" and "full" preferences.
     */
    private void facebookads() {
        // A banner left from an earlier screen is destroyed and cleared before the new one is
        // stored in the shared field.
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        // Instantiate an AdView object.
        MainActivity.mAdView2 = new com.facebook.ads.AdView(getActivity()
                ,
                PreferenceHelper.getString("banner", "")

                , com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        linearLayout.addView(MainActivity.mAdView2);
        // Set an ad listener to get notified when an ad has been loaded, when an
        // ad has been clicked or an ad error has occurred.
        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check keeps log lines to the banner that is current in the shared
                // field, not one that another screen has since replaced.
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
                // Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");
            }
        });

        // Initiate a request to load an ad.
        MainActivity.mAdView2.loadAd();

        // The earlier interstitial is destroyed before a new one is stored, the same way as the
        // banner above.
        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;

        }
        // Instantiate the interstitial ad.
        MainActivity.mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(),
                PreferenceHelper.getString("full", ""));

        // Most callbacks here only log or do nothing. The dismissal callback is the one that
        // changes shared state.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // After dismissal the shared interstitial is destroyed and set to null, and nothing
            // here loads a replacement. Only the next facebookads call creates a new one.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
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
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints", "onLoggingImpression");

            }
        };
        MainActivity.mInterstitialAd2.setAdListener(interstitialAdListener);

        // CacheFlag.VIDEO asks the SDK to pre-cache video assets as part of loading.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Builds a new AdMob banner and interstitial and stores them in MainActivity's static fields,
     * replacing whatever those fields referenced.
     */
    private void admob() {

        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        // The Google Mobile Ads AdView needs its size and unit id set before loadAd is called,
        // which is why these calls come first.
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner",""));
        MainActivity.mAdView.loadAd(adRequest);

        linearLayout.addView(MainActivity.mAdView);


        // onClick checks this interstitial with isLoaded before showing it.
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad starts a fresh load, so a later click can find one ready. onClick swaps
        // this listener for its own, which also reloads.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }


    /**
     * Fetches the task summary for the stored user id, then updates the counters and the cached
     * strings that onClick reads.
     */
    private void GetTaskList() {
        // When offline, no request is sent and a dialog tells the user to check connectivity.
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            // The user id comes from the "id" preference, with an empty string as the default.
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").getTaskList(
                    PreferenceHelper.getString("id", "")).enqueue(new Callback<Example_TaskList>() {
                @Override
                public void onResponse(Call<Example_TaskList> call, Response<Example_TaskList> response) {
                    Log.e("Response :", response.message() + "");
                    // Only HTTP 200 counts as an answer. Any other code shows the generic
                    // "Something went wrong" dialog.
                    if (response.code() == 200) {
                        // A status other than "success" is shown to the user as it is, as the
                        // dialog message.
                        if (response.body().getStatus().equals("success")) {
                            // Only the first content entry is read; an empty list leaves the
                            // counters as they are. The getters return boxed values that are
                            // unboxed into ints here, and a null count would throw at this point.
                            if (response.body().getContent().isEmpty()) {
                                return;
                            }
                            // Pending is the target minus the completed count, with no clamping.
                            // For example, target 20 and completed 7 show 13 pending; completed 22
                            // would show -2.
                            int impression_total = response.body().getContent().get(0).getNoOfImpression();
                            int impression_completed = response.body().getContent().get(0).getPerform().getTotalImpression();
                            int impression_pending = impression_total - impression_completed;

                            int install_total = response.body().getContent().get(0).getNoOfClick();
                            int install_completed = response.body().getContent().get(0).getPerform().getTotalClick();
                            int install_pending = install_total - install_completed;


                            int video_total = response.body().getContent().get(0).getNoOfVideo();
                            int video_completed = response.body().getContent().get(0).getPerform().getTotalVideo();
                            int video_pending = video_total - video_completed;

                            // The impression time is passed on through a static field of
                            // Fragment_Menu, for use by other screens.
                            Fragment_Menu.impression_time = response.body().getContent().get(0).getImpressionTime();

                            // Totals and completed counts are shown through the boxed values'
                            // toString. Pending values are ints, so they go through
                            // String.valueOf.
                            tv_easy_task_impression_total.setText(response.body().getContent().get(0).getNoOfImpression().toString());
                            tv_easy_task_impression_completed.setText(response.body().getContent().get(0).getPerform().getTotalImpression().toString());
                            tv_easy_task_impression_pending.setText(String.valueOf(impression_pending));

                            tv_easy_task_install_total.setText(response.body().getContent().get(0).getNoOfClick().toString());
                            tv_easy_task_install_completed.setText(response.body().getContent().get(0).getPerform().getTotalClick().toString());
                            tv_easy_task_install_pending.setText(String.valueOf(install_pending));

                            tv_easy_task_video_total.setText(response.body().getContent().get(0).getNoOfVideo().toString());
                            tv_easy_task_video_completed.setText(response.body().getContent().get(0).getPerform().getTotalVideo().toString());
                            tv_easy_task_video_pending.setText(String.valueOf(video_pending));

                            // The "today" keys hold targets and the "total" keys hold completed
                            // counts. onClick compares each pair as text: "10" and "10" mean the
                            // task is done, while "10" and "7" let the user go on.
                            PreferenceHelper.putString("today_click_easy", response.body().getContent().get(0).getNoOfClick().toString());
                            PreferenceHelper.putString("total_click_easy", response.body().getContent().get(0).getPerform().getTotalClick().toString());
                            PreferenceHelper.putString("today_impression_easy", response.body().getContent().get(0).getNoOfImpression().toString());
                            PreferenceHelper.putString("total_impression_easy", response.body().getContent().get(0).getPerform().getTotalImpression().toString());
                            PreferenceHelper.putString("today_click_hard", response.body().getContent().get(0).getNoOfVideo().toString());
                            PreferenceHelper.putString("total_click_hard", response.body().getContent().get(0).getPerform().getTotalVideo().toString());
                        } else {
                            // The callback can arrive after the fragment has left its activity.
                            // With no activity there is no dialog context, so it returns silently.
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // The server's status text becomes the dialog message.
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

                // A network failure leaves the counters at their layout defaults and shows the
                // same message as a failed answer.
                @Override
                public void onFailure(Call<Example_TaskList> call, Throwable t) {
                    // Same guard as in onResponse, because a failure can also arrive after the
                    // fragment has detached.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Something went wrong");
                    builder.show();
                }
            });
        } else {
            // No null check is needed here, because this branch runs synchronously from
            // onCreateView while the fragment is attached.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * The root view takes focus so that its key listener receives the hardware Back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        // handling system back button
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is matched, so one press, which sends both down and up, navigates
                // once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    // Returning true consumes the key, so the activity's default Back handling
                    // does not run as well.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the container with a new Fragment_Menu and records it in MainActivity's shared
     * fields. Nothing is added to the back stack, so this is a plain replacement rather than a
     * pop.
     */
    public void onBackPressed() {
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }

    /**
     * Only calls the superclass. The shared ads are released only when facebookads replaces them
     * or the Facebook interstitial is dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every branch follows the same pattern: refuse when the cached target equals the completed
     * count, or else show the interstitial if one is loaded and go to the task screen.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ib_easy_task_impress_next:
                // The day's impression limit counts as reached when the stored "today" and "total"
                // strings are equal, as text rather than as numbers. Until GetTaskList has stored
                // both keys, both lookups return the same default, so they compare equal and this
                // dialog shows.
                if (PreferenceHelper.getString("today_impression_easy", "").equals(PreferenceHelper.getString("total_impression_easy", ""))) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Today's tasks over for this option");
                    builder.show();

                } else {

                    // When an ad is ready, navigation waits until the ad closes. The listener set
                    // here replaces the one from admob. If no ad is loaded, the user moves on at
                    // once.
                    if (MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // The reload starts before the screen change, so the next click
                                // can find a loaded ad.
                                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                MainActivity.fragmentManager = getFragmentManager();
                                MainActivity.fragment = new Fragment_EasyImpressionTask();
                                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                            }
                        });
                    } else {
                        MainActivity.fragmentManager = getFragmentManager();
                        MainActivity.fragment = new Fragment_EasyImpressionTask();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                    }

                }


                break;
            case R.id.ib_easy_task_install_next:
                // The install limit uses the "click" keys, because GetTaskList stores the install
                // counts under them.
                if (PreferenceHelper.getString("today_click_easy", "").equals(PreferenceHelper.getString("total_click_easy", ""))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Today's tasks over for this option");
                    builder.show();
                } else {
                    // Same ad-then-navigate pattern as the impression branch, with the install
                    // screen as the target.
                    if (MainActivity.mInterstitialAd.isLoaded()) {

                        MainActivity.mInterstitialAd.show();
                        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                MainActivity.fragmentManager = getFragmentManager();
                                MainActivity.fragment = new Fragment_GoogleappInstalled();
                                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                            }
                        });

                    } else {
                        MainActivity.fragmentManager = getFragmentManager();
                        MainActivity.fragment = new Fragment_GoogleappInstalled();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                    }

                }

                break;
            case R.id.ib_easy_task_video_next:

                // The video limit is read from the "click_hard" keys, because GetTaskList stores the
                // video counts there.
                if (PreferenceHelper.getString("today_click_hard", "").equals(PreferenceHelper.getString("total_click_hard", ""))) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("Today's tasks over for this option");
                    builder1.show();
                } else {
                    // Same ad-then-navigate pattern, with the video screen as the target.
                    if (MainActivity.mInterstitialAd.isLoaded()) {
                        MainActivity.mInterstitialAd.show();
                        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                MainActivity.fragmentManager = getFragmentManager();
                                MainActivity.fragment = new Fragment_EasyVideoTask();
                                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

                            }
                        });

                    } else {

                        MainActivity.fragmentManager = getFragmentManager();
                        MainActivity.fragment = new Fragment_EasyVideoTask();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                    }

                }
                break;
        }

    }

    /**
     * Returns false for null or empty input, because TextUtils.isEmpty treats null as empty.
     * Otherwise the whole text must match Patterns.EMAIL_ADDRESS, not just part of it.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !(TextUtils.isEmpty(target)) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
