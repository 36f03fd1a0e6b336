/*
 * On process start, stores the application context in a static field and launches either the main
 * screen or the login screen, chosen by a stored boolean flag.
 */
package com.dalsavio.earnupdatemoney.Application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalsavio.earnupdatemoney.LoginActivity;
import com.dalsavio.earnupdatemoney.MainActivity;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

public class SpinnerRoll extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // A missing "Login" value reads as false, so the login screen is shown in that case.
        if (PreferenceHelper.getBoolean("Login", false)) {
            Intent intent = new Intent(appContext, MainActivity.class);
            // Starting an activity from the Application context, which is not an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(appContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
