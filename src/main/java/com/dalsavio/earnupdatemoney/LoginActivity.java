/*
 * Sign-in screen that binds a login to this device. On creation it wires the button and the
 * registration link, then reads the telephony device id and the Firebase push token once
 * READ_PHONE_STATE is granted, keeping them in fields and in PreferenceHelper. A tap on the button
 * either sends the user to the app's settings when no id has been read, or checks the mobile
 * number and password and posts them with the stored id, token and a fixed version code through
 * Retrofit. On a success status the account and counter values from the reply are copied into
 * preferences under string keys, the Login flag is set and MainActivity replaces this screen.
 */
package com.dalsavio.earnupdatemoney;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalsavio.earnupdatemoney.models.Example;
import com.dalsavio.earnupdatemoney.utils.ApiHandler;
import com.dalsavio.earnupdatemoney.utils.PreferenceHelper;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText ed_login_mobile_number, ed_login_password;
    TextView tv_login_registration;
    TelephonyManager telephonyManager;
    /**
     * Both start empty and are filled only by checkPhoneStatePermission or
     * onRequestPermissionsResult; onClick uses an empty imei_id to block login, and passParameter
     * reads token at the moment the request is built.
     */
    public String token = "", imei_id = "";
    Button button;
    /**
     * A fresh dialog is made on each Login call and dismissed by whichever Retrofit callback runs.
     */
    ProgressDialog pd = null;
    /**
     * Holds the last trimmed password from LoginUser; onResponse reads it again to store its
     * digest, so LoginUser must set it before Login starts the request.
     */
    String Password="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Fetched before checkPhoneStatePermission runs, because that method reads the device id
        // from it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        init();
        checkPhoneStatePermission();
    }

    /**
     * Must follow setContentView, since findViewById searches the inflated login layout; both
     * clickable views route to this activity's onClick.
     */
    private void init() {
        ed_login_mobile_number = findViewById(R.id.ed_login_mobile_number);
        ed_login_password = findViewById(R.id.ed_login_password);
        tv_login_registration = findViewById(R.id.tv_login_registration);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        tv_login_registration.setOnClickListener(this);
    }

    /**
     * Accepts any mobile text of 1 to 10 characters after trimming, with no digit check: "12345"
     * passes, an empty field or "12345678901" shows the toast.
     */
    private void LoginUser() {
        String mobile_number = ed_login_mobile_number.getText().toString().trim();
        Password = ed_login_password.getText().toString().trim();
        // The id comes from preferences rather than the imei_id field; after a successful login
        // that key holds the value the server returned.
        String imei_number = PreferenceHelper.getString("imei_no", "");

        if (mobile_number.length() > 0 && mobile_number.length() <= 10) {
            if (Password.length() > 0) {
                Login(mobile_number, imei_number, Password);
            } else {
                Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Enter valid mobile number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * TextUtils.isEmpty returns true for null or empty input, so the pattern is only run on
     * non-empty text.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // A SHA-256 digest (hex) of the password: the password itself is kept in no preference.
    public static String sha256(String text) {
        try {
            // Each byte becomes two lowercase hex digits, so a result is 64 characters; a byte of
            // -1 formats as "ff". Any exception, including a null argument, yields the empty
            // string.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Check Internet
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no default network; otherwise it must be both available and
        // connected.
        return ((mgr.getActiveNetworkInfo() != null)
                && mgr.getActiveNetworkInfo().isAvailable()
                && mgr.getActiveNetworkInfo().isConnected());
    }

    @SuppressLint("HardwareIds")
    public void checkPhoneStatePermission() {
        // Below API 23 the permission is granted at install, so the id is read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due nothing is shown or requested, and imei_id stays empty;
            // otherwise request code 0 is the one onRequestPermissionsResult matches.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))
            {

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        } else {
            imei_id = telephonyManager.getDeviceId();
            Log.e("imei", "" + imei_id);
            token = FirebaseInstanceId.getInstance().getToken();
            PreferenceHelper.putString("imei_no", imei_id);
            PreferenceHelper.putString("gcm_id", token);
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is handled; a denial or an empty grantResults array leaves imei_id
        // empty, so the button keeps opening settings.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei_id = telephonyManager.getDeviceId();
                    token = FirebaseInstanceId.getInstance().getToken();
                    PreferenceHelper.putString("imei_no", imei_id);
                    PreferenceHelper.putString("gcm_id", token);
                    Log.e("imei", "" + imei_id);
                }
                break;
        }
    }

    /**
     * Builds the form fields for the login call; version_code is always sent as the fixed string
     * "2", and gcm_id is whatever token holds now.
     */
    private Map<String, String> passParameter(String mobile_no, String imei_no, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_no", mobile_no);
        params.put("password", password);
        params.put("imei_no",imei_no);
        params.put("gcm_id", token);
        params.put("version_code", "2");
        return params;
    }


    //Login
    private void Login(String mobile_no, String imei_no, String pass) {
        if (isInternetAvailable(LoginActivity.this)) {
            // Not cancelable, so the user cannot dismiss it while the request runs; only the
            // callbacks below close it.
            pd = new ProgressDialog(LoginActivity.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Loading.........");
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
            pd.setIndeterminate(false);
            pd.show();

            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which lets them touch dialogs and start activities.
            ApiHandler.getApiService("https://backend.example/m2m/api/v1/").Login(passParameter(mobile_no, imei_no, pass)).enqueue(new Callback<Example>() {
                @Override
                public void onResponse(@NonNull Call<Example> call, @NonNull Response<Example> response) {
                    pd.dismiss();
                    Log.e("Response :", "" + response.message());
                    // Only a 200 reply is read as a parsed body; every other code, including other
                    // 2xx codes, goes to the else branch.
                    if (response.code() == 200) {
                        Log.e("response", "" + response.body());
                        if (response.body().getStatus().equals("success")) {

                            PreferenceHelper.putString("share_message", response.body().getShareMessage());
                            PreferenceHelper.putString("id", response.body().getContent().getId());
                            PreferenceHelper.putString("app_name", response.body().getContent().getAppName());
                            PreferenceHelper.putString("username", response.body().getContent().getUsername());
                            // This digest is of the password sent back by the server; it is
                            // overwritten below with the digest of the typed password, so the
                            // typed one is what stays stored.
                            PreferenceHelper.putString("password", sha256(response.body().getContent().getPassword()));
                            // Replaces the locally read id with the server's value, which
                            // LoginUser sends on the next attempt.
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
                            // Replaces the token saved by checkPhoneStatePermission with the one
                            // held by the server.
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
                            // Only the first entry of each of these lists is kept.
                            PreferenceHelper.putString("banner", response.body().getBanner().get(0).getValue());
                            PreferenceHelper.putString("full", response.body().getFull().get(0).getValue());
                            PreferenceHelper.putString("video_banner", response.body().getVideoBanner().get(0).getValue());
                            Log.e("response", "" + response.body());

                            // Set after every value is written; finish removes this screen so Back
                            // from MainActivity does not return here.
                            PreferenceHelper.putBoolean("Login", true);
                            PreferenceHelper.putString("password", sha256(Password));
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("response", "" + response.body());
                            // A 200 reply whose status is not "success" shows the server's own
                            // message.
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage(response.body().getMessage());
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        // error responses carry no parsed body
                        builder.setMessage(response.body() != null ? response.body().getMessage() : response.message());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example> call, Throwable t) {
                    // Reached on network errors or when the body cannot be converted; the same
                    // fixed message is shown whatever the cause, which is only logged.
                    pd.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("This Mobile Number Is no Valid For This Device Else Password Not Valid");
                    builder.show();
                    Log.e("error", "" + t.getMessage());
                }
            });
        } else {
            // Offline, no request is made and no progress dialog is created.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on each resume so a permission granted outside the app is picked up.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // An empty imei_id means the permission is not granted or the id was never read;
                // the app details settings page for this package opens, a dialog explains why, and
                // no login is attempted.
                if (TextUtils.isEmpty(imei_id)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("You need to allow permission for better performance");
                    builder.show();
                } else {
                    LoginUser();
                }
                break;
            case R.id.tv_login_registration:
                // Registration replaces this screen rather than stacking on it.
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen, finishes every activity of this task's affinity,
        // then ends the process, so the login screen is never popped to a previous activity.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
        finishAffinity();
        System.exit(0);
    }
}
