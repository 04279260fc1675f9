/*
 * Collects bids of one kind for one market and posts them together as one request. On each resume
 * it chains three calls through send: the wallet balance, then the market's game types with a
 * default pick, then its bidding dates with a default date label. The user may change the type and
 * date in dialogs. Each add checks the typed digits with isValidDigit before appending a bid and
 * adding its points to a running total. Submit shows a confirm dialog that checks the wallet
 * against that total, then posts every bid with the picked type's id and the date.
 */
package com.lanvirel.ui.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.adapters.AdapterBettingDates;
import com.lanvirel.adapters.AdapterBidding;
import com.lanvirel.adapters.AdapterConfirmBidding;
import com.lanvirel.adapters.AdapterGameType;
import com.lanvirel.model.BettingDates;
import com.lanvirel.model.BiddingInfo;
import com.lanvirel.model.GameType;
import com.lanvirel.model.MatkaGameInfo;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Board for one kind of bid ("game_type" extra: SINGLE, JODI, SINGLE_PATTI, DOUBLE_PATTI,
 * TRIPLE_PATTI) on one market, on SPDPTPActivity's flow: wallet, then the market's game types, then
 * its dates; each add appends one checked bid; the confirm dialog posts them to
 * main_markets_bid2.php. SangamActivity and StarlineBettingDasboardActivity reuse this flow.
 */
public class BettingDashboardActivity extends BaseAppCompactActivity implements AdapterGameType.GameTypeClick, AdapterBidding.DeleteBidding, AdapterBettingDates.GameDateClick {
    /**
     * Ten string-array resources, one per leading digit 0 to 9; isValidDigit searches all ten, so
     * the index never picks a single array.
     */
    private static final int[] SP_ARRAYS = {R.array.sp_digit_zero, R.array.sp_digit_one, R.array.sp_digit_two, R.array.sp_digit_three, R.array.sp_digit_four,
            R.array.sp_digit_five, R.array.sp_digit_six, R.array.sp_digit_seven, R.array.sp_digit_eight, R.array.sp_digit_nine};
    private static final int[] DP_ARRAYS = {R.array.dp_digit_zero, R.array.dp_digit_one, R.array.dp_digit_two, R.array.dp_digit_three, R.array.dp_digit_four,
            R.array.dp_digit_five, R.array.dp_digit_six, R.array.dp_digit_seven, R.array.dp_digit_eight, R.array.dp_digit_nine};

    /**
     * Set only when the intent has a "bundle" extra; the toolbar title, both dialogs and the game
     * type and date loads all dereference it.
     */
    MatkaGameInfo matkaGameInfo;
    /**
     * The game_type extra, upper case with underscores; it picks the rule in isValidDigit, names
     * the board and is sent as game_type.
     */
    String boardGameType;
    EditText etDigits;
    /** The close patti field; only in the sangam layout (null elsewhere). */
    EditText etClosePatti;
    EditText etPoints;
    TextView tvBettingDate;
    TextView tvGameType;
    TextView tvNoBetting;
    TextView txtWalletBalance;
    RecyclerView rvBiddings;
    Button btnSubmitBid;
    /**
     * The picked game type; null until getGameTypes loads a default or the user picks one, and
     * while null getOpenClose is null, so adds are refused.
     */
    GameType gameTypes;

