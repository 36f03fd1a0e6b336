/*
 * Drives the "more" screen: it shows the stored username and pin and offers cards for friends,
 * help, support, privacy, rating, sharing and logout. The four navigation cards go through
 * showinad, which may show an interstitial before replacing the container fragment. The banner and
 * interstitial setup writes the same MainActivity static ad fields as Fragment_Menu, chosen by the
 * same "app_ads" preference. In onResume a key listener catches the back key and returns to a new
 * Fragment_Menu instead of relying on the back stack. Logout clears the login flag and hands off
 * to SignupActivity.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.SignupActivity;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.util.EnumSet;

public class Fragment_More extends Fragment {

    /**
     * The container the banner view is appended to by facebookads or admob.
     */
    LinearLayout linearLayout;
    TextView tv_more_user_name, tv_more_my_pin;
    /**
     * Each card gets its own anonymous listener in onCreateView; four of them navigate, and the
     * other three run rateApp, shareApp and Logout.
     */
    CardView cvMoreGroup, cvMoreFaq, cvMoreSupport, cvMorePrivacy, cvMoreShare, cvMoreRateUs, cvMoreLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.adView);
        tv_more_user_name = (TextView) view.findViewById(R.id.tv_more_user_name);
        tv_more_my_pin = (TextView) view.findViewById(R.id.tv_more_my_pin);

        cvMoreGroup = (CardView) view.findViewById(R.id.cvMoreGroup);
        cvMoreFaq = (CardView) view.findViewById(R.id.cvMoreFaq);
        cvMoreSupport = (CardView) view.findViewById(R.id.cvMoreSupport);
        cvMorePrivacy = (CardView) view.findViewById(R.id.cvMorePrivacy);
        cvMoreShare = (CardView) view.findViewById(R.id.cvMoreShare);
        cvMoreRateUs = (CardView) view.findViewById(R.id.cvMoreRateUs);
        cvMoreLogout = (CardView) view.findViewById(R.id.cvMoreLogout);

        // Missing preferences show as empty text rather than failing.
        tv_more_my_pin.setText(PreferenceHelper.getString("my_pin", ""));
        tv_more_user_name.setText(PreferenceHelper.getString("username", ""));

        // Each navigation card stores the manager and the new fragment in MainActivity's statics
        // before showinad, because showinad reads the manager from that static field.
        cvMoreGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_FriendList();
                showinad(MainActivity.fragment);

            }
        });

        cvMoreFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_Help();
                showinad(MainActivity.fragment);
            }
        });

        cvMoreSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_RaiseTicket();
                showinad(MainActivity.fragment);

            }
        });

        cvMorePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_PrivacyPolicy();
                showinad(MainActivity.fragment);
            }
        });

        cvMoreRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rateApp();

            }
        });

        cvMoreLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Logout();

            }
        });

        cvMoreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the host activity as the context that starts the share intent.
                shareApp(getActivity());
            }
        });

        // The same case-insensitive "fb" test that showinad uses; any other value, including
        // unset, selects AdMob, so the ads created here match the path showinad takes.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            admob();
        }

        return view;
    }

    /**
     * Creates a Facebook banner and interstitial in MainActivity's statics from the "banner" and
     * "full" preference unit ids. Any earlier instances, possibly left by another fragment, are
     * destroyed first.
     */
    private void facebookads() {
        if (MainActivity.mAdView2 != null) {
            MainActivity.mAdView2.destroy();
            MainActivity.mAdView2 = null;
        }

        MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(MainActivity.mAdView2);

        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs only for the banner still held in the static field; a callback from a
                // banner that has since been replaced does nothing.
                if (ad == MainActivity.mAdView2) {
                    Log.d("Ad failed to load: ", adError.getErrorMessage());
                    return;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mAdView2) {
                    Log.d("onAdLoaded", ad.toString());
                    return;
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

        MainActivity.mAdView2.loadAd();

        if (MainActivity.mInterstitialAd2 != null) {
            MainActivity.mInterstitialAd2.destroy();
            MainActivity.mInterstitialAd2 = null;
        }
        // Preloaded so that showinad can show it at once when a card is tapped.
        MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the field makes showinad's null check navigate directly until
                // facebookads runs again.
                MainActivity.mInterstitialAd2.destroy();
                MainActivity.mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                    return;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == MainActivity.mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                    return;
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "onLoggingImpression");

            }
        });
        // CacheFlag.VIDEO asks the SDK to prefetch video assets along with the ad.
        MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

    /**
     * Builds a Google Mobile Ads banner and interstitial from the same preference ids and stores
     * them in MainActivity's statics; the unit id is set before each loadAd, as the SDK requires.
     */
    private void admob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));
        MainActivity.mAdView.loadAd(adRequest);
        linearLayout.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed requests the next ad, so later taps can find one loaded.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Tries the market: URI first, which opens a store app if one is installed. If nothing handles
     * it, startActivity throws ActivityNotFoundException and the web store page is opened instead,
     * usually in a browser.
     */
    public void rateApp() {
        String package_name = getActivity().getPackageName(); //get the package name
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name))); //Open the play store
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name))); //open browser and go the play store
        }
    }

    /**
     * Sends the "share_message" preference as plain text; with an unset key the text is empty.
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an activity. There is no
     * chooser wrapper, so the system decides how to pick the receiving app.
     */
    public void shareApp(Context context) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_TEXT, PreferenceHelper.getString("share_message", ""));
        i.setType("text/plain");
        context.startActivity(i);
    }

    /**
     * Asks for confirmation first. Because the dialog is cancelable, pressing back or tapping
     * outside it dismisses it with no change, just like "No".
     */
    public void Logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the "Login" flag is cleared; other stored values such as username,
                        // pin and id stay in preferences.
                        PreferenceHelper.putBoolean("Login", false);

                        Intent intent = new Intent(getActivity(), SignupActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes it from the task, so back from the
                        // signup screen does not return to the logged-in screens.
                        getActivity().finish();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Navigates to fragmentname, showing a loaded interstitial first when one is ready and
     * deferring the replace until the ad is dismissed or closed. With no loaded ad it replaces
     * immediately. It depends on MainActivity.fragmentManager having been set by the caller.
     */
    public void showinad(final Fragment fragmentname) {

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

            if (MainActivity.mInterstitialAd2 != null && MainActivity.mInterstitialAd2.isAdLoaded()) {
                MainActivity.mInterstitialAd2.show();
                // This listener replaces the one set in facebookads, so dismissal runs the
                // fragment swap instead of clearing the field.
                MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

            } else {
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
            }

        } else {

            // isLoaded is false while a request is pending or after it failed; navigation then
            // happens at once.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Requests the next ad before swapping, so a later tap may find it loaded.
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Load the next interstitial.
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
                    }
                });
            } else {
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, fragmentname).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus; otherwise key events go
        // elsewhere and this listener never fires. It is set in onResume so focus is claimed again
        // each time the screen returns.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up runs the handler once per press instead of on both down
                // and up; returning true consumes the event so the activity does not also handle
                // back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    // handle back button's click listener
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Not an override, since Fragment has no such method; only the key listener calls it. It
     * replaces the container with a fresh Fragment_Menu without adding to the back stack, so that
     * menu screen rebuilds its ads and requests the task list again.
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
}
