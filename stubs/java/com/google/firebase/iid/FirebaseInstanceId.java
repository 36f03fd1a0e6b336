// Stand-in for Firebase's FirebaseInstanceId: no push service; getToken() gives one random token
// that stays the same for this process (the app calls it without a context, so nothing to store it
// in). Not the real SDK.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike Firebase's getToken.
     */
    public String getToken() {
        return token;
    }
}
