/*
 * Drives account registration. On creation the screen asks the server whether a referral code is
 * required and reads the device id and Firebase token once phone-state permission is granted. The
 * submit button checks the form and posts the registration. On success, the returned profile,
 * counters and settings are copied into PreferenceHelper, the login flag is set and MainActivity
 * replaces this screen. Fields carry state between the asynchronous callbacks and the click
 * handler: referral is filled by the settings call, imei_id and token by the permission path,
 * agree by the checkbox, and Password by validation so the success callback can hash it.
 */
package com.dalsavio.earnupdatemoney;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalsavio.earnupdatemoney.models.Example;
import com.dalsavio.earnupdatemoney.models.Example_GeneralSetting;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both the submit button and the terms checkbox; onClick tells
 * them apart by view id.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    EditText ed_registration_username, ed_registration_referral_code, ed_registration_mobile_number, ed_registration_password, ed_registration_confirm_password;
    CheckBox cb_registration_terms_condition;
    Button button;
    WifiManager wifi;
    Boolean IPValue;
    TelephonyManager telephonyManager;
    String IPaddress;
    /**
     * Firebase instance token sent as gcm_id; it stays empty until the permission path reads it.
     */
    public String token = "";
    /**
     * Device id read from TelephonyManager; it stays empty until phone-state permission is
     * available, and onClick uses that emptiness to block registration.
     */
    public String imei_id = "";
    /**
     * A new dialog is made for each registration attempt, and both network callbacks dismiss it.
     */
    ProgressDialog pd = null;
    /**
     * Set only by the checkbox handler; RegisterUser refuses to submit while it is false.
     */
    boolean agree = false;
    /**
     * Kept as a field, not a local, because the success callback hashes this typed value after the
     * response arrives.
     */
    String Password = "";
    /**
     * Server flag from GetTandC, where "1" means a referral code is required; while it is still
     * empty (no reply yet, failure, or offline) the code is treated as optional.
     */
    String referral = "";

    EditText emailid;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before checkPhoneStatePermission runs, because that method reads the device id
        // from it.
        telephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);

        // The layout must be set before init, since init looks views up by id.
        setContentView(R.layout.signup);

        init();
        // onResume runs the same check again, so on first launch it runs twice; the second run
        // picks up a permission granted meanwhile.
        checkPhoneStatePermission();
    }

    private void init() {

        ed_registration_username = (EditText) findViewById(R.id.ed_registration_username);
        ed_registration_referral_code = (EditText) findViewById(R.id.ed_registration_referral_code);
        ed_registration_mobile_number = (EditText) findViewById(R.id.ed_registration_mobile_number);
        ed_registration_password = (EditText) findViewById(R.id.ed_registration_password);
        ed_registration_confirm_password = (EditText) findViewById(R.id.ed_registration_confirm_password);
        cb_registration_terms_condition = (CheckBox) findViewById(R.id.cb_registration_terms_condition);
        button = (Button) findViewById(R.id.button);

        button.setOnClickListener(this);
        cb_registration_terms_condition.setOnClickListener(this);

        // Starts the asynchronous settings request as soon as the views exist; the hint change it
        // makes needs the referral field already bound.
        GetTandC();

    }

    // Returns the first non-loopback address of the requested family (IPv6 without zone, upper case)
    public String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A textual IPv6 address always contains a colon, while dotted IPv4 never
                        // does, so one indexOf separates the families.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // Strips a zone suffix, e.g. "fe80::1%wlan0" is returned as
                                // "FE80::1"; without '%' the whole address is upper-cased.
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no non-loopback address of the requested family exists or when enumeration
        // threw, since the catch swallows every exception.
        return null;
    }

    private void RegisterUser() {
        IPaddress = getIPAddress(true);

        // Every input is trimmed, so leading or trailing spaces never count toward the length
        // checks below.
        String username = ed_registration_username.getText().toString().trim();
        // This local holds the typed code; this.referral in the next check is the server flag, not
        // this value.
        String referral = ed_registration_referral_code.getText().toString().trim();
        String mobileno = ed_registration_mobile_number.getText().toString().trim();
        Password = ed_registration_password.getText().toString().trim();
        String confirmpassword = ed_registration_confirm_password.getText().toString().trim();

        // The code is demanded only when the server flag equals "1"; otherwise an empty code is
        // sent as an empty string.
        if (this.referral.equals("1")) {
            if (referral.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Enter Refercode", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only length is tested: 1 to 10 characters pass, so "98765" passes and an 11-character
        // entry is rejected.
        if (mobileno.length() <= 0 || mobileno.length() > 10) {
            Toast.makeText(getApplicationContext(), "Enter valid mobile number", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Password.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
            return;
        }

        // Given the previous check, this rejects lengths 1 to 5; "abc123" (6) passes.
        if (Password.length() <= 5) {
            Toast.makeText(getApplicationContext(), "Password minimum length is 6", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared after trimming both fields, so "secret1 " and "secret1" match.
        if (!confirmpassword.equals(Password)) {
            Toast.makeText(getApplicationContext(), "Password not matched", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in this order and return at the first failure, so only one toast appears per
        // click.
        if (username.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
            return;
        }

        if (agree == false) {
            Toast.makeText(getApplicationContext(), "Agree with our terms and Condition", Toast.LENGTH_SHORT).show();
            return;
        }

        // Device id and token come from the fields filled by the permission path, not from the
        // form.
        Registration(username, mobileno, Password, imei_id, token, referral);

    }

    /**
     * Null or empty input returns false before the matcher runs; otherwise the whole string must
     * match Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns "1" only when Wi-Fi network info exists and reports connected; missing info yields
     * "0".
     */
    public static String getWiFiStatus(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mWifi != null && mWifi.isConnected()) ? "1" : "0";
    }

    /**
     * Returns false only when the stored wifi_status preference is "1" and Wi-Fi is connected;
     * every other combination, including an absent preference (default "0"), returns true.
     */
    public static boolean checkWifiStatus(Context context) {

        if (PreferenceHelper.getString("wifi_status", "0").equalsIgnoreCase("1")) {

            if (getWiFiStatus(context).equalsIgnoreCase("1")) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isInternetAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, which the null check
        // below turns into false.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        return info != null && info.isAvailable() && info.isConnected();
    }

    private void GetTandC() {
        // Offline at creation means the flag is never fetched and the referral code stays
        // optional.
        if (isInternetAvailable(SignupActivity.this)) {

            Call<Example_GeneralSetting> call = ApiHandler.getApiService("https://api.example/m2m/api/v1/").TandC();
            call.enqueue(new Callback<Example_GeneralSetting>() {
                @Override
                public void onResponse(Call<Example_GeneralSetting> call, Response<Example_GeneralSetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 is read as a usable body; any other code goes to the alert
                    // branch.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {

                            // Stores the server flag read by RegisterUser on submit.
                            referral = response.body().getIsReferCode();
                            // When the flag is not "1", the hint marks the field optional;
                            // otherwise the layout's own hint stays.
                            if (!referral.equals("1")) {
                                ed_registration_referral_code.setHint("Enter refer code (Optional)");
                            }

                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                            alertDialog.setMessage(response.body().getMessage());
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                        // Retrofit leaves body() null for non-2xx responses, so the HTTP reason
                        // phrase is shown instead in that case.
                        alertDialog.setMessage(response.body() != null ? response.body().getMessage() : response.message());
                        alertDialog.show();
                    }

                }

                // Failure shows nothing and leaves referral as it was, so the code stays optional.
                @Override
                public void onFailure(Call<Example_GeneralSetting> call, Throwable t) {
                }
            });
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
            alertDialog.setMessage("Check your Internet Connectivity");
            alertDialog.show();
        }

    }

    /**
     * Builds the form fields for the registration call. wifi_status and version_code are fixed
     * strings, and app_name comes from the string resource.
     */
    private Map<String, String> passParameter(String username, String mobileno, String password, String imeino, String gcmid, String referralcode) {

        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("username", username);
        stringStringMap.put("mobile_no", mobileno);
        stringStringMap.put("password", password);
        stringStringMap.put("wifi_status", "0");
        stringStringMap.put("imei_no", imeino);
        stringStringMap.put("gcm_id", gcmid);
        stringStringMap.put("referral_code", referralcode);

        stringStringMap.put("version_code", "2");
        stringStringMap.put("app_name", getString(R.string.app_name));

        // Logs only the key names, not the values.
        Log.e("Map", stringStringMap.keySet().toString());
        return stringStringMap;
    }

    /**
     * Sends the registration and acts on the reply. Without connectivity only an alert appears and
     * no request is made.
     */
    private void Registration(String username, String mobileno, String password, String imeino, String gcmid, String referralcode) {

        if (isInternetAvailable(SignupActivity.this)) {
            pd = new ProgressDialog(this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A non-cancelable dialog keeps the form from being used again until a callback
            // dismisses it.
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();

            // The parameter map is built here from the validated values RegisterUser passed in.
            Call<Example> call = ApiHandler.getApiService("https://api.example/m2m/api/v1/").Registration(passParameter(username, mobileno, password, imeino, gcmid, referralcode));
            call.enqueue(new Callback<Example>() {
                @Override
                public void onResponse(Call<Example> call, Response<Example> response) {
                    // Dismissed before any branch so the dialog closes whatever the outcome.
                    pd.dismiss();
                    Log.e("Response :", "" + response.message());

                    if (response.code() == 200) {

                        Log.e("response", "" + response.body());

                        // A 200 reply can still report failure through its status field; then the
                        // server message is shown.
                        if (response.body().getStatus().equals("success")) {

                            // Copies the returned account, counters and settings into preferences
                            // for later screens; numeric fields are stored as their toString text.
                            PreferenceHelper.putString("share_message", response.body().getShareMessage());
                            PreferenceHelper.putString("id", response.body().getContent().getId());
                            PreferenceHelper.putString("app_name", response.body().getContent().getAppName());
                            PreferenceHelper.putString("username", response.body().getContent().getUsername());
                            // Overwritten later in this branch by the hash of the locally typed
                            // Password, so the final stored value is that one.
                            PreferenceHelper.putString("password", LoginActivity.sha256(response.body().getContent().getPassword()));
                            PreferenceHelper.putString("imei_no", response.body().getContent().getImeiNo().toString());
                            PreferenceHelper.putString("my_pin", response.body().getContent().getMyPin());
                            PreferenceHelper.putString("parent_id", response.body().getContent().getParentId().toString());
                            PreferenceHelper.putString("referral_code", response.body().getContent().getReferralCode());
                            PreferenceHelper.putString("mobile_no", response.body().getContent().getMobileNo());
                            PreferenceHelper.putString("total_earn_amount", response.body().getContent().getTotalEarnAmount().toString());
                            PreferenceHelper.putString("welcome_coin", response.body().getContent().getWelcomeCoin().toString());
                            PreferenceHelper.putString("my_credit", response.body().getContent().getMyCredit().toString());
                            PreferenceHelper.putString("total_referral_amount", response.body().getContent().getTotalReferralAmount().toString());
                            PreferenceHelper.putString("total_child_earn", response.body().getContent().getTotalChildEarn().toString());
                            PreferenceHelper.putString("total_install_earn", response.body().getContent().getTotalInstallEarn().toString());
                            PreferenceHelper.putString("total_paytm", response.body().getContent().getTotalPaytm().toString());
                            PreferenceHelper.putString("total_transfer", response.body().getContent().getTotalTransfer().toString());
                            PreferenceHelper.putString("total_pending", response.body().getContent().getTotalPending().toString());
                            PreferenceHelper.putString("user_count", response.body().getContent().getUserCount().toString());
                            PreferenceHelper.putString("total_user_count", response.body().getContent().getTotalUserCount().toString());
                            PreferenceHelper.putString("is_today_close", response.body().getContent().getIsTodayClose().toString());
                            PreferenceHelper.putString("out_click", response.body().getContent().getOutClick().toString());
                            PreferenceHelper.putString("self_coin", response.body().getContent().getSelfCoin().toString());
                            PreferenceHelper.putString("block_status", response.body().getContent().getBlockStatus());
                            PreferenceHelper.putString("click_block", response.body().getContent().getClickBlock());
                            PreferenceHelper.putString("reason", response.body().getContent().getReason());
                            PreferenceHelper.putString("gcm_id", response.body().getContent().getGcmId());
                            PreferenceHelper.putString("ads_sdk_id", response.body().getAdsSdkId());
                            PreferenceHelper.putString("current_status", response.body().getUserStatus());
                            PreferenceHelper.putString("app_ads", response.body().getAppAds());
                            PreferenceHelper.putString("wifi_status", response.body().getWifiStatus());
                            PreferenceHelper.putString("balance", response.body().getBalance().toString());
                            PreferenceHelper.putString("profile_status", response.body().getProfileStatus().toString());
                            PreferenceHelper.putString("total_impression", response.body().getTotalImpression());
                            PreferenceHelper.putString("today_impression", response.body().getTodayImpression().toString());
                            PreferenceHelper.putString("total_spin", response.body().getTotalSpin());
                            PreferenceHelper.putString("today_spin", response.body().getTodaySpin().toString());
                            PreferenceHelper.putString("spin_value", response.body().getSpinValue());
                            PreferenceHelper.putString("color_quiz", response.body().getColorQuiz());
                            PreferenceHelper.putString("total_color_quiz", response.body().getTotalColorQuiz());
                            PreferenceHelper.putString("today_color_quiz", response.body().getTodayColorQuiz().toString());
                            PreferenceHelper.putString("total_emoji_quiz", response.body().getTotalEmojiQuiz());
                            PreferenceHelper.putString("today_emoji_quiz", response.body().getTodayEmojiQuiz().toString());
                            PreferenceHelper.putString("total_click", response.body().getTotalClick());
                            PreferenceHelper.putString("today_click", response.body().getTodayClick().toString());
                            // Only the first entry's value of the banner, full and video_banner
                            // lists is kept.
                            PreferenceHelper.putString("banner", response.body().getBanner().get(0).getValue());
                            PreferenceHelper.putString("full", response.body().getFull().get(0).getValue());
                            PreferenceHelper.putString("video_banner", response.body().getVideoBanner().get(0).getValue());


                            Log.e("response", "" + response.body());
                            // The login flag lets later launches treat the user as signed in;
                            // finish removes this screen from the back stack.
                            PreferenceHelper.putBoolean("Login", true);
                            // Replaces the value written above with the SHA-256 of the password
                            // typed here.
                            PreferenceHelper.putString("password", LoginActivity.sha256(Password));
                            Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("response", "" + response.body());
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                            alertDialog.setMessage(response.body().getMessage());
                            alertDialog.show();
                        }
                    } else {
                        Log.e("response", "" + response.body());
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                        alertDialog.setMessage(response.body() != null ? response.body().getMessage() : response.message());
                        alertDialog.show();
                    }
                }

                @Override
                public void onFailure(Call<Example> call, Throwable t) {
                    pd.dismiss();
                    Log.e("error", "" + t.getMessage());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                    alertDialog.setMessage("" + t.getMessage());
                    alertDialog.show();
                }
            });

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
            alertDialog.setMessage("Check your Internet Connectivity");
            alertDialog.show();
        }
    }

    /**
     * Fills imei_id and token either now or after the permission request.
     */
    @SuppressLint("HardwareIds")
    public void checkPhoneStatePermission() {
        // Below API 23 the permission is granted at install, so the id is read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request only when no rationale is expected to be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_PHONE_STATE)) {
                // Request code 0 matches case 0 in onRequestPermissionsResult. When a rationale is
                // expected, nothing is requested and imei_id stays empty, so the submit button
                // sends the user to settings.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
            }
        } else {
            // Also saves both values to preferences under the same keys that the registration
            // response later overwrites.
            imei_id = telephonyManager.getDeviceId();
            token = FirebaseInstanceId.getInstance().getToken();
            PreferenceHelper.putString("imei_no", imei_id);
            PreferenceHelper.putString("gcm_id", token);
        }
    }


    /**
     * Handles the result of the request made in checkPhoneStatePermission.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Matches the request code 0 used in checkPhoneStatePermission.
            case 0: {

                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant here fills only the fields; unlike checkPhoneStatePermission, it
                    // does not write them to preferences.
                    imei_id = telephonyManager.getDeviceId();
                    token = FirebaseInstanceId.getInstance().getToken();
                }

                // Any other request code falls through and is ignored.
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on every resume lets a permission granted in the app settings screen fill
        // imei_id when the user returns.
        checkPhoneStatePermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button:
                // An empty id means the permission is missing or no id was returned. The app
                // details settings screen opens with an explanatory dialog, and registration is
                // not attempted.
                if (TextUtils.isEmpty(imei_id)) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignupActivity.this);
                    alertDialog.setMessage("You need to allow permission for better performance");
                    alertDialog.show();
                    return;
                }
                RegisterUser();
                break;
            case R.id.cb_registration_terms_condition:
                // If already agreed, any click clears agree. Otherwise it is set only when the box
                // is now checked, keeping agree in step with the checkbox.
                if (agree == true) {
                    agree = false;

                } else if (((CheckBox) v).isChecked()) {
                    agree = true;
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginActivity explicitly and finishes this screen, rather than
        // returning to whatever was below it.
        startActivity(new Intent(SignupActivity.this, LoginActivity.class));
        finish();
    }
}
