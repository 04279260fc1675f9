/*
 * LoginActivity is a login screen that signs users in with a username and password or through
 * Google Sign-In, and helps them recover a forgotten username or password. Every network call
 * posts or fetches JSON through the shared Volley queue from App, shows the progress dialog while
 * it runs and closes it in both the success and the error listener. Google sign-in goes through
 * several calls in turn: Firebase authentication, an email lookup, then either a direct login or a
 * mobile check followed by sign-up and login. A login from an unrecognised device keeps the
 * account details in fields until the user confirms moving the account, and then updateDeviceId
 * creates the session. Password recovery keeps the OTP returned by the server and the dialog's
 * views in fields, and an SMS receiver registered between onStart and onStop fills the OTP box
 * from the user-consented SMS.
 */
package com.lanvirel.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.receiver.SmsBroadcastReceiver;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseAppCompactActivity, whose mPrefManager, mActivity and progress-dialog helpers are
 * used by every request method below.
 */
public class LoginActivity extends BaseAppCompactActivity {

    private String TAG = "LoginActivity";

    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Holds a pending account between a login response whose action is not "login" and the later
     * updateDeviceId call, which builds the session from these values; role is also set on every
     * successful login response.
     */
    private String role, userId, userName, userMobileNo, referenceId, accessToken;

    /**
     * Each AlertDialog field keeps the dialog most recently built by its show method, so its
     * button listeners and later network callbacks can dismiss that same instance.
     */
    private AlertDialog deviceBlockedDialog, newUserFoundDialog, callOrWhatsAppDialog;

    private AlertDialog forgotPasswordDialog, forgotUsernameDialog, mobileVerificationDialog;

    /**
     * etOtp, tvRequestOtp and etPhoneNo point at views inside the forgot-password dialog and are
     * reassigned each time that dialog is built; the network callbacks and onActivityResult read
     * them later.
     */
    private EditText etOtp;

    private TextView tvRequestOtp;

    private EditText etPhoneNo;

    /**
     * OTP value returned by forget_password.php, kept so the submit button can compare the typed
     * code against it as a decimal string.
     */
    private int VERIFICATION_OTP;

    private AlertDialog signUpErrorDialog;

    private AlertDialog signUpSuccessDialog;

    /**
     * Firebase auth instance and Google client are both created in onCreate and used only by the
     * Google sign-in path.
     */
    FirebaseAuth mAuth;

    GoogleSignInClient mGoogleSignInClient;

