/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender and any data payload,
 * and turns a notification payload's body into a system notification. Tapping that notification
 * opens MainActivity. Messages that carry only data are logged but never shown.
 */
package com.dalsavio.earnupdatemoney.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("From", remoteMessage.getFrom());

        if(remoteMessage.getData().size()>0)
            Log.d("Message Data",remoteMessage.getData().toString());

        // Firebase routes notification messages here only while the app is in the foreground; in
        // the background the system tray shows them without calling this method.
        if(remoteMessage.getNotification()!=null)
        {
            Log.d("Message Body",remoteMessage.getNotification().getBody());

            sendnotification(remoteMessage.getNotification().getBody());
        }


    }

    private void sendnotification(String body) {

        Intent i = new Intent(this,MainActivity.class);
        // If MainActivity is already in the task, the activities above it are finished instead of
        // a further copy being stacked on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,i,PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("You have new notification")
                .setContentText(body)
                .setVibrate(new long[]{500,1000,500,1000})
                .setLights(Color.RED,3000,3000)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the ID is always 0, each new notification replaces the one shown before instead
        // of adding another.
        notificationManager.notify(0,builder.build());

    }
}
