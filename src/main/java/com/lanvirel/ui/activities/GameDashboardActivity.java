/*
 * Shows one game's dashboard of bet types and launches the screen for the chosen type. The game
 * details either arrive serialized in the launching intent's "bundle" extra or, without that
 * extra, are fetched from the server using the "game_id" extra. The toolbar title is built from
 * those details, and the network response later retitles it through the stored toolbarTitle. Each
 * button handler packs the current matkaGameInfo and a fixed game_type string into a new intent,
 * choosing among three target activities.
 */
package com.lanvirel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.model.MatkaGameInfo;
import com.lanvirel.ui.BaseAppCompactActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDashboardActivity extends BaseAppCompactActivity {

    private String TAG = GameDashboardActivity.class.getSimpleName();
    private TextView toolbarTitle;
    private String gameId;

    /**
     * Shared by every click handler. In the fetch path it is replaced by an empty object before
     * the request and filled in place when the response arrives, so a tap before then forwards
     * empty details.
     */
    MatkaGameInfo matkaGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_dashboard);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // requireNonNull throws if the key holds no bundle, and a bundle without "game_info"
        // leaves matkaGameInfo null.
        if (intent.hasExtra("bundle")) {
            Bundle bundle = intent.getBundleExtra("bundle");
            matkaGameInfo = (MatkaGameInfo) Objects.requireNonNull(bundle).getSerializable("game_info");
        } else {
            gameId = intent.getStringExtra("game_id");
            getMatkaGameInfo(gameId);
        }
        // This runs after the fetch has only been queued, so the response reaches the title
        // through this.toolbarTitle, which is stored here.
        setUpToolbar(((backButton, toolbarTitle, subtitleView, actionView, rightView) -> {
            this.toolbarTitle = toolbarTitle;
            actionView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            // The fetch path has already assigned a new object, so the fallback title appears only
            // when the bundle carried no game_info.
            if (matkaGameInfo != null) {
                toolbarTitle.setText(String.format("%s %s", matkaGameInfo.getName(), getString(R.string.dashboard)));
            } else {
                toolbarTitle.setText(getString(R.string.kuber_starline_dashboard));
            }
            backButton.setOnClickListener(view -> onBackPressed());
        }));
    }

    /**
     * Parses the "records" array of the game-details response into matkaGameInfo. Every record
     * overwrites the same object, so with several records the last one's fields and title remain.
     * A missing key stops parsing at that field and leaves the earlier setters applied, while
     * network errors are only logged.
     */
    private void getMatkaGameInfo(String gameId) {
        showProgressDialog();
        matkaGameInfo = new MatkaGameInfo();
        RequestQueue requestQueue = App.getRequestQueue();

        // The game id and access token go as query parameters of a POST with no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                mPrefManager.getApiBaseUrl().concat("parent_game_details.php?game_id=" + gameId + "&api_access_token=" + mPrefManager.getAccessToken()),
                null,
                response -> {
                    dismissProgressDialog();
                    Log.d(TAG, response.toString());
                    try {
                        JSONArray recordsArray = response.getJSONArray("records");
                        for (int i = 0; i < recordsArray.length(); i++) {
                            JSONObject record = recordsArray.getJSONObject(i);
                            matkaGameInfo.setId(record.getString("id"));
                            matkaGameInfo.setName(record.getString("name"));
                            matkaGameInfo.setOpen_time(record.getString("open_time"));
                            matkaGameInfo.setClose_time(record.getString("close_time"));
                            matkaGameInfo.setResult_open_time(record.getString("result_open_time"));
                            matkaGameInfo.setResult_close_time(record.getString("result_close_time"));
                            matkaGameInfo.setResult(record.getString("result"));
                            matkaGameInfo.setMsg(record.getString("msg"));
                            matkaGameInfo.setDefault_bidding_date(record.getString("default_bidding_date"));
                            matkaGameInfo.setDefault_bidding_game(record.getString("default_bidding_game"));
                            matkaGameInfo.setStatus(record.getString("status"));
                            toolbarTitle.setText(String.format("%s %s", record.getString("name"), getString(R.string.dashboard)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    dismissProgressDialog();
                    Log.d(TAG, error.toString());
                });

        // 15-second timeout with one retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Opens BettingDashboardActivity for single ank. The jodi and patti handlers below differ from
     * it only in their game_type string.
     */
    @OnClick(R.id.btn_single_ank)
    void onSingleAnkClick() {
        Intent intent = new Intent(mActivity, BettingDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "SINGLE");
        startActivityOnTop(intent, false);
    }

    @OnClick(R.id.btn_jodi)
    void onJodiClick() {
        Intent intent = new Intent(mActivity, BettingDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "JODI");
        startActivityOnTop(intent, false);
    }

    @OnClick(R.id.btn_single_patti)
    void onSinglePattiClick() {
        Intent intent = new Intent(mActivity, BettingDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "SINGLE_PATTI");
        startActivityOnTop(intent, false);
    }

    @OnClick(R.id.btn_double_patti)
    void onDoublePattiClick() {
        Intent intent = new Intent(mActivity, BettingDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "DOUBLE_PATTI");
        startActivityOnTop(intent, false);
    }

    @OnClick(R.id.btn_triple_patti)
    void onTriplePattiClick() {
        Intent intent = new Intent(mActivity, BettingDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "TRIPLE_PATTI");
        startActivityOnTop(intent, false);
    }

    /**
     * Both sangam variants go to SangamActivity and are told apart only by game_type.
     */
    @OnClick(R.id.btn_half_sangam)
    void onHalfSangamClick() {
        Intent intent = new Intent(mActivity, SangamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "HALF_SANGAM");
        startActivityOnTop(intent, false);
    }

    @OnClick(R.id.btn_full_sangam)
    void onFullSangamClick() {
        Intent intent = new Intent(mActivity, SangamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "FULL_SANGAM");
        startActivityOnTop(intent, false);
    }

    /**
     * The SP_DP_TP type has its own SPDPTPActivity.
     */
    @OnClick(R.id.btn_sp_dp_tp)
    void onSpDpTpClick() {
        Intent intent = new Intent(mActivity, SPDPTPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", matkaGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "SP_DP_TP");
        startActivityOnTop(intent, false);
    }

}