    /**
     * A new receiver is created in each onStart and unregistered in onStop, so this field always
     * refers to the currently registered instance.
     */
    SmsBroadcastReceiver smsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                mPrefManager.setFirebaseToken(task.getResult());
            }
        });
        // Assumes the stored phone number is a three-character prefix followed by ten digits, for
        // example "+91" then ten digits, and shows only those ten digits in the username box; a
        // stored value shorter than 13 characters would make substring throw.
        if (mPrefManager.getUserPhoneNo() != null){
            etUserName.setText(mPrefManager.getUserPhoneNo().substring(3, 13));
        }

        // Configure Google Sign In
        mAuth = FirebaseAuth.getInstance();
        // Requesting an ID token for the web client id is what lets firebaseAuthWithGoogle turn
        // the Google account into a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Signs in to Firebase with the Google ID token (no access token is passed) and, on success,
     * hands the signed-in user to verifyEmailId; a failure is only logged, so the screen stays as
     * it was.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        verifyEmailId(user);
                        Log.e("Google  user details",user.getDisplayName());
                    } else {
                        Log.w(TAG, "signInWithCredential:failure", task.getException());
                    }
                });
    }

    /**
     * Asks check_email.php whether the Google account's email is already registered: status 200
     * logs straight in with the username and password the server returns, and any other status
     * opens a non-cancelable dialog asking for a mobile number before sign-up.
     */
    @SuppressLint("SetTextI18n")
    private void verifyEmailId(FirebaseUser user) {
        showProgressDialog();
        String username = user.getEmail().split("@")[0];
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", user.getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException while reading the response is only printed, so a response missing
        // "status" or "username" leaves the user on this screen with the progress dialog already
        // closed.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, mPrefManager.getApiBaseUrl().concat("check_email.php"),
                jsonObject, response -> {
                    // the response carries the account's credentials, so only the status is logged
                    Log.d(TAG, "check_email status: " + response.optInt("status"));
                    dismissProgressDialog();
                    try {
                        if (response.getInt("status") == 200) {
                            callLoginApi(response.getString("username"), response.getString("password"));
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_mobile_number_verification, null);
                            builder.setView(dialogView);
                            mobileVerificationDialog = builder.create();
                            mobileVerificationDialog.setCancelable(false);
                            // The window background is made transparent so the custom layout's own
                            // background and shape show instead of the default dialog frame;
                            // requireNonNull makes a missing window fail at once.
                            Objects.requireNonNull(mobileVerificationDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                            mobileVerificationDialog.show();
                            EditText etUserMobileNo = dialogView.findViewById(R.id.et_user_mobile_no);
                            Button btnVerifyMobileNo = dialogView.findViewById(R.id.btn_verify_mobile_number);
                            btnVerifyMobileNo.setOnClickListener(view -> {
                                // Only input of exactly ten characters is accepted; the dialog
                                // stays open with an error otherwise, and because it is
                                // non-cancelable this button is the only way out.
                                if (etUserMobileNo.getText().toString().length() == 10){
                                    verifyMobileNumber(etUserMobileNo.getText().toString(), user);
                                    mobileVerificationDialog.dismiss();
                                }else{
                                    etUserMobileNo.setError("Invalid mobile number");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.d(TAG, error.toString());
            dismissProgressDialog();
        });
        // 15000 ms is the initial socket timeout; retries and the backoff multiplier stay at
        // Volley's defaults, and every request in this activity uses the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Checks the entered mobile number with check_phone.php; status 200 moves on to creating the
     * account, and any other status shows the server's "msg" in the login error dialog.
     */
    private void verifyMobileNumber(String mobileNo, FirebaseUser user) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                mPrefManager.getApiBaseUrl().concat("check_phone.php"), jsonObject, response -> {
                    Log.d(TAG, response.toString());
                    dismissProgressDialog();
                    try {
                        if (response.getInt("status") == 200){
                            callSignUpApi(mobileNo, user);
                        }else{
                            showLoginError(response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.d(TAG, error.toString());
            dismissProgressDialog();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);

    }

    private void callSignUpApi(String mobileNo, FirebaseUser user) {
        showProgressDialog();
        String username = user.getEmail().split("@")[0];
        String password = generateRandomPassword();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", user.getDisplayName());
            jsonObject.put("username", username);
            jsonObject.put("email", user.getEmail());
            // The ten-digit number is sent with the "+91" prefix, matching the 13-character format
            // that onCreate later slices with substring(3, 13).
            jsonObject.put("mobile", "+91"+ mobileNo);
            jsonObject.put("password", password);
            jsonObject.put("package_name", "com.lanvirel");
            // ANDROID_ID identifies the device; login.php and device_id_update.php receive the
            // same value, so sign-up and later logins from this device report the same id.
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Builds a readable string such as "Brand : X, Phone : Y, Android : 14, Processor :
            // Z", with the hardware name upper-cased.
            jsonObject.put("device_info", "Brand : " + Build.BRAND + ", Phone : "
                    + Build.MODEL + ", Android : " + Build.VERSION.RELEASE + ", Processor : "
                    + Build.HARDWARE.toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("signup.php"), jsonObject, response -> {
            dismissProgressDialog();
            Log.e(TAG, response.toString());
            try {
                // On success the generated username and password are handed to the success dialog
                // so its button can log in with them; on failure only the server message is shown.
                if (response.getInt("status") == 200){
                    showSignUpSuccess(response.getString("msg"), username, password);
                }else{
                    showSignUpError(response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }, error -> {
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);


    }

    /**
     * Builds an 18-character password from the 36 upper-case letters and digits using
     * SecureRandom.
     */
    public String generateRandomPassword() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder password = new StringBuilder();
        Random random = new SecureRandom();

        while (password.length() < 18) { // length of the random string.
            // nextFloat returns a value in [0, 1), so multiplying by 36 and truncating gives an
            // index from 0 to 35; for example 0.5 gives 18, which selects 'S'.
            int index = (int) (random.nextFloat() * characters.length());
            password.append(characters.charAt(index));
        }
        return password.toString();
    }


    /**
     * Shows the server's sign-up error text in a non-cancelable dialog whose only button dismisses
     * it, leaving the user on the login screen.
     */
    private void showSignUpError(String loginErrorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_signup_error, null);
        builder.setView(dialogView);
        signUpErrorDialog = builder.create();
        signUpErrorDialog.setCancelable(false);
        Objects.requireNonNull(signUpErrorDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        signUpErrorDialog.show();
        TextView tvLoginErrorMessage = dialogView.findViewById(R.id.tv_login_error);
        tvLoginErrorMessage.setText(loginErrorMessage);
        Button btnInvalidOtpOk = dialogView.findViewById(R.id.btn_invalid_otp_ok);
        btnInvalidOtpOk.setOnClickListener(view -> {
            signUpErrorDialog.dismiss();
        });
    }

    /**
     * Shows the sign-up message, and the button closes the dialog and logs in with the credentials
     * just registered, so the new account needs no typing.
     */
    private void showSignUpSuccess(String message, String username, String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_signup_success, null);
        builder.setView(dialogView);
        signUpSuccessDialog = builder.create();
        signUpSuccessDialog.setCancelable(false);
        Objects.requireNonNull(signUpSuccessDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        signUpSuccessDialog.show();
        TextView tvRegistrationSuccess = dialogView.findViewById(R.id.tv_registration_success);
        tvRegistrationSuccess.setText(message);
        Button btnSignUpSuccess = dialogView.findViewById(R.id.btn_registration_success);
        btnSignUpSuccess.setOnClickListener(view -> {
            signUpSuccessDialog.dismiss();
            callLoginApi(username,password);
        });
    }

    /**
     * Opens the given URL with ACTION_VIEW so any app that handles that link can take it.
     */
    private void openWhatsApp(String url) {
        Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(whatsAppIntent);
    }

    /**
     * Opens the forgot-username dialog; its phone field is a local variable, separate from the
     * etPhoneNo field used by the password dialog.
     */
    @OnClick(R.id.tv_forgot_username)
    void onForgotUsernameClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_forgot_username, null);
        builder.setView(dialogView);
        forgotUsernameDialog = builder.create();
        forgotUsernameDialog.setCancelable(false);
        Objects.requireNonNull(forgotUsernameDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        forgotUsernameDialog.show();
        ImageView btnCloseForgotUsername = dialogView.findViewById(R.id.btn_close_forgot_username);
        btnCloseForgotUsername.setOnClickListener(view -> {
            forgotUsernameDialog.dismiss();
        });
        EditText etPhoneNo = dialogView.findViewById(R.id.et_phone_no);
        Button btnSubmitForgotUsername = dialogView.findViewById(R.id.btn_submit_forgot_username);
        btnSubmitForgotUsername.setOnClickListener(view -> {
            // Numbers shorter than ten characters are rejected in place; ten or more are sent as
            // typed.
            if (etPhoneNo.getText().toString().length() < 10) {
                etPhoneNo.setError(getString(R.string.invalid_mobile_no));
            } else {
                forgotUserName(etPhoneNo.getText().toString());
            }
        });

    }

    /**
     * Requests the username by SMS through a GET whose query carries the mobile number and the
     * stored API access token; the number is placed into the URL without encoding.
     */
    private void forgotUserName(String mobileNo) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl().concat("forget_username.php?mobile="+mobileNo+"&api_access_token="+mPrefManager.getAccessToken()), null, response -> {
            dismissProgressDialog();
            try{
                // This endpoint reports success under "code" rather than "status"; either outcome
                // shows a toast and closes the dialog, but a JSONException leaves the dialog open.
                if(response.getInt("code")==200) {
                    Toast.makeText(mActivity, "Username Has Sent To Your Mobile No.",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, response.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                forgotUsernameDialog.dismiss();
            } catch (JSONException e){
                e.printStackTrace();
            }
        }, e -> {
            dismissProgressDialog();
            Log.e(TAG, e.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Builds the forgot-password dialog, which works in two steps: request an OTP for the phone
     * number, then submit the OTP with a new password typed twice.
     */
    @OnClick(R.id.tv_forgot_password)
    void onForgotPasswordClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        builder.setView(dialogView);
        forgotPasswordDialog = builder.create();
        forgotPasswordDialog.setCancelable(false);
        Objects.requireNonNull(forgotPasswordDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        forgotPasswordDialog.show();
        ImageView btnCloseForgotPassword = dialogView.findViewById(R.id.btn_close_forgot_password);
        btnCloseForgotPassword.setOnClickListener(view -> {
            forgotPasswordDialog.dismiss();
        });
        // These views are stored in fields because forgotPassword's response, the countdown timer
        // and the SMS result in onActivityResult all update them after this method returns.
        etPhoneNo = dialogView.findViewById(R.id.et_phone_no);
        tvRequestOtp = dialogView.findViewById(R.id.tv_request_otp);
        etOtp = dialogView.findViewById(R.id.et_otp);
        EditText etForgotNewPassword = dialogView.findViewById(R.id.et_new_password);
        EditText etForgotConfirmNewPassword = dialogView.findViewById(R.id.et_confirm_new_password);
        Button btnSubmitForgotPassword = dialogView.findViewById(R.id.btn_submit_forgot_password);
        // The label's text acts as the state: the request_otp text sends the first request, the
        // resend_otp text resends, and during the countdown it reads "Seconds Remaining : n",
        // matches neither branch, so taps do nothing.
        tvRequestOtp.setOnClickListener(view -> {
            if (tvRequestOtp.getText().toString().equals(getString(R.string.request_otp))) {
                if (etPhoneNo.getText().toString().length() < 10) {
                    etPhoneNo.setError(getString(R.string.invalid_mobile_no));
                } else {
                    forgotPassword(etPhoneNo.getText().toString());
                }
            }
            // Checked after the first branch, so if the first request's response already set the
            // label, the second test sees the updated text.
            if (tvRequestOtp.getText().toString().equals(getString(R.string.resend_otp))) {
                resendOtp(etPhoneNo.getText().toString());
            }
        });
        // Checks run in a fixed order and stop at the first failure: phone length of at least ten,
        // OTP equal to the stored VERIFICATION_OTP, a non-empty new password, then the
        // confirmation matching it.
        btnSubmitForgotPassword.setOnClickListener(view -> {
            if (etPhoneNo.getText().toString().length() < 10) {
                etPhoneNo.setError(getString(R.string.invalid_mobile_no));
            } else {
                if (etOtp.getText().toString().equals(String.valueOf(VERIFICATION_OTP))) {
                    if (!etForgotNewPassword.getText().toString().equals("")) {
                        if (etForgotConfirmNewPassword.getText().toString().equals(etForgotNewPassword.getText().toString())) {
                            updatePassword(etPhoneNo.getText().toString(), etForgotConfirmNewPassword.getText().toString());
                        } else {
                            etForgotConfirmNewPassword.setError(getString(R.string.password_not_matching));
                        }
                    } else {
                        etForgotNewPassword.setError(getString(R.string.invalid_password));
                    }
                } else {
                    etOtp.setError(getString(R.string.invalid_otp));
                }
            }
        });
    }

    /**
     * Asks forget_password.php to send an OTP; on code 200 it locks the phone field, keeps the
     * OTP, starts SMS user consent and starts a 30-second countdown on the request label, and on
     * any other code it shows the message and closes the dialog.
     */
    private void forgotPassword(String mobileNo) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl().concat("forget_password.php?mobile="+mobileNo+"&api_access_token="+mPrefManager.getAccessToken()), null, response -> {
            dismissProgressDialog();

            try {

                if(response.getInt("code")==200) {
                    // Disabling the phone field keeps the number that the OTP was sent to as the
                    // one later submitted with the new password.
                    etPhoneNo.setEnabled(false);
                    VERIFICATION_OTP = response.getInt("otp");
                    // Passing null as the sender lets SMS user consent accept a matching message
                    // from any sender; the resulting consent intent reaches the listener set up in
                    // registerBroadcastReceiver.
                    SmsRetriever.getClient(mActivity).startSmsUserConsent(null);
                    App.showToast(getString(R.string.otp_sent), Toast.LENGTH_SHORT);
                    // set OTP resend timer for 30 sec.
                    CountDownTimer timer = new CountDownTimer(30000, 1000) {
                        // millisUntilFinished is divided by 1000 with integer division, so 12400
                        // ms left shows "Seconds Remaining : 12".
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvRequestOtp.setText(String.format("Seconds Remaining : %d", millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            // Putting back the resend_otp text is what turns the next tap on the
                            // label into a resend request.
                            tvRequestOtp.setText(getString(R.string.resend_otp));
                        }
                    }.start();
                } else {
                    // A non-200 code closes the whole dialog, so the user has to open
                    // forgot-password again to retry.
                    Toast.makeText(mActivity, response.getString("msg"),Toast.LENGTH_SHORT).show();
                    forgotPasswordDialog.dismiss();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }, e -> {
            dismissProgressDialog();
            Log.e(TAG, e.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Asks send_otp.php to resend the OTP with type=resend; the response body is not read, and
     * VERIFICATION_OTP and the countdown stay as they were.
     */
    private void resendOtp(String mobileNo) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl().concat("send_otp.php?mobile=") + mobileNo + "&type=resend&api_access_token="+mPrefManager.getAccessToken(), null, response -> {
            dismissProgressDialog();
        }, error -> {
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Posts the phone number, the new password and the typed OTP to update_password.php, then
     * shows the server's message and closes the dialog whatever the message says.
     */
    private void updatePassword(String mobileNo, String password) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobileNo);
            jsonObject.put("password", password);
            // The OTP is read from the dialog field at send time, so it is the same value the
            // submit button has just compared with VERIFICATION_OTP.
            jsonObject.put("otp", etOtp.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("update_password.php"), jsonObject, response -> {
            dismissProgressDialog();
            try {
                // If "msg" is missing, the JSONException skips both the toast and the dismissal,
                // so the dialog stays open.
                Toast.makeText(mActivity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                forgotPasswordDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Update Password", response.toString());

        }, error -> {
            dismissProgressDialog();
            Log.e(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);

    }

    /**
     * Logs in with the typed credentials only when both fields are non-empty and the device is
     * connected; otherwise the no-internet dialog is shown.
     */
    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        if (validateData()) {
            if (CommonUtils.isConnected()) {
                callLoginApi();
            } else {
                CommonUtils.showNoInternetDialog(this);
            }
        }
    }

    /**
     * Opens SignUpActivity through the base class helper.
     */
    @OnClick(R.id.tv_sign_up)
    public void onSignUpClick() {
        startActivityOnTop(SignUpActivity.class, true);
    }

    /**
     * Request code 100 is the one onActivityResult treats as the Google sign-in result.
     */
    @OnClick(R.id.btn_google_sign_in)
    void onGoogleSignInClick() {
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), 100);
    }

    /**
     * Checks the username first and returns on the first empty field, so at most one field shows
     * an error at a time.
     */
    private boolean validateData() {
        if (etUserName.getText().toString().equals("")) {
            etUserName.setError(getString(R.string.invalid_username));
            return false;
        }

        if (etPassword.getText().toString().equals("")) {
            etPassword.setError(getString(R.string.invalid_password));
            return false;
        }

        return true;
    }

    /**
     * Fetches app details only while neither the call number nor the WhatsApp number is stored, so
     * once app_details.php has answered, later resumes skip the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPrefManager.getCallNumber() == null && mPrefManager.getWhatsAppNumber() == null) {
            if (CommonUtils.isConnected()) {
                getAppDetails();
            } else {
                CommonUtils.showNoInternetDialog(this);
            }
        }
    }

    /**
     * Routes results by request code: 200 is the SMS consent activity started from the receiver
     * listener, and 100 is the Google sign-in activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The inner switch has a single case, so it behaves the same as this if alone; an OTP is
        // read only when the user approved and data is present.
        if (requestCode == 200) {
            switch (requestCode) {
                case 200:
                    if (resultCode == RESULT_OK && data != null) {
                        String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                        getOtpFromMessage(message);
                    }
                    break;
            }
        }
        if (requestCode == 100){
            // Google Sign In result, authenticate with firebase
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try{
                    // getResult throws ApiException when sign-in failed or was cancelled, which is
                    // caught and logged without changing the screen.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                    firebaseAuthWithGoogle(account.getIdToken());
                } catch (ApiException e){
                    Log.w(TAG, "Google sign in failed", e);
                }


        }
    }

    /**
     * Fills the OTP box with the first run of four consecutive digits in the SMS text; with no
     * such run the box is left unchanged.
     */
    private void getOtpFromMessage(String message) {
        // The group "(|^)" can match the empty string, so in practice the pattern finds four
        // digits anywhere, and group(0) holds just those digits, for example "4821" from "Your
        // code is 4821".
        Pattern otpPattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find()) {
            etOtp.setText(matcher.group(0));
        }
    }

    /**
     * Creates a fresh SMS receiver whose success callback launches the consent intent it receives
     * with request code 200, then registers it for SmsRetriever.SMS_RETRIEVED_ACTION.
     */
    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The launched intent shows the system consent prompt, and its result returns
                // through onActivityResult under code 200.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsBroadcastReceiver, intentFilter);
    }


    /**
     * Registering here and unregistering in onStop keeps the two calls paired; unregistering a
     * receiver that was never registered would throw IllegalArgumentException.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsBroadcastReceiver);
    }

    /**
     * Downloads contact numbers, WhatsApp link, notice, icon and the post-login screen name from
     * app_details.php and saves them in preferences.
     */
    private void getAppDetails() {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl().concat("app_details.php"), null,
                response -> {
                    dismissProgressDialog();
                    try {
                        // Values are saved in this order, and getString throws on a missing key,
                        // so a response missing a key stores the earlier values and skips the
                        // rest.
                        mPrefManager.putCallNumber(response.getString("call"));
                        mPrefManager.putWhatsAppNumber(response.getString("show_number"));
                        mPrefManager.putWhatsAppLink(response.getString("whatsapp_link"));
                        mPrefManager.putLorenNotice(response.getString("notice"));
                        mPrefManager.putIcon(response.getString("icon"));
                        // The saved name is read by callLoginApi to pick the screen opened after a
                        // non-admin login.
                        mPrefManager.redirectScreen(response.getString("redirect_after_login"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, e -> {
            dismissProgressDialog();
            Log.e(TAG, e.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Posts the typed credentials plus device id, FCM token and device info to login.php and acts
     * on the answer: status 200 either creates a session and navigates or, for a new device, asks
     * for confirmation; status 401 shows the server message; any other status only closes the
     * progress dialog.
     */
    private void callLoginApi() {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", etUserName.getText().toString());
            jsonObject.put("password", etPassword.getText().toString());
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // The token comes from preferences as stored by the asynchronous request in onCreate.
            jsonObject.put("device_token", mPrefManager.getFirebaseToken());
            jsonObject.put("device_info", "Brand : " + Build.BRAND + ", Phone : " + Build.MODEL + ", Android : " + Build.VERSION.RELEASE + ", Processor : " + Build.HARDWARE.toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("login.php"), jsonObject, response -> {
            dismissProgressDialog();
            try {
                if (response.getInt("status") == 200) {
                    // success; the response carries the access token, so it is not logged
                    Log.e("LoginResponse ", "role: " + response.optString("role"));
                    role = response.getString("role");
                    // An action of "login" means this device is accepted and the session is
                    // created at once; any other action is treated as a login from a new device
                    // that needs confirmation first.
                    if (response.getString("action").equals("login")) {
                        mPrefManager.CreateSession(
                                // create user's login session
                                response.getString("id"),
                                response.getString("mobile"),
                                response.getString("name"),
                                response.getString("role"),
                                response.getString("refer_id"),
                                response.getString("api_access_token")
                        );
                        if (role.equals("admin")) {
                            // Admin
                            startActivityOnTop(AdminDashboardActivity.class, true);
                        } else {
                            // Non-admin: open the screen configured by the server
                            String redirectionScreen = mPrefManager.getRedirectScreen();
                            // Only "home" and "notification" lead anywhere; any other stored value
                            // leaves the user on this screen even though the session has already
                            // been created.
                            switch (redirectionScreen) {
                                case "home":
                                    startActivityOnTop(DashboardActivity.class, true);
                                    break;
                                case "notification":
                                    startActivityOnTop(NotificationsActivity.class, true);
                                    break;
                            }
                        }
                    } else {
                        // Login from a new device, ask before moving the account to it
                        userId = response.getString("id");
                        // These fields outlive this callback because updateDeviceId runs only
                        // after the user taps continue in the new-device dialog.
                        userName = response.getString("name");
                        userMobileNo = response.getString("mobile");
                        referenceId = response.getString("refer_id");
                        accessToken = response.getString("api_access_token");
                        showNewUserLoggedIn();
                    }
                } else if (response.getInt("status") == 401) {
                    showLoginError(response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Same login request and handling as the no-argument version, but with credentials passed in,
     * used after a Google email match or after the sign-up success dialog.
     */
    private void callLoginApi(String username, String password) {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("device_token", mPrefManager.getFirebaseToken());
            jsonObject.put("device_info", "Brand : " + Build.BRAND + ", Phone : " + Build.MODEL + ", Android : " + Build.VERSION.RELEASE + ", Processor : " + Build.HARDWARE.toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("login.php"), jsonObject, response -> {
            dismissProgressDialog();
            try {
                if (response.getInt("status") == 200) {
                    // success; the response carries the access token, so it is not logged
                    Log.e("LoginResponse ", "role: " + response.optString("role"));
                    role = response.getString("role");
                    if (response.getString("action").equals("login")) {
                        mPrefManager.CreateSession(
                                // create user's login session
                                response.getString("id"),
                                response.getString("mobile"),
                                response.getString("name"),
                                response.getString("role"),
                                response.getString("refer_id"),
                                response.getString("api_access_token")
                        );
                        if (role.equals("admin")) {
                            // Admin
                            startActivityOnTop(AdminDashboardActivity.class, true);
                        } else {
                            // Non-admin: open the screen configured by the server
                            String redirectionScreen = mPrefManager.getRedirectScreen();
                            switch (redirectionScreen) {
                                case "home":
                                    startActivityOnTop(DashboardActivity.class, true);
                                    break;
                                case "notification":
                                    startActivityOnTop(NotificationsActivity.class, true);
                                    break;
                            }
                        }
                    } else {
                        // Login from a new device, ask before moving the account to it
                        userId = response.getString("id");
                        userName = response.getString("name");
                        userMobileNo = response.getString("mobile");
                        referenceId = response.getString("refer_id");
                        accessToken = response.getString("api_access_token");
                        showNewUserLoggedIn();
                    }
                } else if (response.getInt("status") == 401) {
                    showLoginError(response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }


    /**
     * Shows any login or phone-check error text in a non-cancelable dialog; it is stored in
     * deviceBlockedDialog so the close button can dismiss it.
     */
    private void showLoginError(String loginErrorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_login_error, null);
        builder.setView(dialogView);
        deviceBlockedDialog = builder.create();
        deviceBlockedDialog.setCancelable(false);
        Objects.requireNonNull(deviceBlockedDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        deviceBlockedDialog.show();
        TextView tvLoginErrorMessage = dialogView.findViewById(R.id.tv_login_error_message);
        tvLoginErrorMessage.setText(loginErrorMessage);
        Button btnClose = dialogView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(view -> {
            deviceBlockedDialog.dismiss();
        });
    }

    /**
     * Asks whether to continue on this device; closing drops the pending account without a
     * session, and continuing calls updateDeviceId with the fields saved by the login response.
     */
    private void showNewUserLoggedIn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_new_device_logged_in, null);
        builder.setView(dialogView);
        newUserFoundDialog = builder.create();
        newUserFoundDialog.setCancelable(false);
        Objects.requireNonNull(newUserFoundDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        newUserFoundDialog.show();
        ImageView btnCloseNewDeviceLogIn = dialogView.findViewById(R.id.btn_close_new_device_logged_in);
        btnCloseNewDeviceLogIn.setOnClickListener(view -> {
            newUserFoundDialog.dismiss();
        });
        Button btnContinueLogin = dialogView.findViewById(R.id.btn_continue_login);
        btnContinueLogin.setOnClickListener(view -> {
            newUserFoundDialog.dismiss();
            updateDeviceId();
        });
    }

    /**
     * Moves the pending account to this device by posting the user id, the stored API access
     * token, this device's id and FCM token to device_id_update.php; only a 200 reply creates the
     * session.
     */
    public void updateDeviceId() {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            // This token is read from preferences, not from the accessToken field the login
            // response just filled, which is only used for the session below.
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("device_token", mPrefManager.getFirebaseToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("device_id_update.php"), jsonObject,
                response -> {
                    dismissProgressDialog();
                    try {
                        if (response.getInt("status") == 200) {
                            // The session is built from the fields saved by the login callback, so
                            // it matches the account the user confirmed in the dialog.
                            mPrefManager.CreateSession(
                                    userId, userMobileNo, userName, role, referenceId, accessToken
                            );
                            // Unlike the normal login path this ignores the stored redirect
                            // screen: role "user" opens the dashboard and any other role opens the
                            // admin dashboard.
                            if (role.equals("user")) {
                                // User
                                startActivityOnTop(DashboardActivity.class, true);
                            } else {
                                // Admin
                                startActivityOnTop(AdminDashboardActivity.class, true);
                            }
                        } else {
                            // A non-200 reply only shows the server message; no session is created
                            // and the user stays on the login screen.
                            App.showToast(response.getString("msg"), Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }
}
