/*
 * Drives SignupActivity and LoginActivity through their views against BackendServer, then checks
 * the started intent, stored preferences, dialogs and toasts. fill and logIn type into the fields
 * and tap submit; each tap settles backend calls, so assertions run after the replies are handled.
 * Tests cover successful sign up and login, the device id path below API 23 and with no id,
 * backend refusals, the order of field checks, and a denied phone permission. Started intents are
 * queued for the whole application, so tests clear them before asserting that nothing was started.
 */
package com.dalsavio.earnupdatemoney;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up and log in from their screens, against the backend stand-in. */
public class SignupLoginTest extends AppTestBase {

    /**
     * Types all five fields, then taps the terms checkbox only when agree is true. Each tap
     * toggles the box, and reusing one activity keeps its state between calls.
     */
    private static View fill(SignupActivity signup, String username, String referral, String mobile,
                             String password, String confirm, boolean agree) throws Exception {
        View root = signup.getWindow().getDecorView();
        type(root, R.id.ed_registration_username, username);
        type(root, R.id.ed_registration_referral_code, referral);
        type(root, R.id.ed_registration_mobile_number, mobile);
        type(root, R.id.ed_registration_password, password);
        type(root, R.id.ed_registration_confirm_password, confirm);
        if (agree) {
            tap(root, R.id.cb_registration_terms_condition);
        }
        // Submit comes last, so validation sees every field. The decor view is returned for
        // further lookups.
        tap(root, R.id.button);
        return root;
    }

    private static LoginActivity logIn(String mobile, String password) throws Exception {
        // A new LoginActivity is built on each call, so its fields start empty.
        LoginActivity login = start(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.ed_login_mobile_number, mobile);
        type(root, R.id.ed_login_password, password);
        tap(root, R.id.button);
        return login;
    }

    /** The typed password is kept in no preference in plain text. */
    private boolean passwordStoredInPlainText() {
        // Scans every value in the app's preferences file for the exact password that fill and
        // signUp type.
        return app.getSharedPreferences("SpinnerRollsharedpreferance", Context.MODE_PRIVATE).getAll().containsValue("secret12");
    }

    @Test
    public void signUpStoresProfileAndOpensMain() throws Exception {
        SignupActivity signup = start(SignupActivity.class);
        // With the default setting the referral code is optional, which the hint shows before
        // anything is typed.
        assertEquals("Enter refer code (Optional)",
                ((EditText) signup.findViewById(R.id.ed_registration_referral_code)).getHint().toString());
        fill(signup, "alice", "", "9000000001", "secret12", "secret12", true);

        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        assertEquals("alice", PreferenceHelper.getString("username", ""));
        assertEquals("9000000001", PreferenceHelper.getString("mobile_no", ""));
        // The code is made by the backend, so it is read back from BackendServer for the same
        // mobile number.
        assertEquals(backend.referralCode("9000000001"), PreferenceHelper.getString("referral_code", ""));
        // This is the device id that AppTestBase sets on the phone, stored under imei_no.
        assertEquals("358240051111110", PreferenceHelper.getString("imei_no", ""));
        // The balance is stored as text, exactly as the backend returns it for a new account.
        assertEquals("100", PreferenceHelper.getString("balance", ""));
        assertFalse(passwordStoredInPlainText());
    }

    @Test
    public void logInStoresProfileAndOpensMain() throws Exception {
        signUp("alice", "9000000001", "");
        // Clears what sign up wrote, so the checks below prove that login stores the profile
        // itself.
        PreferenceHelper.clearPreference();

        LoginActivity login = logIn("9000000001", "secret12");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        assertEquals("alice", PreferenceHelper.getString("username", ""));
        assertEquals(backend.referralCode("9000000001"), PreferenceHelper.getString("referral_code", ""));
        assertFalse(passwordStoredInPlainText());
    }

