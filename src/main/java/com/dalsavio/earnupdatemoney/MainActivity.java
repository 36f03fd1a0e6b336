/*
 * Three buttons each replace the container with a new menu, wallet or more fragment through show.
 * show also resets the static fragment and fragmentManager, which fragments reuse to swap screens
 * on their own. onCreate loads the interstitial before the home menu appears. isInternetAvailable
 * is a static check that any screen can call with its own context.
 */
package com.dalsavio.earnupdatemoney;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalsavio.earnupdatemoney.fragments.Fragment_Menu;
import com.dalsavio.earnupdatemoney.fragments.Fragment_More;
import com.dalsavio.earnupdatemoney.fragments.Fragment_Wallet;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

/**
 * Hosts every screen after login in R.id.container. The fragments swap themselves through the
 * static fragment and fragmentManager, and share the banners and interstitials held here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the fragment last put in the container, whether it was set by show here or by a
     * fragment that navigates itself.
     */
    public static Fragment fragment;
    public static FragmentManager fragmentManager;
    public static AdView mAdView;
    public static InterstitialAd mInterstitialAd;
    /**
     * These are Facebook Audience Network types, written with full names because the AdMob imports
     * already use the short AdView and InterstitialAd names.
     */
    public static com.facebook.ads.AdView mAdView2;
    public static com.facebook.ads.InterstitialAd mInterstitialAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_wallet).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);

        // Screens call mInterstitialAd.isLoaded() even when "app_ads" is "fb", so it always exists.
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from preferences, so it must be stored under "full" before this
        // activity is created. isLoaded stays false until the load finishes.
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The home menu is shown first; AppStartTest checks that the container holds Fragment_Menu
        // right after start.
        show(new Fragment_Menu());
    }

    private void show(Fragment next) {
        // Reassigned on every call so the static field points at this activity's manager, not at
        // one from an earlier instance.
        fragmentManager = getSupportFragmentManager();
        fragment = next;
        // There is no addToBackStack, so the system Back key never returns to the previous tab's
        // fragment.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                show(new Fragment_Menu());
                break;
            case R.id.btn_wallet:
                show(new Fragment_Wallet());
                break;
            case R.id.btn_more:
                show(new Fragment_More());
                break;
        }
    }

    // Check Internet
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The && stops at the null check, so with no active network this returns false instead of
        // throwing.
        return ((mgr.getActiveNetworkInfo() != null)
                && mgr.getActiveNetworkInfo().isAvailable()
                && mgr.getActiveNetworkInfo().isConnected());
    }
}
