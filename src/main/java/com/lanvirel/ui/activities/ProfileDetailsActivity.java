/*
 * Loads the signed-in user's profile from the server each time the screen comes to the front and
 * fills three labels from the reply. onCreate only finds the views and wires the buttons; onResume
 * checks connectivity and either posts the request or shows the offline dialog. The user id and
 * access token come from the stored session, and the progress dialog is shown before the request
 * and dismissed in both callbacks.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
 * Shows the user's username, mobile and balance from profile_details.php, and opens the UPI,
 * Google Pay and Paytm detail screens.
 */
public class ProfileDetailsActivity extends BaseAppCompactActivity {

    private String TAG = ProfileDetailsActivity.class.getSimpleName();
    private TextView tvUserName, tvMobileNo, tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_profile_details));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        tvUserName = findViewById(R.id.tv_profile_username);
        tvMobileNo = findViewById(R.id.tv_profile_mobile);
        tvBalance = findViewById(R.id.tv_profile_balance);
        findViewById(R.id.btn_upi_details).setOnClickListener(v -> startActivityOnTop(AddUpiDetails.class, false));
        findViewById(R.id.btn_gpay_details).setOnClickListener(v -> startActivityOnTop(AddGpayDetails.class, false));
        findViewById(R.id.btn_paytm_details).setOnClickListener(v -> startActivityOnTop(AddPaytmDetails.class, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from one of the detail screens
        // refreshes the values; offline, the labels keep whatever they last showed.
        if (CommonUtils.isConnected()) {
            getUserDetails();
        } else {
            CommonUtils.showNoInternetDialog(this);
        }
    }

    private void getUserDetails() {
        showProgressDialog();

        RequestQueue requestQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", mPrefManager.getUserId());
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("profile_details.php"), jsonObject, response -> {
            dismissProgressDialog();
            // Labels are filled in order; if a key is missing, getString throws and the later
            // labels stay as they were, e.g. without "mobile" only the username changes.
            try {
                tvUserName.setText(getString(R.string.profile_username_value, response.getString("username")));
                tvMobileNo.setText(getString(R.string.profile_mobile_value, response.getString("mobile")));
                tvBalance.setText(getString(R.string.profile_balance_value, response.getString("balance")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Failures are only logged, so the user sees the progress dialog close with no
            // message.
            dismissProgressDialog();
            Log.i(TAG, error.toString());
        });

        // 15 s for the first try and one retry; with a multiplier of 1.0 Volley adds the current
        // timeout to itself, so the retry waits 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }
}
