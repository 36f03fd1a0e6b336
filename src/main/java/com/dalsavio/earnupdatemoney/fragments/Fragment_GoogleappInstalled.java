/*
 * Shows an offer screen with a banner and an interstitial ad from one of two ad networks, chosen
 * by the stored "app_ads" preference, and credits the user when an app appears to have been
 * installed soon after an ad click. A click stores the current time in `time`. For Facebook ads it
 * also stores an "Fb_ads" flag, so onResume runs getlastappinstalled when the user comes back; for
 * AdMob, the banner's close callback runs it. getlastappinstalled finds the installed package with
 * the newest APK file time, and if that time falls within about ten minutes after the click,
 * GetInstallapp sends the package name to the server. On success the stored click counters are
 * updated and the screen is replaced with Fragment_EasyTask, which the Back key also does.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dalsavio.earnupdatemoney.models.Example_InstallApp;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.io.File;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_GoogleappInstalled extends Fragment{
    /**
     * Whole minutes from the click to the newest APK's modification time, truncated by TimeUnit;
     * it keeps its last value between checks.
     */
    long minutes=0;
    /**
     * Click timestamp in milliseconds, 0 until an ad is clicked; with 0 the check in
     * getlastappinstalled sees decades of minutes and rejects.
     */
    long time=0;
    /**
     * Package name and label of the newest installed app; latestpackageName is what passParameter
     * sends.
     */
    String latestpackageName,appName;
    LinearLayout linearLayout;
    TextView todaysoffer;
    ProgressDialog pd=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offerwall,container,false);
        todaysoffer=(TextView) view.findViewById(R.id.todaysoffer);
        linearLayout=(LinearLayout)view.findViewById(R.id.adView);
        // Only "fb", in any letter case, selects Facebook; any other value, including the empty
        // default, selects AdMob.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }
        return view;
    }

    private void facebookads(){
        // MainActivity holds one static banner shared across screens, so the previous one is
        // destroyed before a new one takes its place.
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
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                PreferenceHelper.putBoolean("Fb_ads",true);
                Log.d("Constraints","onAdClicked");
                Calendar now = Calendar.getInstance();
                // This is the reference point for the ten-minute window in getlastappinstalled.
                time=now.getTimeInMillis();
                Log.e("Time Class "," Time value in millisecinds "+time);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints","onLoggingImpression");
            }
        });

        // Load the ad
        MainActivity.mAdView2.loadAd();
        // The shared interstitial is replaced the same way as the banner.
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
                // Clearing the static field after dismissal lets the next screen build a fresh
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

         MainActivity.mInterstitialAd2.loadAd( EnumSet.of(CacheFlag.VIDEO));
    }

    private void admob(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);   // Banner
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", "")); // Banner Id from shared Preference
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);
        MainActivity.mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {

            }
            public void onAdFailedToLoad(int errorCode) {

            }
            public void onAdOpened() {
                // For AdMob the click time is taken when the banner opens its ad.
                Calendar now = Calendar.getInstance();
                time=now.getTimeInMillis();
                Log.e("Time Class "," Time value in millisecinds "+time);
            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {
                // Closing the opened ad brings the user back here, so the install check runs at
                // that point.
                getlastappinstalled();
            }
        });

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
                // A new request is loaded after each close so another interstitial is ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }
    /**
     * Scans every installed app for the newest APK file time. Example: click at T, newest APK at
     * T+4m30s gives minutes 4 and T<latest, so the claim is sent; at T+12m minutes is 12 and a
     * toast appears instead; an APK older than the click fails time<latest even though minutes is
     * negative.
     */
    public void getlastappinstalled(){

        // Find the most recently modified installed app and check it appeared within 10 minutes after the ad click
        final PackageManager packageManager = getActivity().getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Reset so a package from an earlier check is never reported again; minutes is not reset,
        // but an empty list leaves latest at 0, so time<latest still rejects.
        latestpackageName = null;
        appName=null;
        long latest = 0;
        for (ApplicationInfo app : applications) {
            String sourceDir = app.sourceDir;
            File file = new File(sourceDir);
            // File.lastModified returns 0 for a file it cannot read, and 0 never beats latest, so
            // such apps are skipped.
            long lastModified = file.lastModified();
            if (lastModified > latest) {
                latestpackageName = app.packageName;
                Log.d("Last",latestpackageName);
                appName = app.loadLabel(getActivity().getPackageManager()).toString();
                // This is recomputed only when a newer file is found, so after the loop it belongs
                // to the newest app.
                minutes = TimeUnit.MILLISECONDS.toMinutes(lastModified-time);
                Log.d("minits",""+minutes);
                latest = lastModified;
            }

        }
        // Both conditions are needed, because a file older than the click gives negative minutes,
        // which passes the first test alone.
        if (minutes<=10 && time<latest) {
            GetInstallapp();
        }else {
            Toast.makeText(getActivity(), "New Application Not Found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the install claim with fixed click_status 1, level_id 1 and wifi_status 0;
     * package_name is whatever getlastappinstalled last chose.
     */
    private Map<String,String> passParameter(){
        Map<String,String> mapsetData = new HashMap<>();
        mapsetData.put("user_id",PreferenceHelper.getString("id",""));
        mapsetData.put("click_status","1");
        mapsetData.put("package_name",latestpackageName);
        mapsetData.put("level_id","1");
        mapsetData.put("wifi_status","0");
        Log.e("Map",mapsetData.toString());
        return mapsetData;
    }
    private void GetInstallapp() {
        // Connectivity is checked with the application context, so it does not depend on this
        // fragment being attached.
        if (SignupActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled by the user and closes only in the Retrofit callbacks
            // below.
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();
            retrofit2.Call<Example_InstallApp> callBack = ApiHandler.getApiService("https://api.example/m2m/api/v1/").getAppinstall(passParameter());


            // The request runs asynchronously; Retrofit delivers these callbacks on the Android
            // main thread, so they can touch UI.
            callBack.enqueue(new Callback<Example_InstallApp>() {


                @Override
                public void onResponse(retrofit2.Call<Example_InstallApp> call, Response<Example_InstallApp> response) {

                    Log.e("Response :", "" + response.message());

                    // Dismissed before the attachment check so the spinner is not left showing
                    // when the fragment has gone.
                    pd.dismiss();
                    // The fragment may have been detached while the request was pending, and the
                    // dialogs below need its Activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Non-200 replies only log their message here; the user sees nothing.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(response.body().getMessage());
                            alert.show();
                            // Server counters are stored as strings for other screens to read.
                            PreferenceHelper.putString("today_click_easy",response.body().getTodayClick().toString());
                            PreferenceHelper.putString("total_click_easy",response.body().getTotalClick().toString());
                            // Leaves this screen right after a successful claim.
                            onBackPressed();

                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(response.body().getMessage());
                            alert.show();

                        }

                    }
                }


                @Override
                public void onFailure(Call<Example_InstallApp> call, Throwable t) {
                    // A network failure only logs the error.
                    pd.dismiss();
                    Log.d("errormsg", "" + t.getMessage());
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

        // The flag is cleared before checking, so each Facebook click triggers at most one install
        // check.
        if (PreferenceHelper.getBoolean("Fb_ads", false)){
            PreferenceHelper.putBoolean("Fb_ads", false);
            getlastappinstalled();
        }
        // The root view must be focusable and focused for its key listener to receive the Back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one press once, and returning true stops the
                // default back handling.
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
        // Navigation goes through MainActivity's static manager and fragment fields, which this
        // overwrites.
        MainActivity.fragmentManager=getFragmentManager();
        MainActivity.fragment=new Fragment_EasyTask();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container,MainActivity.fragment).commit();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
