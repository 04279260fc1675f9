/*
 * Fetches the user's recent deposits once, in onCreate, and shows them as a vertical list.
 * getTopFiveDeposits GETs last_5_deposit.php with the user id and access token. It adds one
 * TopFiveDeposits per entry in "records" to the list shared with the adapter and then notifies the
 * adapter. There is no refresh, so the list is loaded only once per screen creation.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.adapters.AdapterTopFiveDeposits;
import com.lanvirel.model.TopFiveDeposits;
import com.lanvirel.ui.BaseAppCompactActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopFiveDepositsActivity extends BaseAppCompactActivity {

    AdapterTopFiveDeposits adapterTopFiveDeposits;

    @BindView(R.id.rv_top_five_deposits)
    RecyclerView rvTopFiveDeposits;

    /**
     * The adapter holds this same list. Rows are added to it in place and then shown with
     * notifyDataSetChanged.
     */
    ArrayList<TopFiveDeposits> topFiveDepositsArrayList;
    private String TAG = "TopFiveDepositsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_five_deposits);
        ButterKnife.bind(this);
        setUpToolbar((ibToolbarBack, tvToolbarTitle, tvTopFunds, tvPlayPoints, AppName)-> {

            tvTopFunds.setVisibility(View.GONE);
            tvPlayPoints.setVisibility(View.GONE);
            // The title is a fixed English string and not a string resource.
            tvToolbarTitle.setText("Last 10 Deposits");
            ibToolbarBack.setOnClickListener(view -> onBackPressed());

        });

        topFiveDepositsArrayList = new ArrayList<>();
        adapterTopFiveDeposits = new AdapterTopFiveDeposits(mActivity, topFiveDepositsArrayList);
        rvTopFiveDeposits.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvTopFiveDeposits.setAdapter(adapterTopFiveDeposits);

        // The only call is here, after the adapter is attached, so rows added by the response have
        // a list to appear in.
        getTopFiveDeposits();
    }

    private void getTopFiveDeposits() {
        // The progress dialog is dismissed first thing in both the success and the error callback.
        showProgressDialog();
        RequestQueue queue = App.getRequestQueue();

        // The user id sits inside concat and the token is added afterwards, giving base +
        // "last_5_deposit.php?user_id=" + id + "&api_access_token=" + token.
        String URL = mPrefManager.getApiBaseUrl().concat("last_5_deposit.php?user_id=" + mPrefManager.getUserId())
                + "&api_access_token="+mPrefManager.getAccessToken();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                response -> {
                    dismissProgressDialog();
                    // The full JSON response is written to the debug log.
                    Log.d(TAG, response.toString());
                    try {
                        // A missing "records" key throws before any row is added, and the catch
                        // leaves the list empty.
                        JSONArray jsonArray = response.getJSONArray("records");
                        // A record missing username, amount or open_days throws and stops the
                        // loop. Earlier records are added and shown by the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TopFiveDeposits topFiveDeposits = new TopFiveDeposits();
                            topFiveDeposits.setUserName(jsonObject.getString("username"));
                            topFiveDeposits.setDepositAmount(jsonObject.getString("amount"));
                            topFiveDeposits.setOpenDays(jsonObject.getString("open_days"));
                            topFiveDepositsArrayList.add(topFiveDeposits);
                        }
                        adapterTopFiveDeposits.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Notifying here shows the rows added before the failing record.
                        adapterTopFiveDeposits.notifyDataSetChanged();
                    }
                }, error -> {
            // On a network error the failure is only logged and the list stays empty.
            dismissProgressDialog();
            Log.d(TAG, error.toString());
        });
        // Each attempt gets a 15 s timeout, with one retry. With the default multiplier of 1, the
        // retry waits 15000 + 15000 × 1 = 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }
}