    ArrayList<GameType> gameTypeArrayList = new ArrayList<>();
    ArrayList<BettingDates> bettingDatesArrayList = new ArrayList<>();
    /**
     * Pending bids in the order added; the bidding adapter shares this list, so every change must
     * be followed by showBids.
     */
    ArrayList<BiddingInfo> biddingInfoArrayList = new ArrayList<>();
    AdapterBidding adapterBidding;
    private AlertDialog gameTypeDialog;
    private AlertDialog gameDateDialog;
    private AlertDialog submitBiddingDialog;
    /**
     * Sum of the points of the bids in biddingInfoArrayList, kept in step by add and delete.
     */
    private int totalPoint;
    /**
     * Fixed when the activity is created, so the today check in onGameDateClick compares against
     * that day, not the current one.
     */
    Date date = Calendar.getInstance().getTime();
    /**
     * Parses and formats the dd/MM/yyyy date label; Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    /**
     * Whether the digits typed fit the game type: SINGLE one digit, JODI two, SINGLE_PATTI and
     * DOUBLE_PATTI an entry of the sp_digit_* / dp_digit_* arrays, TRIPLE_PATTI three equal digits.
     * Sangam digits come as "open-close": HALF_SANGAM an open digit or patti, FULL_SANGAM an open
     * patti, each with a close patti.
     */
    static boolean isValidDigit(Resources res, String gameType, String digit) {
        // String.matches needs the whole string to fit, so "5" passes SINGLE and "55" fails it;
        // JODI takes "07" as well as "99".
        switch (gameType) {
            case "SINGLE":
                return digit.matches("\\d");
            case "JODI":
                return digit.matches("\\d\\d");
            case "SINGLE_PATTI":
            case "DOUBLE_PATTI":
                // Looks the patti up in all ten arrays for its kind; a hit in any one of them is
                // enough.
                for (int id : gameType.equals("SINGLE_PATTI") ? SP_ARRAYS : DP_ARRAYS) {
                    if (Arrays.asList(res.getStringArray(id)).contains(digit)) {
                        return true;
                    }
                }
                return false;
            case "TRIPLE_PATTI":
                // The backreference forces all three digits to be equal: "777" passes, "778"
                // fails.
                return digit.matches("(\\d)\\1\\1");
            // Any single, double or triple patti; used here for both sides of a sangam.
            case "PATTI":
                return isValidDigit(res, "SINGLE_PATTI", digit) || isValidDigit(res, "DOUBLE_PATTI", digit) || isValidDigit(res, "TRIPLE_PATTI", digit);
            case "HALF_SANGAM":
            case "FULL_SANGAM":
                // The -1 limit keeps trailing empty parts, so "5-" splits into "5" and "" and
                // fails the patti test rather than becoming one part; "1-2-3" gives three parts
                // and fails.
                String[] parts = digit.split("-", -1);
                // Trace: HALF_SANGAM "5-123" passes when 123 is a listed patti, while FULL_SANGAM
                // "5-123" fails because its open side must be a patti too.
                return parts.length == 2 && isValidDigit(res, "PATTI", parts[1])
                        && (isValidDigit(res, "PATTI", parts[0]) || (gameType.equals("HALF_SANGAM") && isValidDigit(res, "SINGLE", parts[0])));
            // Unknown game types never validate, so no bid of such a type can be added.
            default:
                return false;
        }
    }

    /**
     * These package-private methods, down to onWalletLoaded, are hooks a subclass can override to
     * change the layout, where the market comes from, the digits, open or close, the game id, the
     * bid date and what follows the wallet.
     */
    int getLayoutId() {
        return R.layout.activity_betting_dashboard;
    }

    /** The digits of one bid as typed; "open-close" when there is a close patti field. */
    String getDigitText() {
        // With a close patti field, "123" and "456" become "123-456", the form the sangam rules in
        // isValidDigit split.
        String digits = etDigits.getText().toString();
        return etClosePatti == null ? digits : digits + "-" + etClosePatti.getText().toString();
    }

    void readGameInfo(Bundle bundle) {
        matkaGameInfo = (MatkaGameInfo) bundle.getSerializable("game_info");
    }

    String getGameName() {
        return matkaGameInfo.getName();
    }

    /** "open" or "close" from the picked game type; null while none is picked. */
    String getOpenClose() {
        // Any type other than "close" counts as open.
        return gameTypes == null ? null : gameTypes.getType().equals("close") ? "close" : "open";
    }

    String getGameId() {
        // Read at submit time, so the bid goes to whichever type is picked when the confirm button
        // is pressed.
        return gameTypes.getId();
    }

