/*
 * Shows the user's fund transactions as a vertical list that grows one server page at a time.
 * onCreate binds the views, builds the adapter over fundsHistoryArrayList and requests page 1 when
 * a connection exists. A scroll listener then requests the next page whenever the last row is
 * fully visible. getFundsHistory appends each returned record to the shared list, refreshes the
 * adapter and switches between the list and the empty-state text. currentPage, totalPages and
 * isLoading are shared between the scroll listener and the response callbacks.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.lanvirel.adapters.AdapterFundsHistory;
import com.lanvirel.model.FundsHistory;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundsHistoryActivity extends BaseAppCompactActivity {

    private String TAG = FundsHistoryActivity.class.getSimpleName();

    /**
     * The adapter holds this same list instance, so rows added to it appear after
     * notifyDataSetChanged. The list is never cleared, so pages accumulate.
     */
    ArrayList<FundsHistory> fundsHistoryArrayList;
    AdapterFundsHistory adapterFundsHistory;
    @BindView(R.id.rv_funds_history)
    RecyclerView rvFundsHistory;
    @BindView(R.id.tv_no_fund_history_found)
    TextView tvNoFundHistoryFound;
    /**
     * Page number sent with the next request, starting at 1. totalPages stays 0 until the first
     * response arrives, which blocks any scroll-triggered load before then.
     */
    private int currentPage = 1;
    private int totalPages;
    /** True while a page request is in flight, so scrolling asks for one page at a time. */
    private boolean isLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_history);
        // Must follow setContentView, since binding looks up the views in the content already set.
        ButterKnife.bind(this);
        setUpToolbar(((backButton, toolbarTitle, subtitleView, actionView, rightView) -> {
            backButton.setOnClickListener(view -> onBackPressed());
            toolbarTitle.setText(getString(R.string.funds_history));
            subtitleView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }));
        fundsHistoryArrayList = new ArrayList<>();
        adapterFundsHistory = new AdapterFundsHistory(getApplicationContext(), fundsHistoryArrayList);
        rvFundsHistory.setHasFixedSize(true);
        rvFundsHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        rvFundsHistory.setAdapter(adapterFundsHistory);

        // Without a connection no request is made and totalPages stays 0, so the scroll check
        // never loads and the list stays empty.
        if (CommonUtils.isConnected()) {
            getFundsHistory();
        } else {
            CommonUtils.showNoInternetDialog(this);
        }

        rvFundsHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the last row is fully shown
                if (isLastItemDisplaying(recyclerView)) {
                    // The check uses the page already requested. With totalPages 3, the increment
                    // happens while currentPage is 1 or 2, so pages 2 and 3 load.
                    if (currentPage < totalPages && !isLoading) {
                        currentPage++;
                        getFundsHistory();
                    }
                }
            }
        });
    }

    /**
     * True only when the adapter has rows and the last completely visible position is the final
     * index. With 10 rows, position 9 fully on screen gives true, while position 8 or NO_POSITION
     * gives false. Throws if the list has no adapter or layout manager, and the cast needs the
     * LinearLayoutManager set in onCreate.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }


    private void getFundsHistory(){
        RequestQueue queue = App.getRequestQueue();
        showProgressDialog();
        isLoading = true;
        // The user id, page number and access token travel as query parameters on a POST with no
        // body, and the response must be a JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
            mPrefManager.getApiBaseUrl().concat("report.php?usr_id=" + mPrefManager.getUserId() + "&type=fund&page=" + currentPage + "&api_access_token=" + mPrefManager.getAccessToken())
        , null, response -> {
            dismissProgressDialog();
            isLoading = false;
            try {
                // A missing key throws JSONException. Rows parsed before the failing one stay in
                // the list, and the catch below shows them.
                JSONArray recordsArray = response.getJSONArray("records");
                // Rewritten on every page, so the count from the latest response governs further
                // loads.
                totalPages = response.getInt("totoalPages");
                for (int i = 0; i < recordsArray.length(); i++){
                    FundsHistory fundsHistory = new FundsHistory();
                    JSONObject recordsObject = recordsArray.getJSONObject(i);
                    fundsHistory.setId(recordsObject.getString("id"));
                    fundsHistory.setTrans_type(recordsObject.getString("trans_type"));
                    fundsHistory.setAmount(recordsObject.getString("amount"));
                    fundsHistory.setType(recordsObject.getString("type"));
                    fundsHistory.setStatus(recordsObject.getString("status"));
                    fundsHistory.setRemark(recordsObject.getString("remark"));
                    fundsHistory.setDate(recordsObject.getString("date"));
                    fundsHistory.setTime(recordsObject.getString("time"));

                    fundsHistoryArrayList.add(fundsHistory);
                }
                // Redraws the whole list rather than only the appended range.
                adapterFundsHistory.notifyDataSetChanged();
                setNoTransactionAvailable();
            } catch (JSONException e) {
                e.printStackTrace();
                adapterFundsHistory.notifyDataSetChanged();
                setNoTransactionAvailable();
            }
        }, error -> {
            dismissProgressDialog();
            isLoading = false;
            Log.e(TAG, error.toString());
        });
        // 15-second timeout and one retry, with a backoff multiplier of 1.0 applied to the retry's
        // timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        queue.add(jsonObjectRequest);



    }

    /**
     * Counts the rows loaded across all pages so far, and shows the empty-state text instead of
     * the list only when there are none.
     */
    private void setNoTransactionAvailable(){
        if (fundsHistoryArrayList.size() == 0){
            rvFundsHistory.setVisibility(View.GONE);
            tvNoFundHistoryFound.setVisibility(View.VISIBLE);
        } else {
            rvFundsHistory.setVisibility(View.VISIBLE);
            tvNoFundHistoryFound.setVisibility(View.GONE);
        }
    }

}
