/*
 * Lets the user view and save a UPI id on their profile. On each resume it posts the user id and
 * access token to profile_details.php and shows the upi field in the text box. Save posts a
 * non-empty entry to profile_update.php with type=upi and leaves on status 200. Both requests
 * share the App request queue, with the progress dialog shown from send until callback.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class AddUpiDetails extends BaseAppCompactActivity {

    /**
     * Tag for logging Volley errors.
     */
    private String TAG = AddUpiDetails.class.getSimpleName();
    @BindView(R.id.et_upi_number)
    EditText etUpiNumber;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_details);
        // Must run after setContentView so that etUpiNumber and btnSave can be found in the
        // layout.
        ButterKnife.bind(this);

        setUpToolbar((ivBack, tvTitle, ivLogo, tvRight, ivToolbarImage) -> {
            ivLogo.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.upi_details));

            ivBack.setOnClickListener(v -> onBackPressed());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means text typed before leaving the screen is replaced by the
        // stored value.
        if (CommonUtils.isConnected()) {
            getUserDetails();
        } else {
            CommonUtils.showNoInternetDialog(AddUpiDetails.this);
        }
    }

    private void getUserDetails() {
        showProgressDialog();

        RequestQueue requestQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            // The fetch key is userid; the update uses user_id.
            jsonObject.put("userid", mPrefManager.getUserId());
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("profile_details.php"), jsonObject, response -> {
            // Hiding the dialog before parsing means a response without upi still closes it; the
            // exception is only printed.
            dismissProgressDialog();
            try {
                etUpiNumber.setText(response.getString("upi"));
                // The update label appears only when a UPI id is already stored.
                if (!response.getString("upi").equals("")) {
                    btnSave.setText(getString(R.string.update));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.i(TAG, error.toString());
        });

        // Uses a 15000 ms timeout, one retry and multiplier 1.0. The retry waits 30000 ms, so the
        // error callback comes about 45 s after sending.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    @OnClick(R.id.btn_save)
    void onBtnSaveClick() {
        // Only an empty entry is rejected. A single character such as "a" goes on to the network
        // check, since there is no length or format test here.
        if (etUpiNumber.getText().toString().equals("")) {
            Toast.makeText(mActivity, getString(R.string.invalid_upi_id), Toast.LENGTH_SHORT).show();
        } else {
            if (CommonUtils.isConnected()) {
                updateUpiDetails();
            } else {
                CommonUtils.showNoInternetDialog(AddUpiDetails.this);
            }
        }
    }

    private void updateUpiDetails() {
        showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", mPrefManager.getUserId());
            jsonObject.put("upi", etUpiNumber.getText().toString());
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("profile_update.php?type=upi"), jsonObject, response -> {
            dismissProgressDialog();
            try {
                // If status is absent, getInt throws and the catch only prints, so nothing is
                // shown.
                int status = response.getInt("status");
                if (status == 200) {
                    App.showToast(response.getString("msg"), Toast.LENGTH_SHORT);
                    // Status 200 shows the server's msg and closes the screen; other statuses show
                    // msg and leave the entry to be changed.
                    onBackPressed();
                } else {
                    App.showToast(response.getString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.i(TAG, error.toString());
            // On a failed update the no-internet dialog follows the log line; the fetch only logs.
            CommonUtils.showNoInternetDialog(AddUpiDetails.this);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(request);
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        // Cancel goes back without sending.
        onBackPressed();
    }
}
