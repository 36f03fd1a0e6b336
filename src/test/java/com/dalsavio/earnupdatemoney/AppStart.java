package com.dalsavio.earnupdatemoney;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the app starts as on a phone, with the backend stand-in on
 * loopback, and the texts of the screen it reaches are printed. Not part of the test run.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // SpinnerRoll started the first screen when the application was created, and its intent
        // names which activity to build.
        Intent first = shadowOf(app).getNextStartedActivity();
        // asSubclass fails at once if the named component is not an Activity.
        Class<? extends Activity> screen = Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, first).setup().get();
        // Waits for backend answers so the printed texts are the ones the screen ends up showing.
        settle();
        System.out.println("== " + screen.getSimpleName() + " (backend stand-in at " + backend.baseUrl() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint, so a blank form still shows what it asks for.
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
