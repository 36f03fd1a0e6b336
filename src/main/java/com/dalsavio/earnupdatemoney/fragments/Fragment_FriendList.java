/*
 * Loads the user's friend list from the API and shows it in reverse of server order in a
 * single-column RecyclerView. Like the other ad screens, it fills the ad container with a Facebook
 * or Google banner and loads an interstitial into MainActivity's static fields, depending on the
 * "app_ads" preference. The request runs asynchronously. Every callback returns early once the
 * fragment has detached, and any error is shown in a dialog. The back key, caught in onResume,
 * swaps in Fragment_More.
 */
package com.dalsavio.earnupdatemoney.fragments;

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
import com.dalsavio.earnupdatemoney.adapters.FriendListAdapter;
import com.dalsavio.earnupdatemoney.models.Content_Network;
import com.dalsavio.earnupdatemoney.models.Example_Network;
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

public class Fragment_FriendList extends Fragment{

	RecyclerView.LayoutManager recyclerViewLayoutManager;
	RecyclerView recyclerView;
	FriendListAdapter recyclerViewAdapter;
	/**
	 * Starts empty and is replaced wholesale by the list from a successful response.
	 */
	List<Content_Network> contentList = new ArrayList<Content_Network>();
	LinearLayout linearLayout,linearLayout1;

	public Fragment_FriendList() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_friendlist,
				container, false);

		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		// A GridLayoutManager with span count 1 lays items out as a plain vertical list.
		recyclerViewLayoutManager = new GridLayoutManager(
				getActivity(), 1);
		recyclerView.setLayoutManager(recyclerViewLayoutManager);
		linearLayout = (LinearLayout) rootView.findViewById(R.id.adView);

		// The request starts before the ads are set up. That is fine because recyclerView is
		// already assigned when the callback later sets the adapter.
		GetFriendList();

		// Any "app_ads" value other than "fb", including an unset one (""), selects Google Mobile
		// Ads.
		if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")){
			facebookads();
		}else{
			admob();
		}


		return rootView;
	}

	/**
	 * Replaces the shared static Facebook banner and interstitial, destroying the previous ones
	 * first. The interstitial is only loaded here, not shown.
	 */
	private void facebookads() {
		if (MainActivity.mAdView2 != null) {
			MainActivity.mAdView2.destroy();
			MainActivity.mAdView2 = null;
		}

		MainActivity.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
		linearLayout.addView(MainActivity.mAdView2);
		MainActivity.mAdView2.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Logs only for the current static banner, ignoring callbacks from an instance
				// another fragment has replaced.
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
				Log.d("Constraints", "onLoggingImpression");
			}
		});
		// Request an ad
		MainActivity.mAdView2.loadAd();
		if (MainActivity.mInterstitialAd2 != null) {
			MainActivity.mInterstitialAd2.destroy();
			MainActivity.mInterstitialAd2 = null;
		}

		MainActivity.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
		MainActivity.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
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
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("Constraints", "onLoggingImpression");
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Destroyed and nulled after dismissal, so the next facebookads call builds a new
				// one.
				MainActivity.mInterstitialAd2.destroy();
				MainActivity.mInterstitialAd2 = null;
			}
		});
		MainActivity.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
	}

	/**
	 * Builds a new Google banner and interstitial, overwriting MainActivity's static fields.
	 */
	private void admob() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		MainActivity.mAdView = new com.google.android.gms.ads.AdView(getActivity());
		MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

		MainActivity.mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));

		// Start loading the ad in the background.
		MainActivity.mAdView.loadAd(adRequest);
		linearLayout.addView(MainActivity.mAdView);

		MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());

		MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));

		com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
		// Start loading the interstitial now.
		MainActivity.mInterstitialAd.loadAd(adRequest1);
		// Set after loadAd; onAdClosed requests a new interstitial so one stays preloaded.
		MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClosed() {
				com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
				MainActivity.mInterstitialAd.loadAd(adRequest1);

			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdFailedToLoad(int i) {
			}
		});
	}

	/**
	 * Request fields: user id and gcm_id come from preferences ("" when unset), app_name from the
	 * string resources, and wifi_status is fixed at "0". getString needs the fragment attached,
	 * which holds here because the call is made from onCreateView.
	 */
	private Map<String, String> Passparameter() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PreferenceHelper.getString("id", "")); 
		params.put("gcm_id", PreferenceHelper.getString("gcm_id", ""));
		params.put("app_name", getString(R.string.app_name));
		params.put("wifi_status", "0");
		Log.e("Map", params.toString());
		return params;
	}

	private void GetFriendList() {

		// Offline, only a dialog is shown and no request is made; nothing shows progress while a
		// request is pending.
		if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {

			ApiHandler.getApiService("https://earn-api.example/api/v1/")
					.GetFriendList(Passparameter())
					.enqueue(new Callback<Example_Network>() {
						@Override
						public void onResponse(Call<Example_Network> call,
											   Response<Example_Network> response) {
							Log.e("Response :", "" + response.message());
							// Stops if the fragment detached while the request was pending, since
							// getActivity() would be null for the dialog.
							if (getActivity() == null) {
								return;
							}
							if (response.code() == 200) {
								if (response.body().getStatus().equals("success")) {
									// Reverses the returned list in place, so a server order of
									// [a, b, c] is shown as [c, b, a]. A new adapter is built on
									// every response.
									contentList = response.body().getContent();
									Collections.reverse(contentList);
									recyclerViewAdapter = new FriendListAdapter(
													contentList);
									recyclerView.setAdapter(recyclerViewAdapter);
								}
								else{
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											getActivity());
									alertDialog.setMessage(response.body().getMessage()); // Display the failure message
									AlertDialog alert11 = alertDialog.create();
									alert11.show();
								}
							}
							else{
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										getActivity());
								// Error responses carry no parsed body
								alertDialog.setMessage(response.body() != null
										? response.body().getMessage() : response.message()); // Display the failure message
								AlertDialog alert11 = alertDialog.create();
								alert11.show();
							}
						}

						@Override
						public void onFailure(Call<Example_Network> call, Throwable t) {
							// No spinner to dismiss here, so the detached check comes first.
							if (getActivity() == null) {
								return;
							}
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									getActivity());
							alertDialog.setMessage(t.getMessage());
							AlertDialog alert11 = alertDialog.create();
							alert11.show();
						}
					});
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getActivity());
			alertDialog.setMessage("Check your Internet Connectivity");
			AlertDialog alert11 = alertDialog.create();
			alert11.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP keeps one press from navigating twice.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						onBackPressed();
						return true;
					}
					return false;
				} else {
					return false;
				}
			}
		});

	}

	/**
	 * Replaces the container with a new Fragment_More and stores the manager and fragment in
	 * MainActivity's static fields, without a back-stack entry.
	 */
	public void onBackPressed() {
		MainActivity.fragmentManager = getFragmentManager();
		MainActivity.fragment = new Fragment_More();
		MainActivity.fragmentManager.beginTransaction()
				.replace(R.id.container, MainActivity.fragment).commit();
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
