package com.dalsavio.earnupdatemoney;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavio.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dalsavio.earnupdatemoney.utils.ApiHandler;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone would: the manifest's SpinnerRoll, the backend stand-in on loopback
 * (one per JVM, as ApiHandler keeps its first service), the phone's IMEI and permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;
    protected Application app;

    @Before
    public void setUpPhoneAndBackend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system pick a free port.
            backend = BackendServer.start(0);
            // Must be set before the first ApiHandler call, because ApiHandler keeps its first
            // service and never sees a later URL.
            System.setProperty("api.base.url", backend.baseUrl());
        }
        // Every test signs up the same numbers, so the server is reset before each one.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted for every test; the denial test revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The app reads this as the IMEI, and SignupLoginTest expects it back in "imei_no".
        shadowOf(phone).setDeviceId("358240051111110");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until no backend call is running: Retrofit answers on an OkHttp thread
     * and posts to the main looper before OkHttp counts the call finished, and an answer may
     * start the next call.
     */
    protected static void settle() throws Exception {
        // Reads ApiHandler's private static "retrofit" by name, so renaming that field breaks
        // settle.
        Field field = ApiHandler.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        // At most 1000 rounds of about 10 ms each, roughly ten seconds, before failing.
        for (int i = 0; i < 1000; i++) {
            idle();
            Retrofit retrofit = (Retrofit) field.get(null);
            // A null retrofit means no backend call has been made yet.
            if (retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0) {
                // One more idle runs whatever the last answer posted.
                idle();
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("backend calls still running");
    }

    protected static <T extends Activity> T start(Class<T> activity) throws Exception {
        // setup runs create, start and resume, so the screen is shown and its first calls have
        // started.
        T started = Robolectric.buildActivity(activity).setup().get();
        settle();
        return started;
    }

    /**
     * Typing does not settle; only taps wait for the backend.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the latest dialog. */
    protected static String dialogMessage() {
        // Throws NullPointerException when no dialog has been shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Signs up through the sign-up screen and returns the MainActivity it opens. */
    protected MainActivity signUp(String username, String mobile, String referral) throws Exception {
        SignupActivity signup = start(SignupActivity.class);
        View root = signup.getWindow().getDecorView();
        type(root, R.id.ed_registration_username, username);
        type(root, R.id.ed_registration_referral_code, referral);
        type(root, R.id.ed_registration_mobile_number, mobile);
        type(root, R.id.ed_registration_password, "secret12");
        type(root, R.id.ed_registration_confirm_password, "secret12");
        // A tap toggles the box, so tapping it again on the same screen unticks it.
        tap(root, R.id.cb_registration_terms_condition);
        tap(root, R.id.button);
        settle();
        assertTrue(shadowOf(signup).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        // Returns a newly built MainActivity rather than the one the intent would open.
        return start(MainActivity.class);
    }
}
