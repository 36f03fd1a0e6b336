// Stand-in for Firebase's FirebaseInstanceIdService: a Service whose onTokenRefresh() the app
// overrides. No push service runs here; an INSTANCE_ID_EVENT intent started at the service (as
// Firebase sends one) calls onTokenRefresh(). Not the real SDK.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