    /** The date label (dd/MM/yyyy) as yyyy-MM-dd. */
    String getBidDate() {
        try {
            // A dd/MM/yyyy label comes out as yyyy-MM-dd; a label that doesn't parse throws
            // IllegalStateException, which the confirm flow does not catch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Objects.requireNonNull(simpleDateFormat.parse(tvBettingDate.getText().toString())));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After the wallet: the market's game types, then its dates. */
    void onWalletLoaded() {
        getGameTypes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and readGameInfo must run
        // before the toolbar because the title calls getGameName.
        setContentView(getLayoutId());

        Intent intent = getIntent();
        boardGameType = intent.getStringExtra("game_type");
        if (intent.hasExtra("bundle")) {
            readGameInfo(Objects.requireNonNull(intent.getBundleExtra("bundle")));
        }

        // Keeps the toolbar's wallet view; getUserDetails fills it and onSubmitBidClick parses it
        // as an integer.
        setUpToolbar((imageView, title, edit, delete, wallet) -> {
            txtWalletBalance = wallet;
            imageView.setOnClickListener(view -> onBackPressed());
            // A SINGLE_PATTI board gets a title ending in "SINGLE PATTI Board".
            title.setText(getGameName() + " " + boardGameType.replace('_', ' ') + " Board");
        });

        etDigits = findViewById(R.id.et_digits);
        etClosePatti = findViewById(R.id.et_close_patti);
        etPoints = findViewById(R.id.et_points);
        tvBettingDate = findViewById(R.id.tv_betting_date);
        tvGameType = findViewById(R.id.tv_game_type);
        tvNoBetting = findViewById(R.id.tv_no_betting);
        rvBiddings = findViewById(R.id.rv_biddings);
        btnSubmitBid = findViewById(R.id.btnSubmitBid);

        // The adapter shares biddingInfoArrayList and calls back into onDeleteBidding.
        adapterBidding = new AdapterBidding(getApplicationContext(), biddingInfoArrayList, this);
        rvBiddings.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvBiddings.setAdapter(adapterBidding);

        findViewById(R.id.btn_select_game_type).setOnClickListener(view -> onSelectGameTypeClick());
        findViewById(R.id.btn_select_game_date).setOnClickListener(view -> onSelectGameDate());
        findViewById(R.id.btn_add_bidding).setOnClickListener(view -> onAddBiddingClick());
        btnSubmitBid.setOnClickListener(view -> onSubmitBidClick());
    }

    void onAddBiddingClick() {
        String points = etPoints.getText().toString();
        String digit = getDigitText();
        String openClose = getOpenClose();
        // The empty check comes first so parseInt never sees an empty string; fewer than 5 points,
        // no picked game type or digits that fail the board's rule all give the same toast.
        if (points.equals("") || Integer.parseInt(points) < 5 || openClose == null || !isValidDigit(getResources(), boardGameType, digit)) {
            Toast.makeText(mActivity, getString(R.string.please_enter_valid_details), Toast.LENGTH_SHORT).show();
            return;
        }
        // The bid keeps the board type in lower case, such as "single_patti", and that is what is
        // sent as digit_type.
        biddingInfoArrayList.add(new BiddingInfo(digit, points, openClose, boardGameType.toLowerCase(Locale.US)));
        // With bids of 10 and 25 points the total becomes 35.
        totalPoint = totalPoint + Integer.parseInt(points);
        showBids();
        etDigits.setText("");
        if (etClosePatti != null) {
            etClosePatti.setText("");
        }
        etPoints.setText("");
        hideKeyboard();
    }

    /**
     * Subtracts before removing, so the position still names the bid whose points leave the total.
     */
    @Override
    public void onDeleteBidding(int position) {
        totalPoint = totalPoint - Integer.parseInt(biddingInfoArrayList.get(position).getBiddingPoints());
        biddingInfoArrayList.remove(position);
        showBids();
    }

    /** Redraws the list, the empty text and the "Submit (Bids=n Points=p)" label. */
    void showBids() {
        // With two bids of 10 and 25 the button shows the submit text followed by " (Bids=2
        // Points=35)".
        adapterBidding.notifyDataSetChanged();
        tvNoBetting.setVisibility(biddingInfoArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        rvBiddings.setVisibility(biddingInfoArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");
    }

    /** An AlertDialog of the layout, not cancelable, shown on a transparent window. */
    private AlertDialog openDialog(View view) {
        // Not cancelable, so back presses and outside touches leave it open and each caller wires
        // its own close button; the transparent window lets only the layout's own background show.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Gives a dialog's list a vertical LinearLayoutManager; callers then set the adapter.
     */
    private RecyclerView listIn(View view, int id) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }

    void onSelectGameTypeClick() {
        hideKeyboard();
        View view = getLayoutInflater().inflate(R.layout.dialog_game_type, null);
        gameTypeDialog = openDialog(view);
        view.findViewById(R.id.btn_close_game_type).setOnClickListener(view1 -> gameTypeDialog.dismiss());
        // Besides the list, the adapter gets the market and the current date label; picks come
        // back through onGameTypeClick.
        listIn(view, R.id.rv_game_type).setAdapter(new AdapterGameType(getApplicationContext(), gameTypeArrayList, this, matkaGameInfo, tvBettingDate.getText().toString()));
    }

    void onSelectGameDate() {
        hideKeyboard();
        View view = getLayoutInflater().inflate(R.layout.dialog_game_date, null);
        gameDateDialog = openDialog(view);
        view.findViewById(R.id.btn_close_game_date).setOnClickListener(view1 -> gameDateDialog.dismiss());
        // The adapter also gets the market's default date and game and the board type; picks come
        // back through onGameDateClick.
        listIn(view, R.id.rv_game_date).setAdapter(new AdapterBettingDates(getApplicationContext(), bettingDatesArrayList, this,
                matkaGameInfo.getDefault_bidding_date(), matkaGameInfo.getDefault_bidding_game(), boardGameType));
    }

    @Override
    public void onGameTypeClick(GameType gameTypes) {
        // Only the field and label change; the date label and the bids already added stay, and
        // each bid keeps the open or close that was current when it was added.
        this.gameTypes = gameTypes;
        tvGameType.setText(gameTypes.getName());
        gameTypeDialog.dismiss();
    }

    @Override
    public void onGameDateClick(BettingDates bettingDates) {
        // SPDPTPActivity's rule: today is refused for an OPEN type on a market defaulting to close.
        if (matkaGameInfo.getDefault_bidding_game().equals("close") && tvGameType.getText().toString().contains("OPEN") && bettingDates.getDate1().equals(simpleDateFormat.format(date))) {
            // The date dialog stays open so another date can be picked.
            CommonUtils.showBiddingClosedDialog(mActivity);
        } else {
            tvBettingDate.setText(bettingDates.getDate1());
            gameDateDialog.dismiss();
        }
    }

    void onSubmitBidClick() {
        if (biddingInfoArrayList.isEmpty()) {
            Toast.makeText(mActivity, getString(R.string.no_bidding_added), Toast.LENGTH_SHORT).show();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_bidding, null);
        submitBiddingDialog = openDialog(view);

        // The request body is built once here from the bids as they stand; the submit button below
        // reuses it.
        JSONArray jsonArray = new JSONArray();
        int totalBids = 0;
        for (BiddingInfo biddingInfo : biddingInfoArrayList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("digit", biddingInfo.getBiddingDigit());
                jsonObject.put("point", biddingInfo.getBiddingPoints());
                jsonObject.put("digit_type", biddingInfo.getBiddingGamePatti());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            // totalBids sums points, not bids: bids of 10 and 25 give 35.
            totalBids = totalBids + Integer.parseInt(biddingInfo.getBiddingPoints());
        }
        listIn(view, R.id.rv_confirm_bidding).setAdapter(new AdapterConfirmBidding(getApplicationContext(), biddingInfoArrayList));

        String bidDate = getBidDate();
        // Parses the toolbar balance as an integer; a balance of 100 with 35 in bids leaves 65,
        // while a balance of 30 gives -5 and blocks the post below.
        int remainingAmount = Integer.parseInt(txtWalletBalance.getText().toString()) - totalBids;
        ((TextView) view.findViewById(R.id.tv_betting_game_name)).setText(getGameName() + " " + bidDate);
        ((TextView) view.findViewById(R.id.tv_total_bids)).setText(String.valueOf(biddingInfoArrayList.size()));
        ((TextView) view.findViewById(R.id.tv_total_bid_amount)).setText(String.valueOf(totalBids));
        ((TextView) view.findViewById(R.id.tv_wallet_before_deduction)).setText(txtWalletBalance.getText().toString());
        ((TextView) view.findViewById(R.id.tv_wallet_after_deduction)).setText(String.valueOf(remainingAmount));
        view.findViewById(R.id.btn_dialog_cancel_bidding).setOnClickListener(view1 -> submitBiddingDialog.dismiss());

        String point = String.valueOf(totalBids);
        view.findViewById(R.id.btn_dialog_submit_bidding).setOnClickListener(view12 -> {
            // A negative remainder only shows a toast; the confirm dialog stays open.
            if (remainingAmount < 0) {
                Toast.makeText(mActivity, "You Have Insufficient Funds, Please add Funds.", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.isConnected()) {
                // getGameId is read now, so the type picked at this click is the one posted.
                placeBidding(getGameId(), mPrefManager.getUserId(), point, bidDate, jsonArray);
            } else {
                CommonUtils.showNoInternetDialog(mActivity);
            }
        });
    }

    private void placeBidding(String gameId, String userId, String point, String date, JSONArray jsonArray) {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The board type goes in upper case here, while each bid's digit_type is lower case.
            jsonObject.put("game_type", boardGameType);
            jsonObject.put("game_id", gameId);
            jsonObject.put("user_id", userId);
            jsonObject.put("total_point", point);
            jsonObject.put("date", date);
            jsonObject.put("bids", jsonArray);
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The confirm dialog closes on any server reply; on a network error send only closes the
        // progress dialog and the confirm dialog stays up.
        send(Request.Method.POST, "main_markets_bid2.php", jsonObject, response -> {
            submitBiddingDialog.dismiss();
            // Only status 200 counts as placed, and the success dialog's button leaves this
            // screen; any other status shows the server's msg and keeps the bids.
            if (response.getInt("status") == 200) {
                View view = getLayoutInflater().inflate(R.layout.dialog_bidding_success, null);
                AlertDialog biddingSuccessDialog = openDialog(view);
                view.findViewById(R.id.btn_bidding_success).setOnClickListener(view1 -> {
                    biddingSuccessDialog.dismiss();
                    onBackPressed();
                });
            } else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the wallet, game type and date chain, which resets the picked type
        // and date label but keeps the bids already added.
        if (CommonUtils.isConnected()) {
            getUserDetails();
        } else {
            CommonUtils.showNoInternetDialog(mActivity);
        }
    }

    private void getUserDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This endpoint takes the id under the key userid, while the bid post uses user_id.
            jsonObject.put("userid", mPrefManager.getUserId());
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, "profile_details.php", jsonObject, response -> {
            // The chain goes on only after the balance is shown, so the later steps always run
            // with a wallet value on screen.
            txtWalletBalance.setText(response.getString("balance"));
            onWalletLoaded();
        });
    }

    private void getGameTypes() {
        // Cleared before the request so a reload on resume doesn't repeat entries.
        gameTypeArrayList.clear();
        send(Request.Method.GET, "main_games.php?parent_id=" + matkaGameInfo.getId() + "&api_access_token=" + mPrefManager.getAccessToken(), null, response -> {
            JSONArray records = response.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject object = records.getJSONObject(i);
                GameType gameType = new GameType();
                gameType.setId(object.getString("id"));
                gameType.setName(object.getString("name"));
                gameType.setType(object.getString("type"));
                gameTypeArrayList.add(gameType);
            }
            // With no records no type is picked and no dates are loaded.
            if (gameTypeArrayList.size() > 0) {
                // As in SPDPTPActivity: a market defaulting to close starts on its second type.
                gameTypes = gameTypeArrayList.get(matkaGameInfo.getDefault_bidding_game().equals("close") && gameTypeArrayList.size() > 1 ? 1 : 0);
                tvGameType.setText(gameTypes.getName());
                // Dates load only after a default type is set.
                getBettingDates();
            }
        });
    }

    private void getBettingDates() {
        bettingDatesArrayList.clear();
        // Dates are requested with the first game type's id, whichever type is picked.
        send(Request.Method.GET, "bidding_dates_test.php?game_id=" + gameTypeArrayList.get(0).getId() + "&api_access_token=" + mPrefManager.getAccessToken(), null, response -> {
            JSONArray records = response.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject object = records.getJSONObject(i);
                BettingDates bettingDates = new BettingDates();
                bettingDates.setId(object.getString("id"));
                bettingDates.setDate(object.getString("date"));
                bettingDates.setDate1(object.getString("date1"));
                bettingDates.setDay(object.getString("day"));
                bettingDatesArrayList.add(bettingDates);
            }
            // A next_date market starts on the first date returned; otherwise, or when none come
            // back, the label shows today's date.
            if (matkaGameInfo.getDefault_bidding_date().equals("next_date") && bettingDatesArrayList.size() > 0) {
                tvBettingDate.setText(bettingDatesArrayList.get(0).getDate1());
            } else {
                tvBettingDate.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));
            }
        });
    }

    /**
     * Lets response handlers throw JSONException, which send catches.
     */
    interface JsonResponse {
        void onResponse(JSONObject response) throws JSONException;
    }

    /** One Volley request to the api base URL, with the progress dialog and SPDPTPActivity's retry policy. */
    private void send(int method, String path, JSONObject body, JsonResponse onResponse) {
        // Every call shows the progress dialog, and both the success and the error path dismiss
        // it.
        showProgressDialog();
        RequestQueue requestQueue = App.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(method, mPrefManager.getApiBaseUrl().concat(path), body, response -> {
            dismissProgressDialog();
            try {
                // A JSONException from the handler is printed and dropped, so a malformed reply
                // just ends the chain at that step.
                onResponse.onResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            // Errors are only logged; the user sees no message and the chain stops.
            Log.e("Error", error.toString());
        });
        // A 15000 ms timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
