// Stand-in for Firebase's FirebaseMessagingService: a Service whose onMessageReceived the app
// overrides; no push service delivers messages (a test can call it directly). Not the real SDK.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
