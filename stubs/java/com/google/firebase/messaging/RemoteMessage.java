// Stand-in for Firebase's RemoteMessage: sender, data payload and optional notification body,
// built from a message Bundle in Firebase's keys ("from", "gcm.notification.body",
// the other non-"google."/"gcm." string keys being data). Not the real SDK.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** A message from Firebase's extras; with no "gcm.notification.body" it is data-only. */
    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        data = dataOf(bundle);
        String body = bundle.getString("gcm.notification.body");
        notification = body != null ? new Notification(body) : null;
    }

    private static Map<String, String> dataOf(Bundle bundle) {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null && !key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, value);
            }
        }
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Holds only the body, unlike Firebase's Notification, which also offers title, icon and other
     * fields.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