    @Test
    public void phoneBelowApi23ReadsDeviceIdWithoutAsking() throws Exception {
        // SDK_INT is a static field shared by later tests in the same JVM, so it is saved here and
        // restored in finally.
        int sdk = Build.VERSION.SDK_INT;
        // API 22 is below 23, where runtime permissions do not exist, so the app reads the device
        // id without a permission check.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            SignupActivity signup = start(SignupActivity.class);
            fill(signup, "alice", "", "9000000001", "secret12", "secret12", true);
            assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
            // Clears sign up's preferences before logging in with the same account.
            PreferenceHelper.clearPreference();

            LoginActivity login = logIn("9000000001", "secret12");
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void phoneWithoutDeviceIdOpensAppSettings() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With a null device id, both screens open the app details settings instead of
        // MainActivity.
        shadowOf(phone).setDeviceId(null);

        SignupActivity signup = start(SignupActivity.class);
        fill(signup, "alice", "", "9000000001", "secret12", "secret12", true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(signup).getNextStartedActivity().getAction());
        LoginActivity login = logIn("9000000001", "secret12");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        assertEquals("You need to allow permission for better performance", dialogMessage());
    }

    @Test
    public void backendRefusalsAreShown() throws Exception {
        signUp("alice", "9000000001", "");
        // Drops sign up's MainActivity intent so the assertNull checks below see only intents
        // started afterwards.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = logIn("9000000001", "wrongpass");
        assertEquals("Invalid mobile number or password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        SignupActivity again = start(SignupActivity.class);
        // Same mobile number under a new username; the backend refuses it as already registered.
        fill(again, "bob", "", "9000000001", "secret12", "secret12", true);
        assertEquals("This mobile number is already registered", dialogMessage());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Makes the referral code mandatory from here on, so a blank code gets the toast and no
        // new screen.
        backend.setSetting("is_refer_code", "1");
        SignupActivity referred = start(SignupActivity.class);
        fill(referred, "bob", "", "9000000002", "secret12", "secret12", true);
        assertEquals("Enter Refercode", ShadowToast.getTextOfLatestToast());
        // The last fill left the checkbox checked. This tap clears it, so the next fill's tap
        // checks it again instead of clearing it.
        tap(referred.getWindow().getDecorView(), R.id.cb_registration_terms_condition);
        fill(referred, "bob", "NOSUCH1", "9000000002", "secret12", "secret12", true);
        assertEquals("Invalid referral code", dialogMessage());
        assertNull(shadowOf(referred).getNextStartedActivity());
    }

    @Test
    public void fieldRulesToastTheirMessages() throws Exception {
        // Each row is username, referral, mobile, password, confirm, then the expected toast. Each
        // row fixes the previous row's failing field, which traces the screen's check order:
        // mobile, empty password, length under 6 ("short" has 5 characters), match, username, then
        // terms.
        String[][] signupCases = {
                {"alice", "", "", "secret12", "secret12", "Enter valid mobile number"},
                {"alice", "", "9000000001", "", "", "Enter password"},
                {"alice", "", "9000000001", "short", "short", "Password minimum length is 6"},
                {"alice", "", "9000000001", "secret12", "secret13", "Password not matched"},
                {"", "", "9000000001", "secret12", "secret12", "Enter Username"},
                {"alice", "", "9000000001", "secret12", "secret12", "Agree with our terms and Condition"},
        };
        shadowOf(app).clearNextStartedActivities();
        SignupActivity signup = start(SignupActivity.class);
        for (String[] c : signupCases) {
            // agree is false in every row, so the checkbox stays unchecked and the last row fails
            // only on terms.
            fill(signup, c[0], c[1], c[2], c[3], c[4], false);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // No row passed validation, so no activity was started.
        assertNull(shadowOf(signup).getNextStartedActivity());

        // With a mobile number but no password, the password message shows; with no mobile, the
        // mobile message shows first.
        logIn("9000000001", "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        logIn("", "secret12");
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithoutPhonePermissionOpensAppSettings() throws Exception {
        // Denies the permission that AppTestBase grants before every test.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = logIn("9000000001", "secret12");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent targets this app's package through a package: URI.
        assertEquals("package:com.dalsavio.earnupdatemoney", next.getData().toString());
        assertEquals("You need to allow permission for better performance", dialogMessage());
    }
}
