/*
 * Lists the starline games in a two-column grid and shows the wallet balance in the toolbar. Each
 * onResume, and each pull-to-refresh after a two-second delay, checks connectivity and then calls
 * getStarlineGames. That method clears the shared list, GETs starline_games.php, fills the list
 * from "records", and only then calls getUserDetails, which POSTs to profile_details.php and
 * writes "balance" into the toolbar view saved in onCreate. Tapping a game's play button passes
 * that game in a bundle to StarlineGameDashboardActivity. Two header links open the chart and the
 * result history.
 */
package com.lanvirel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.adapters.AdapterStarlineGames;
import com.lanvirel.model.StarlineGameInfo;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarlineDashboardActivity extends BaseAppCompactActivity implements AdapterStarlineGames.StarlineButtonPlayClick, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_starline_games)
    RecyclerView rvStarlineGames;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    AdapterStarlineGames adapterStarlineGames;

    /**
     * The adapter receives this same list instance. Refreshes change it in place and call
     * notifyDataSetChanged instead of replacing it.
     */
    ArrayList<StarlineGameInfo> starlineGameInfoArrayList;

    /**
     * Saved from the setUpToolbar callback. getUserDetails is its only writer.
     */
    TextView tv_WalletBalance;
    private String TAG = "StarlineDashboardActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_dashboard);
        ButterKnife.bind(this);
        setUpToolbar((ibToolbarBack, tvToolbarTitle, tvTopFunds, tvPlayPoints, tvWalletBalance) -> {
            tv_WalletBalance = tvWalletBalance;
            ibToolbarBack.setOnClickListener(view -> onBackPressed());
            // A stored name of "Starline", for example, gives the title "Starline Dashboard".
            tvToolbarTitle.setText(mPrefManager.getStarLineName().concat(" Dashboard"));
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGray, R.color.colorRed);

        starlineGameInfoArrayList = new ArrayList<StarlineGameInfo>();
        adapterStarlineGames = new AdapterStarlineGames(mActivity, starlineGameInfoArrayList, this);
        rvStarlineGames.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvStarlineGames.setAdapter(adapterStarlineGames);
    }

    @OnClick(R.id.tv_starline_chart)
    void OnStarlineChartClick() {
        startActivityOnTop(StarlineChartActivity.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so coming back from a game screen reloads both the games
        // and the balance.
        if (CommonUtils.isConnected()) {
            getStarlineGames();
        } else {
            CommonUtils.showNoInternetDialog(this);
        }
    }

    @OnClick(R.id.tv_starline_view_history)
    void tvStarlineViewHistory() {
        Intent intent = new Intent(mActivity, ResultHistoryActivity.class);
        // The history_type extra carries the localized starline_history string to
        // ResultHistoryActivity.
        intent.putExtra("history_type", getString(R.string.starline_history));
        startActivityOnTop(intent, false);
    }

    private void getStarlineGames() {

        // Clearing and notifying before the request empties the grid while it loads. The response
        // then refills this same list.
        starlineGameInfoArrayList.clear();
        adapterStarlineGames.notifyDataSetChanged();
        showProgressDialog();
        RequestQueue queue = App.getRequestQueue();
        // The token travels as a query parameter, giving a URL such as base +
        // "starline_games.php?api_access_token=" + token.
        String URL = mPrefManager.getApiBaseUrl().concat("starline_games.php?api_access_token=" + mPrefManager.getAccessToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, response -> {
            dismissProgressDialog();
            try {

                // If "records" is missing, this throws into the catch below and the grid stays
                // empty.
                JSONArray records = response.getJSONArray("records");

                // A record missing any of these keys throws JSONException and ends the loop.
                // Records parsed before it stay in the list and are shown, but the balance is not
                // fetched.
                for (int i = 0; i < records.length(); i++) {
                    StarlineGameInfo starlineGameInfo = new StarlineGameInfo();
                    JSONObject recordObject = records.getJSONObject(i);
                    starlineGameInfo.setId(recordObject.getString("id"));
                    starlineGameInfo.setName(recordObject.getString("name"));
                    starlineGameInfo.setTime(recordObject.getString("time"));
                    starlineGameInfo.setMsg(recordObject.getString("msg"));
                    starlineGameInfo.setResult(recordObject.getString("result"));
                    starlineGameInfo.setIs_betting_on(recordObject.getString("is_betting_on"));
                    starlineGameInfoArrayList.add(starlineGameInfo);
                }
                adapterStarlineGames.notifyDataSetChanged();

                // The balance request is chained after the games are parsed, and connectivity is
                // checked again before it is sent.
                if (CommonUtils.isConnected()) {
                    getUserDetails();
                } else {
                    CommonUtils.showNoInternetDialog(this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                adapterStarlineGames.notifyDataSetChanged();
            }
        }, error -> {
            // On a network error the failure is only logged. The grid stays empty because it was
            // cleared above.
            dismissProgressDialog();
            Log.i(TAG, error.toString());
        });

        // Each attempt gets a 15 s timeout, with one retry. With Volley's default multiplier of 1,
        // the retry's timeout grows to 15000 + 15000 × 1 = 30000 ms.
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    private void getUserDetails() {
        RequestQueue queue = App.getRequestQueue();
        showProgressDialog();

        // Both values go into the JSON body of the POST and not into the URL.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", mPrefManager.getUserId());
            jsonBody.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = mPrefManager.getApiBaseUrl().concat("profile_details.php");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonBody, response -> {
            dismissProgressDialog();
            try {
                // The balance string is shown as the server sends it. If the key is missing, the
                // previous text stays.
                tv_WalletBalance.setText(response.getString("balance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });

        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);

    }

    @Override
    public void onStarlineButtonPlayClick(StarlineGameInfo starlineGameInfo) {
        Intent intent = new Intent(mActivity, StarlineGameDashboardActivity.class);
        Bundle bundle = new Bundle();
        // The receiving screen reads "game_info" from the "bundle" extra, so both keys must match
        // StarlineGameDashboardActivity.
        bundle.putSerializable("game_info", starlineGameInfo);
        intent.putExtra("bundle", bundle);
        startActivityOnTop(intent, false);
    }

    @Override
    public void onRefresh() {
        // After 2000 ms the spinner is stopped right after the fetch is started. From then on, the
        // progress dialog shown by getStarlineGames marks the loading.
        new Handler().postDelayed(() -> {
            if(CommonUtils.isConnected()){
                getStarlineGames();
            }else {
                CommonUtils.showNoInternetDialog(this);
            }
            swipeRefreshLayout.setRefreshing(false);
        }, 2000);
    }
}
