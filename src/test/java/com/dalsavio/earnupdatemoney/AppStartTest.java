/*
 * Checks where start-up sends the user. With empty preferences, the first started intent is for
 * LoginActivity. After a sign up, running the application's onCreate again gives an intent for
 * MainActivity, which is then built and must show Fragment_Menu.
 */
package com.dalsavio.earnupdatemoney;

import android.content.Intent;

import com.dalsavio.earnupdatemoney.fragments.Fragment_Menu;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SpinnerRoll opens the login screen when logged out, the home menu when logged in. */
public class AppStartTest extends AppTestBase {

    @Test
    public void loggedOutOpensLogin() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInOpensHomeMenu() throws Exception {
        signUp("alice", "9000000001", "");
        // Drops the intents queued during sign up, so the next read is the one from the second
        // onCreate.
        shadowOf(app).clearNextStartedActivities();

        // Runs the start decision again, now that sign up has stored the login flag.
        app.onCreate();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the menu's backend calls to finish before the container is checked.
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Menu);
    }
}
