package com.dalsavio.earnupdatemoney.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and token refreshes, delivered to the services as Firebase does. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    private List<Notification> deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageWithBodyPostsNotification() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.body", "You earned 10 coins");
        List<Notification> posted = deliver(message);
        assertEquals(1, posted.size());
        assertEquals("You earned 10 coins", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void dataOnlyMessagePostsNone() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("offer", "new");
        assertTrue(deliver(message).isEmpty());
    }

    @Test
    public void tokenRefreshLogsThatATokenArrived() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertEquals("received", ShadowLog.getLogsForTag("new token").get(0).msg);
    }
}
