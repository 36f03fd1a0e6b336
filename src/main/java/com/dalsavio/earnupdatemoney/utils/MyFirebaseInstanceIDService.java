/*
 * Runs when Firebase issues or replaces this device's instance-ID token, fetches the current token
 * and logs only whether one came back, never its value.
 */
package com.dalsavio.earnupdatemoney.utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken= FirebaseInstanceId.getInstance().getToken();
        Log.d("new token",refreshedToken != null ? "received" : "none");

    }

}
