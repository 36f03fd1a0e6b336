/*
 * Shows the privacy policy layout. While resumed, it takes the Back key itself and swaps the More
 * screen into MainActivity's container, so the activity never handles that press.
 */
package com.dalsavio.earnupdatemoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;

/**
 * Shows the privacy policy text from R.string.privacy_policy.
 */
public class Fragment_PrivacyPolicy extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this, the
        // listener never sees Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // It acts only on key release, so one press makes one swap. The down event returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back replaces this screen with the More screen.
     */
    public void onBackPressed() {
        // Updates MainActivity's shared static manager and fragment so later swaps treat the More
        // screen as current.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_More();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }
}
