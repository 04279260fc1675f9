/*
 * Checks the five fields locally, then posts them with device details to the server and reacts to
 * its status code. The button runs validation first and the connectivity check second, so an
 * offline user still sees field errors before the offline dialog. The server's message is always
 * shown as a toast; only status 200 leaves the screen.
 */
package com.lanvirel.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form. Sends the same fields as LoginActivity.callSignUpApi to signup.php; on
 * success (and on back) returns to the login screen, which this screen replaced.
 */
public class SignUpActivity extends BaseAppCompactActivity {

    private String TAG = SignUpActivity.class.getSimpleName();
    private EditText etName, etUserName, etEmail, etMobileNo, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_sign_up));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        etName = findViewById(R.id.et_name);
        etUserName = findViewById(R.id.et_user_name);
        etEmail = findViewById(R.id.et_email);
        etMobileNo = findViewById(R.id.et_user_mobile_no);
        etPassword = findViewById(R.id.et_password);

        findViewById(R.id.btn_sign_up).setOnClickListener(v -> {
            if (validateData()) {
                if (CommonUtils.isConnected()) {
                    callSignUpApi();
                } else {
                    CommonUtils.showNoInternetDialog(this);
                }
            }
        });
    }

    /**
     * Stops at the first failing field in form order, marks only that one, and returns false; e.g.
     * an empty name hides a bad mobile number until the name is filled. Text is not trimmed, so a
     * field of spaces passes the empty checks, and the email is only checked for being non-empty.
     */
    private boolean validateData() {
        if (etName.getText().toString().equals("")) {
            etName.setError(getString(R.string.invalid_name));
            return false;
        } else if (etUserName.getText().toString().equals("")) {
            etUserName.setError(getString(R.string.invalid_username));
            return false;
        } else if (etEmail.getText().toString().equals("")) {
            etEmail.setError(getString(R.string.invalid_email));
            return false;
        } else if (!etMobileNo.getText().toString().matches("[0-9]{10}")) {
            etMobileNo.setError(getString(R.string.invalid_mobile_no));
            return false;
        } else if (etPassword.getText().toString().equals("")) {
            etPassword.setError(getString(R.string.invalid_password));
            return false;
        }
        return true;
    }

    private void callSignUpApi() {
        showProgressDialog();
        RequestQueue rQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", etName.getText().toString());
            jsonObject.put("username", etUserName.getText().toString());
            jsonObject.put("email", etEmail.getText().toString());
            // Ten typed digits become a 13-character value: "+91" followed by the digits as
            // entered.
            jsonObject.put("mobile", "+91" + etMobileNo.getText().toString());
            jsonObject.put("password", etPassword.getText().toString());
            jsonObject.put("package_name", "com.lanvirel");
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Built as one readable line, e.g. "Brand : b, Phone : m, Android : r, Processor : H",
            // with only the hardware name upper-cased.
            jsonObject.put("device_info", "Brand : " + Build.BRAND + ", Phone : "
                    + Build.MODEL + ", Android : " + Build.VERSION.RELEASE + ", Processor : "
                    + Build.HARDWARE.toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("signup.php"), jsonObject, response -> {
            dismissProgressDialog();
            try {
                // The toast comes before the status check, so failures show the server's text too;
                // if "msg" is missing, the exception skips the navigation as well.
                App.showToast(response.getString("msg"), Toast.LENGTH_SHORT);
                // Any other status keeps the form and its input so the user can correct it.
                if (response.getInt("status") == 200) {
                    startActivityOnTop(LoginActivity.class, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Network and server errors are only logged; the dialog closes without a message.
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        // One retry: 15 s for the first try and, with Volley adding the timeout times 1.0, 30 s
        // for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        rQueue.add(request);
    }

    /**
     * LoginActivity finished when it opened this screen, so going back starts it again.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the system back action never simply finishes this screen.
        startActivityOnTop(LoginActivity.class, true);
    }
}
