/*
 * Lets a user build a batch of patti bids for one entered digit and one game session, review it,
 * and post it to a server. onResume starts a chain of Volley requests that runs in order: the
 * profile balance, then the game types, then the betting dates. These fill the wallet label, the
 * default game type and the default date. Adding a bid validates the form, clears the working list
 * and rebuilds it in getSPDPTPDigits from string-array resources picked by the checked patti
 * boxes; totalPoint drives the submit label. Submitting serialises that list into JSON, shows a
 * confirmation computed against the wallet text, and placeBidding posts it.
 */
package com.lanvirel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.lanvirel.model.SPDPTPDigits;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for three adapters: a game-type pick from the type dialog, a delete
 * from a bid row, and a date pick from the date dialog. Each callback updates the shared fields
 * below and the on-screen labels.
 */
public class SPDPTPActivity extends BaseAppCompactActivity implements AdapterGameType.GameTypeClick, AdapterBidding.DeleteBidding, AdapterBettingDates.GameDateClick {
    @BindView(R.id.et_digits)
    AppCompatAutoCompleteTextView etDigits;
    @BindView(R.id.et_points)
    EditText etPoints;
    /**
     * Filled only when the launching intent carries a "bundle" extra with a "game_info" entry. The
     * toolbar title, the game-type request, the date dialog, the date-closing rule and the
     * confirmation header all read from it.
     */
    MatkaGameInfo matkaGameInfo;
    @BindView(R.id.tv_betting_date)
    TextView tvBettingDate;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.rv_biddings)
    RecyclerView rvBiddings;
    @BindView(R.id.btn_select_game_type)
    CardView btnSelectGameType;

    /**
     * Working list of bids. onCreate hands this same instance to AdapterBidding and to
     * AdapterConfirmBidding, so both adapters show the same entries. Replacing it with a new list
     * object would leave both adapters pointing at the old one.
     */
    ArrayList<BiddingInfo> biddingInfoArrayList;
    AdapterBidding adapterBidding;
    /**
     * Wallet label supplied by the setUpToolbar callback. getUserDetails fills it from the
     * server's "balance" field, and onSubmitBidClick later parses its text as an int to work out
     * the balance after deduction.
     */
    TextView txtWalletBalance;
    /**
     * Session string stamped on every BiddingInfo built in getSPDPTPDigits. onAddBiddingClick sets
     * it from gameTypes.getType() just before the digits are built: "close" stays "close", and any
     * other type becomes "open".
     */
    String gameType;
    /**
     * Game type currently selected. getGameTypes sets it to a default and onGameTypeClick replaces
     * it. Its type decides the open/close session for new bids, and its id is sent as game_id when
     * bids are placed.
     */
    GameType gameTypes;

    /**
     * Game types for this market as returned by main_games.php. The list is cleared and refilled
     * on each resume, shown in the type dialog, and its first entry's id is used to request
     * betting dates.
     */
    ArrayList<GameType> gameTypeArrayList;
    AdapterGameType adapterGameType;

    private AlertDialog gameTypeDialog;
    private AlertDialog gameDateDialog;
    private AlertDialog submitBiddingDialog;
    private AlertDialog biddingSuccessDialog;

    /**
     * Betting dates from bidding_dates_test.php, cleared and refilled on each load. The date
     * dialog lists them, and the first record's date1 becomes the default when the game's default
     * date is "next_date".
     */
    ArrayList<BettingDates> bettingDatesArrayList;
    AdapterBettingDates adapterBettingDates;
    @BindView(R.id.cb_single_patti)
    CheckBox cbSinglePatti;
    @BindView(R.id.cb_double_patti)
    CheckBox cbDoublePatti;
    @BindView(R.id.cb_triple_patti)
    CheckBox cbTriplePatti;
    /**
     * These 0/1 flags mirror the three patti checkboxes through the listeners set in onCreate.
     * getSPDPTPDigits picks its branch from the flags, while onAddBiddingClick validates with
     * isChecked() directly.
     */
    private int isSPChecked = 0;
    private int isDPChecked = 0;
    private int isTPChecked = 0;
    /**
     * Sum of points across biddingInfoArrayList. onAddBiddingClick resets it, getSPDPTPDigits adds
     * the points once per bid created, and onDeleteBidding subtracts a removed bid's points. The
     * submit button label shows it next to the bid count.
     */
    private int totalPoint;
    @BindView(R.id.btnSubmitBid)
    Button btnSubmitBid;
    @BindView(R.id.tv_no_betting)
    TextView tv_no_betting;
    /**
     * Taken once when the activity object is created and never refreshed. onGameDateClick formats
     * it to decide whether a picked date is today, so an activity kept open past midnight still
     * compares against its creation day.
     */
    Date date = Calendar.getInstance().getTime();
    /**
     * Pattern dd/MM/yyyy fixed to Locale.US. It is used only in onGameDateClick to turn the date
     * field into text for comparison with a betting date's date1 string.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_dp_tp);
        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the layout just inflated. Every @BindView field is unset until this line runs.
        ButterKnife.bind(this);

        // The game info arrives serialised under "game_info" inside a nested "bundle" extra.
        // requireNonNull throws if the extra key exists but holds no Bundle.
        Intent intent = getIntent();
        if (intent.hasExtra("bundle")) {
            Bundle bundle = Objects.requireNonNull(intent.getBundleExtra("bundle"));
            matkaGameInfo = (MatkaGameInfo) bundle.getSerializable("game_info");
        }

        // setUpToolbar hands back the toolbar's views. The wallet TextView is kept so the balance
        // can be written and read later, the back icon finishes through onBackPressed, and the
        // title appends a fixed suffix to the game's name.
        setUpToolbar((imageView, title, edit, delete, wallet) -> {
            txtWalletBalance = wallet;
            imageView.setOnClickListener(view -> onBackPressed());
            title.setText(matkaGameInfo.getName() + " SP DP TP Board");
        });

        // The lists are created before the adapters below, because each adapter keeps the
        // reference it is given at construction.
        gameTypeArrayList = new ArrayList<>();
        biddingInfoArrayList = new ArrayList<>();
        bettingDatesArrayList = new ArrayList<>();
        spdptpDigitsArrayList = new ArrayList<>();

        adapterBidding = new AdapterBidding(getApplicationContext(), biddingInfoArrayList, this);
        rvBiddings.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvBiddings.setAdapter(adapterBidding);
        // Built once over the same list as the board. Every confirmation dialog reattaches this
        // adapter, so it shows whatever bids exist when submit is pressed.
        adapterConfirmBidding = new AdapterConfirmBidding(getApplicationContext(), biddingInfoArrayList);

        // Keeps isSPChecked in step with the checkbox. The other two listeners below do the same
        // for the double and triple flags, so the flags always reflect the boxes' current state.
        cbSinglePatti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isSPChecked = 1;
            } else {
                isSPChecked = 0;
            }
        });

        cbDoublePatti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isDPChecked = 1;
            } else {
                isDPChecked = 0;
            }
        });

        cbTriplePatti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isTPChecked = 1;
            } else {
                isTPChecked = 0;
            }
        });
    }

    @OnClick(R.id.btn_add_bidding)
    void onAddBiddingClick() {
        // The whole list and totalPoint are cleared before validation runs. Each add therefore
        // replaces the earlier bids instead of appending to them, and a rejected add still leaves
        // the board empty with the "no betting" view shown.
        biddingInfoArrayList.clear();
        totalPoint = 0;
        adapterBidding.notifyDataSetChanged();
        showNoDataAvailable();
        // The points value is parsed here only for validation. Empty text leaves it at 0, which
        // then fails the minimum check below.
        int points = 0;
        if (!etPoints.getText().toString().equals("")) {
            points = Integer.parseInt(etPoints.getText().toString());
        }

        // At least one of the three patti boxes must be ticked. getSPDPTPDigits has no branch for
        // the all-unchecked case, so this check is what covers it.
        if (!cbSinglePatti.isChecked() && !cbDoublePatti.isChecked() && !cbTriplePatti.isChecked()) {
            Toast.makeText(mActivity, getString(R.string.please_enter_valid_details), Toast.LENGTH_SHORT).show();
        } else if (etDigits.getText().toString().equals("") || tvGameType.getText().toString().equals(getString(R.string.select_game_type)) || points < 5) {
            Toast.makeText(mActivity, getString(R.string.please_enter_valid_details), Toast.LENGTH_SHORT).show();
        } else {
            // The open/close session comes from the selected GameType's type at the moment of
            // adding. Changing the game type later does not touch bids that were already built.
            if (gameTypes.getType().equals("close")) {
                gameType = "close";
            } else {
                gameType = "open";
            }

            // The raw digit text is passed on. Only "0" through "9" match a case, so any other
            // text adds no bids, while the fields are still cleared and the label shows Bids=0
            // Points=0.
            getSPDPTPDigits(etDigits.getText().toString());

            // The keyboard is hidden only after a successful add. The rejection paths leave it
            // open so the user can correct the fields.
            hideKeyboard();
        }
    }

    // Builds the bids for the entered digit from every checked patti type.
    private void getSPDPTPDigits(String sp_digit) {
        // Each of the seven if blocks tests all three flags, so at most one of them runs on a
        // call. This one handles single patti alone: each entry of the digit's sp_digit_* array
        // becomes one bid carrying the same points and session.
        if (isSPChecked == 1 && isDPChecked == 0 && isTPChecked == 0) {
            switch (sp_digit) {
                case "0":
                    // The candidate patti strings for the digit come from the
                    // R.array.sp_digit_zero resource. Each later case reads the matching array for
                    // its own digit.
                    List<String> spDigitZero = Arrays.asList(getResources().getStringArray(R.array.sp_digit_zero));
                    for (int i = 0; i < spDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitZero.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        // etPoints is parsed again for every bid, so totalPoint grows by the
                        // points once per entry. For example, if the array held 3 entries and the
                        // points were 10, this case adds 30.
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "1":
                    List<String> spDigitOne = Arrays.asList(getResources().getStringArray(R.array.sp_digit_one));
                    for (int i = 0; i < spDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitOne.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "2":
                    List<String> spDigitTwo = Arrays.asList(getResources().getStringArray(R.array.sp_digit_two));
                    for (int i = 0; i < spDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitTwo.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "3":
                    List<String> spDigitThree = Arrays.asList(getResources().getStringArray(R.array.sp_digit_three));
                    for (int i = 0; i < spDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitThree.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "4":
                    List<String> spDigitFour = Arrays.asList(getResources().getStringArray(R.array.sp_digit_four));
                    for (int i = 0; i < spDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFour.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "5":
                    List<String> spDigitFive = Arrays.asList(getResources().getStringArray(R.array.sp_digit_five));
                    for (int i = 0; i < spDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFive.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "6":
                    List<String> spDigitSix = Arrays.asList(getResources().getStringArray(R.array.sp_digit_six));
                    for (int i = 0; i < spDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSix.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "7":
                    List<String> spDigitSeven = Arrays.asList(getResources().getStringArray(R.array.sp_digit_seven));
                    for (int i = 0; i < spDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSeven.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "8":
                    List<String> spDigitEight = Arrays.asList(getResources().getStringArray(R.array.sp_digit_eight));
                    for (int i = 0; i < spDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitEight.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "9":
                    List<String> spDigitNine = Arrays.asList(getResources().getStringArray(R.array.sp_digit_nine));
                    for (int i = 0; i < spDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitNine.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
            }
            // The adapter is notified after the whole batch is added, and showNoDataAvailable then
            // swaps the empty view for the list once bids exist.
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            // The label shows the bid count and the running sum. Continuing the example of 3 bids
            // at 10 points each, it reads "(Bids=3 Points=30)" after the submit string.
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            // The inputs are cleared only after the switch, because every iteration above reads
            // etPoints. Clearing it earlier would make Integer.parseInt fail on empty text partway
            // through the loops.
            etDigits.setText("");
            etPoints.setText("");
        }

        // Single and double patti together. The digit's sp_digit_* entries are added first as
        // single_patti, then its dp_digit_* entries as double_patti, so the list keeps that order
        // and the count is the sum of both array sizes.
        if (isSPChecked == 1 && isDPChecked == 1 && isTPChecked == 0) {
            switch (sp_digit) {
                case "0":
                    List<String> spDigitZero = Arrays.asList(getResources().getStringArray(R.array.sp_digit_zero));
                    for (int i = 0; i < spDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitZero.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    // The double-patti candidates come from a separate dp_digit_* array and use
                    // the same points and session as the single-patti bids above.
                    List<String> dpDigitZero = Arrays.asList(getResources().getStringArray(R.array.dp_digit_zero));
                    for (int i = 0; i < dpDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitZero.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "1":
                    List<String> spDigitOne = Arrays.asList(getResources().getStringArray(R.array.sp_digit_one));
                    for (int i = 0; i < spDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitOne.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitOne = Arrays.asList(getResources().getStringArray(R.array.dp_digit_one));
                    for (int i = 0; i < dpDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitOne.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    // Each case ends with break, so only the arrays for the entered digit are
                    // used.
                    break;
                case "2":
                    List<String> spDigitTwo = Arrays.asList(getResources().getStringArray(R.array.sp_digit_two));
                    for (int i = 0; i < spDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitTwo.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitTwo = Arrays.asList(getResources().getStringArray(R.array.dp_digit_two));
                    for (int i = 0; i < dpDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitTwo.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "3":
                    List<String> spDigitThree = Arrays.asList(getResources().getStringArray(R.array.sp_digit_three));
                    for (int i = 0; i < spDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitThree.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitThree = Arrays.asList(getResources().getStringArray(R.array.dp_digit_three));
                    for (int i = 0; i < dpDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitThree.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "4":
                    List<String> spDigitFour = Arrays.asList(getResources().getStringArray(R.array.sp_digit_four));
                    for (int i = 0; i < spDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFour.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitFour = Arrays.asList(getResources().getStringArray(R.array.dp_digit_four));
                    for (int i = 0; i < dpDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFour.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "5":
                    List<String> spDigitFive = Arrays.asList(getResources().getStringArray(R.array.sp_digit_five));
                    for (int i = 0; i < spDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFive.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitFive = Arrays.asList(getResources().getStringArray(R.array.dp_digit_five));
                    for (int i = 0; i < dpDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFive.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "6":
                    List<String> spDigitSix = Arrays.asList(getResources().getStringArray(R.array.sp_digit_six));
                    for (int i = 0; i < spDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSix.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitSix = Arrays.asList(getResources().getStringArray(R.array.dp_digit_six));
                    for (int i = 0; i < dpDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSix.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "7":
                    List<String> spDigitSeven = Arrays.asList(getResources().getStringArray(R.array.sp_digit_seven));
                    for (int i = 0; i < spDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSeven.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitSeven = Arrays.asList(getResources().getStringArray(R.array.dp_digit_seven));
                    for (int i = 0; i < dpDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSeven.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "8":
                    List<String> spDigitEight = Arrays.asList(getResources().getStringArray(R.array.sp_digit_eight));
                    for (int i = 0; i < spDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitEight.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitEight = Arrays.asList(getResources().getStringArray(R.array.dp_digit_eight));
                    for (int i = 0; i < dpDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitEight.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "9":
                    List<String> spDigitNine = Arrays.asList(getResources().getStringArray(R.array.sp_digit_nine));
                    for (int i = 0; i < spDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitNine.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitNine = Arrays.asList(getResources().getStringArray(R.array.dp_digit_nine));
                    for (int i = 0; i < dpDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitNine.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
            }
            // This block and the matching block after every branch refresh the board, update the
            // label and reset the inputs. The bid count always comes from the list size, while the
            // points come from the running totalPoint.
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }

        // Single and triple patti. The digit's sp_digit_* entries are added as single_patti,
        // followed by exactly one triple_patti bid with a fixed three-character string chosen per
        // digit in code, not from resources.
        if (isSPChecked == 1 && isDPChecked == 0 && isTPChecked == 1) {
            switch (sp_digit) {
                case "0":
                    List<String> spDigitZero = Arrays.asList(getResources().getStringArray(R.array.sp_digit_zero));
                    for (int i = 0; i < spDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitZero.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    // The triple bid adds its points once, so n single entries plus this bid at p
                    // points raise totalPoint by (n + 1) × p.
                    biddingInfoArrayList.add(new BiddingInfo("000", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "1":
                    List<String> spDigitOne = Arrays.asList(getResources().getStringArray(R.array.sp_digit_one));
                    for (int i = 0; i < spDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitOne.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    // Digit "1" uses its own fixed triple string. Each case pairs one digit with
                    // one hard-coded triple value, and the same pairing is repeated in the other
                    // branches that include triple patti.
                    biddingInfoArrayList.add(new BiddingInfo("777", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "2":
                    List<String> spDigitTwo = Arrays.asList(getResources().getStringArray(R.array.sp_digit_two));
                    for (int i = 0; i < spDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitTwo.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("444", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "3":
                    List<String> spDigitThree = Arrays.asList(getResources().getStringArray(R.array.sp_digit_three));
                    for (int i = 0; i < spDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitThree.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("111", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "4":
                    List<String> spDigitFour = Arrays.asList(getResources().getStringArray(R.array.sp_digit_four));
                    for (int i = 0; i < spDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFour.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("888", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "5":
                    List<String> spDigitFive = Arrays.asList(getResources().getStringArray(R.array.sp_digit_five));
                    for (int i = 0; i < spDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFive.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("555", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "6":
                    List<String> spDigitSix = Arrays.asList(getResources().getStringArray(R.array.sp_digit_six));
                    for (int i = 0; i < spDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSix.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("222", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "7":
                    List<String> spDigitSeven = Arrays.asList(getResources().getStringArray(R.array.sp_digit_seven));
                    for (int i = 0; i < spDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSeven.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("999", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "8":
                    List<String> spDigitEight = Arrays.asList(getResources().getStringArray(R.array.sp_digit_eight));
                    for (int i = 0; i < spDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitEight.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("666", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "9":
                    List<String> spDigitNine = Arrays.asList(getResources().getStringArray(R.array.sp_digit_nine));
                    for (int i = 0; i < spDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitNine.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("333", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
            }
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }

        // All three types. For the digit, the bids are added as every sp_digit_* entry, then every
        // dp_digit_* entry, then the single fixed triple string. The bid count is the two array
        // sizes plus one.
        if (isSPChecked == 1 && isDPChecked == 1 && isTPChecked == 1) {
            switch (sp_digit) {
                case "0":
                    List<String> spDigitZero = Arrays.asList(getResources().getStringArray(R.array.sp_digit_zero));
                    for (int i = 0; i < spDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitZero.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitZero = Arrays.asList(getResources().getStringArray(R.array.dp_digit_zero));
                    for (int i = 0; i < dpDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitZero.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    // The triple bid comes last in the all-types branch, so it sits at the end of
                    // the list and of the JSON sent on submit.
                    biddingInfoArrayList.add(new BiddingInfo("000", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "1":
                    List<String> spDigitOne = Arrays.asList(getResources().getStringArray(R.array.sp_digit_one));
                    for (int i = 0; i < spDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitOne.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitOne = Arrays.asList(getResources().getStringArray(R.array.dp_digit_one));
                    for (int i = 0; i < dpDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitOne.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("777", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "2":
                    List<String> spDigitTwo = Arrays.asList(getResources().getStringArray(R.array.sp_digit_two));
                    for (int i = 0; i < spDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitTwo.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitTwo = Arrays.asList(getResources().getStringArray(R.array.dp_digit_two));
                    for (int i = 0; i < dpDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitTwo.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("444", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "3":
                    List<String> spDigitThree = Arrays.asList(getResources().getStringArray(R.array.sp_digit_three));
                    for (int i = 0; i < spDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitThree.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitThree = Arrays.asList(getResources().getStringArray(R.array.dp_digit_three));
                    for (int i = 0; i < dpDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitThree.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("111", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "4":
                    List<String> spDigitFour = Arrays.asList(getResources().getStringArray(R.array.sp_digit_four));
                    for (int i = 0; i < spDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFour.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitFour = Arrays.asList(getResources().getStringArray(R.array.dp_digit_four));
                    for (int i = 0; i < dpDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFour.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("888", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "5":
                    List<String> spDigitFive = Arrays.asList(getResources().getStringArray(R.array.sp_digit_five));
                    for (int i = 0; i < spDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFive.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitFive = Arrays.asList(getResources().getStringArray(R.array.dp_digit_five));
                    for (int i = 0; i < dpDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFive.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("555", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "6":
                    List<String> spDigitSix = Arrays.asList(getResources().getStringArray(R.array.sp_digit_six));
                    for (int i = 0; i < spDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSix.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitSix = Arrays.asList(getResources().getStringArray(R.array.dp_digit_six));
                    for (int i = 0; i < dpDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSix.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("222", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "7":
                    List<String> spDigitSeven = Arrays.asList(getResources().getStringArray(R.array.sp_digit_seven));
                    for (int i = 0; i < spDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSeven.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitSeven = Arrays.asList(getResources().getStringArray(R.array.dp_digit_seven));
                    for (int i = 0; i < dpDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSeven.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("999", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "8":
                    List<String> spDigitEight = Arrays.asList(getResources().getStringArray(R.array.sp_digit_eight));
                    for (int i = 0; i < spDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitEight.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitEight = Arrays.asList(getResources().getStringArray(R.array.dp_digit_eight));
                    for (int i = 0; i < dpDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitEight.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("666", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "9":
                    List<String> spDigitNine = Arrays.asList(getResources().getStringArray(R.array.sp_digit_nine));
                    for (int i = 0; i < spDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(spDigitNine.get(i), etPoints.getText().toString(), gameType, "single_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    List<String> dpDigitNine = Arrays.asList(getResources().getStringArray(R.array.dp_digit_nine));
                    for (int i = 0; i < dpDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitNine.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    biddingInfoArrayList.add(new BiddingInfo("333", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
            }
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }

        // Double and triple without single. The dp_digit_* entries for the digit are added as
        // double_patti, then one fixed triple_patti bid with the same string the other triple
        // branches use for that digit.
        if (isSPChecked == 0 && isDPChecked == 1 && isTPChecked == 1) {
            switch (sp_digit) {
                case "0":
                    List<String> dpDigitZero = Arrays.asList(getResources().getStringArray(R.array.dp_digit_zero));
                    for (int i = 0; i < dpDigitZero.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitZero.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("000", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "1":
                    List<String> dpDigitOne = Arrays.asList(getResources().getStringArray(R.array.dp_digit_one));
                    for (int i = 0; i < dpDigitOne.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitOne.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("777", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "2":
                    List<String> dpDigitTwo = Arrays.asList(getResources().getStringArray(R.array.dp_digit_two));
                    for (int i = 0; i < dpDigitTwo.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitTwo.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("444", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "3":
                    List<String> dpDigitThree = Arrays.asList(getResources().getStringArray(R.array.dp_digit_three));
                    for (int i = 0; i < dpDigitThree.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitThree.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("111", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "4":
                    List<String> dpDigitFour = Arrays.asList(getResources().getStringArray(R.array.dp_digit_four));
                    for (int i = 0; i < dpDigitFour.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFour.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("888", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "5":
                    List<String> dpDigitFive = Arrays.asList(getResources().getStringArray(R.array.dp_digit_five));
                    for (int i = 0; i < dpDigitFive.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitFive.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("555", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "6":
                    List<String> dpDigitSix = Arrays.asList(getResources().getStringArray(R.array.dp_digit_six));
                    for (int i = 0; i < dpDigitSix.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSix.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("222", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "7":
                    List<String> dpDigitSeven = Arrays.asList(getResources().getStringArray(R.array.dp_digit_seven));
                    for (int i = 0; i < dpDigitSeven.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitSeven.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("999", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "8":
                    List<String> dpDigitEight = Arrays.asList(getResources().getStringArray(R.array.dp_digit_eight));
                    for (int i = 0; i < dpDigitEight.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitEight.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("666", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
                case "9":
                    List<String> dpDigitNine = Arrays.asList(getResources().getStringArray(R.array.dp_digit_nine));
                    for (int i = 0; i < dpDigitNine.size(); i++) {
                        biddingInfoArrayList.add(new BiddingInfo(dpDigitNine.get(i), etPoints.getText().toString(), gameType, "double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    biddingInfoArrayList.add(new BiddingInfo("333", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());

                    break;
            }
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }

        // Triple patti alone adds exactly one bid per valid digit. For example, digit "5" with 20
        // points gives a single "555" bid and a label of "(Bids=1 Points=20)".
        if (isSPChecked == 0 && isDPChecked == 0 && isTPChecked == 1) {
            switch (sp_digit) {
                case "0":
                    biddingInfoArrayList.add(new BiddingInfo("000", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "1":
                    biddingInfoArrayList.add(new BiddingInfo("777", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "2":
                    biddingInfoArrayList.add(new BiddingInfo("444", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "3":
                    biddingInfoArrayList.add(new BiddingInfo("111", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "4":
                    biddingInfoArrayList.add(new BiddingInfo("888", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "5":
                    biddingInfoArrayList.add(new BiddingInfo("555", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "6":
                    biddingInfoArrayList.add(new BiddingInfo("222", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "7":
                    biddingInfoArrayList.add(new BiddingInfo("999", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "8":
                    biddingInfoArrayList.add(new BiddingInfo("666", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
                case "9":
                    biddingInfoArrayList.add(new BiddingInfo("333", etPoints.getText().toString(), gameType, "triple_patti"));
                    totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    break;
            }
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }

        // Double patti alone. The local names here start with spDigit but hold the dp_digit_*
        // arrays, and every bid is tagged double_patti.
        if (isSPChecked == 0 && isDPChecked == 1 && isTPChecked == 0) {
            switch (sp_digit) {
                case "0":
                    List<String> spDigitZero= Arrays.asList(getResources().getStringArray(R.array.dp_digit_zero));
                    for(int i = 0; i< spDigitZero.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitZero.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "1":
                    List<String> spDigitOne= Arrays.asList(getResources().getStringArray(R.array.dp_digit_one));
                    for(int i = 0; i< spDigitOne.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitOne.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "2":
                    List<String> spDigitTwo= Arrays.asList(getResources().getStringArray(R.array.dp_digit_two));
                    for(int i = 0; i< spDigitTwo.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitTwo.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "3":
                    List<String> spDigitThree= Arrays.asList(getResources().getStringArray(R.array.dp_digit_three));
                    for(int i = 0; i< spDigitThree.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitThree.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "4":
                    List<String> spDigitFour= Arrays.asList(getResources().getStringArray(R.array.dp_digit_four));
                    for(int i = 0; i< spDigitFour.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFour.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "5":
                    List<String> spDigitFive= Arrays.asList(getResources().getStringArray(R.array.dp_digit_five));
                    for(int i = 0; i< spDigitFive.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitFive.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "6":
                    List<String> spDigitSix= Arrays.asList(getResources().getStringArray(R.array.dp_digit_six));
                    for(int i = 0; i< spDigitSix.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSix.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "7":
                    List<String> spDigitSeven= Arrays.asList(getResources().getStringArray(R.array.dp_digit_seven));
                    for(int i = 0; i< spDigitSeven.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitSeven.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }

                    break;
                case "8":
                    List<String> spDigitEight= Arrays.asList(getResources().getStringArray(R.array.dp_digit_eight));
                    for(int i = 0; i< spDigitEight.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitEight.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
                case "9":
                    List<String> spDigitNine= Arrays.asList(getResources().getStringArray(R.array.dp_digit_nine));
                    for(int i = 0; i< spDigitNine.size(); i++){
                        biddingInfoArrayList.add(new BiddingInfo(spDigitNine.get(i), etPoints.getText().toString(), gameType,"double_patti"));
                        totalPoint = totalPoint + Integer.parseInt(etPoints.getText().toString());
                    }
                    break;
            }
            adapterBidding.notifyDataSetChanged();
            showNoDataAvailable();
            btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + biddingInfoArrayList.size() + " Points=" + totalPoint + ")");

            etDigits.setText("");
            etPoints.setText("");
        }
    }

    @OnClick(R.id.btn_select_game_type)
    void onSelectGameTypeClick() {
        // The keyboard is closed first so it does not cover the dialog being shown.
        hideKeyboard();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_game_type, null);
        alertDialog.setView(view);

        // The dialog is stored in a field because onGameTypeClick dismisses it from the adapter
        // callback. That callback must run while this field still refers to the open dialog.
        gameTypeDialog = alertDialog.create();
        // The dialog is not cancelable, so a back press or an outside touch does not close it.
        // Only the close icon or a type selection dismisses it.
        gameTypeDialog.setCancelable(false);

        // Clearing the window background lets the inflated layout draw its own shape without the
        // default dialog frame behind it.
        Objects.requireNonNull(gameTypeDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        gameTypeDialog.show();

        ImageView closeDialog = view.findViewById(R.id.btn_close_game_type);

        closeDialog.setOnClickListener(view1 -> gameTypeDialog.dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.rv_game_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on each open over the current gameTypeArrayList. It also receives
        // the game info and the date text currently shown, which it can use when presenting the
        // types.
        adapterGameType = new AdapterGameType(getApplicationContext(), gameTypeArrayList, this, matkaGameInfo, tvBettingDate.getText().toString());
        recyclerView.setAdapter(adapterGameType);
    }

    @OnClick(R.id.btn_select_game_date)
    void onSelectGameDate() {
        hideKeyboard();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_game_date, null);
        alertDialog.setView(view);

        // Kept as a field because onGameDateClick dismisses this dialog once a date is accepted.
        gameDateDialog = alertDialog.create();
        gameDateDialog.setCancelable(false);

        Objects.requireNonNull(gameDateDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        gameDateDialog.show();

        ImageView closeDialog = view.findViewById(R.id.btn_close_game_date);

        closeDialog.setOnClickListener(view1 -> gameDateDialog.dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.rv_game_date);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the game's default date and default game settings along with the
        // "SP_DP_TP" tag. Picks come back through onGameDateClick.
        adapterBettingDates = new AdapterBettingDates(getApplicationContext(), bettingDatesArrayList, this, matkaGameInfo.getDefault_bidding_date(), matkaGameInfo.getDefault_bidding_game(), "SP_DP_TP");
        recyclerView.setAdapter(adapterBettingDates);
    }

    @OnClick(R.id.btnSubmitBid)
    void onSubmitBidClick() {
        // With no bids, only a toast appears and no dialog is created.
        if (biddingInfoArrayList.size() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_confirm_bidding, null);
            alertDialog.setView(view);

            submitBiddingDialog = alertDialog.create();
            submitBiddingDialog.setCancelable(false);

            Objects.requireNonNull(submitBiddingDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

            submitBiddingDialog.show();

            // The JSON payload is built once, when the dialog opens. The dialog is modal and not
            // cancelable, so the list cannot change before submit or cancel, and the payload
            // matches what the dialog shows.
            JSONArray jsonArray = new JSONArray();
            int totalBids = 0;
            for (int i = 0; i < biddingInfoArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // Each bid becomes an object with digit, point and digit_type. If a put fails,
                    // the exception is logged and the object is still appended, possibly without
                    // some fields.
                    jsonObject.put("digit", biddingInfoArrayList.get(i).getBiddingDigit());
                    jsonObject.put("point", biddingInfoArrayList.get(i).getBiddingPoints());
                    jsonObject.put("digit_type", biddingInfoArrayList.get(i).getBiddingGamePatti());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
                // The total is added up again from each bid's points rather than taken from
                // totalPoint. For example, three bids of 10 give totalBids = 30, which is shown
                // and sent as total_point.
                totalBids = totalBids + Integer.parseInt(biddingInfoArrayList.get(i).getBiddingPoints());
            }
            RecyclerView recyclerView = view.findViewById(R.id.rv_confirm_bidding);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            // The shared confirmation adapter is attached to this dialog's new RecyclerView, so it
            // lists the same entries as the board.
            recyclerView.setAdapter(adapterConfirmBidding);

            ((TextView) view.findViewById(R.id.tv_betting_game_name)).setText(matkaGameInfo.getName() + " " + getCurrentDate(tvBettingDate.getText().toString()));
            ((TextView) view.findViewById(R.id.tv_total_bids)).setText(String.valueOf(biddingInfoArrayList.size()));
            ((TextView) view.findViewById(R.id.tv_total_bid_amount)).setText(String.valueOf(totalBids));

            ((TextView) view.findViewById(R.id.tv_wallet_before_deduction)).setText(txtWalletBalance.getText().toString());
            // Cancel only closes the confirmation. The bids stay on the board and can be submitted
            // again.
            view.findViewById(R.id.btn_dialog_cancel_bidding).setOnClickListener(view1 -> submitBiddingDialog.dismiss());

            // The wallet text is parsed as an int. The remaining amount is shown even when it is
            // negative; for example, a wallet of 500 and bids of 120 show 380.
            int totalWallet = Integer.parseInt(txtWalletBalance.getText().toString());
            int totalPoints = totalBids;
            int remainingAmount = totalWallet - totalPoints;

            ((TextView) view.findViewById(R.id.tv_wallet_after_deduction)).setText(String.valueOf(remainingAmount));
            // A copy that is effectively final, because Java lambdas can only capture variables
            // that are not reassigned, and totalBids changes inside the loop.
            int finalTotalBids = totalBids;
            view.findViewById(R.id.btn_dialog_submit_bidding).setOnClickListener(view12 -> {
                // The funds check happens only when submit is tapped. For example, a wallet of 100
                // against bids of 120 gives -20, so a toast appears and the dialog stays open for
                // cancel.
                if (remainingAmount >= 0) {
                    if (CommonUtils.isConnected()) {
                        // Connectivity is checked at tap time. The game id comes from the
                        // currently selected GameType, and the date is the shown dd/MM/yyyy text
                        // converted to yyyy-MM-dd.
                        placeBidding(gameTypes.getId(), mPrefManager.getUserId(), String.valueOf(finalTotalBids), getCurrentDate(tvBettingDate.getText().toString()), jsonArray);
                    } else {
                        // With no connection, the shared dialog from CommonUtils is shown and the
                        // confirmation stays open so the user can try again.
                        CommonUtils.showNoInternetDialog(mActivity);
                    }
                } else {
                    Toast.makeText(mActivity, "You Have Insufficient Funds, Please add Funds.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mActivity, getString(R.string.no_bidding_added), Toast.LENGTH_SHORT).show();
        }
    }

    private void placeBidding(String gameId, String user_id, String point, String date, JSONArray jsonArray) {
        // The progress dialog is dismissed in both the success and error listeners below. Each
        // request started here has to finish one way or the other to clear it.
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries a fixed game_type of "sp_dp_tp" plus the game id, user id,
            // total points, converted date, bid array and the stored access token.
            jsonObject.put("game_type", "sp_dp_tp");
            jsonObject.put("game_id", gameId);
            jsonObject.put("user_id", user_id);
            jsonObject.put("total_point", point);
            jsonObject.put("date", date);
            jsonObject.put("bids", jsonArray);
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = App.getRequestQueue();
        // The bids are posted as JSON to main_markets_bid2.php under the stored API base URL.
        // Volley runs the listeners on the main thread, so they can change views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl() + "main_markets_bid2.php", jsonObject, response -> {
            try {
                dismissProgressDialog();
                // The confirmation dialog is dismissed before the status is read. Both a 200
                // response and a rejected one close it, and a rejection then shows the server's
                // "msg" text in a toast.
                submitBiddingDialog.dismiss();
                if (response.getInt("status") == 200) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    View view = getLayoutInflater().inflate(R.layout.dialog_bidding_success, null);
                    alertDialog.setView(view);

                    biddingSuccessDialog = alertDialog.create();
                    biddingSuccessDialog.setCancelable(false);

                    Objects.requireNonNull(biddingSuccessDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                    biddingSuccessDialog.show();

                    Button button = view.findViewById(R.id.btn_bidding_success);
                    // After success, the OK button closes the dialog and leaves the activity
                    // through onBackPressed. The submitted bids therefore are not kept on this
                    // screen.
                    button.setOnClickListener(view1 -> {
                        biddingSuccessDialog.dismiss();
                        onBackPressed();
                    });
                } else {
                    Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network or HTTP error only clears the progress dialog and logs the error. The
            // confirmation dialog stays open and the bids stay listed.
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });

        // Sets an initial timeout of 15000 ms with Volley's default retry count and backoff
        // multiplier. The other requests in this class use the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Turns dd/MM/yyyy text into yyyy-MM-dd by parsing and then reformatting, keeping the same
     * day, month and year. Text that does not parse leaves date null, and requireNonNull then
     * throws NullPointerException.
     */
    public String getCurrentDate(String current_date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(current_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat1.format(Objects.requireNonNull(date));
    }

    @Override
    protected void onResume() {
        // The load chain runs on every resume, not only the first. Coming back to this screen
        // refreshes the balance and reapplies the default game type and date, replacing any
        // earlier choice.
        super.onResume();
        if (CommonUtils.isConnected()) {
            getUserDetails();
        } else {
            CommonUtils.showNoInternetDialog(mActivity);
        }
    }

    /**
     * First step of the load chain. It posts the user id and token to profile_details.php and
     * writes the returned balance into the wallet label.
     */
    private void getUserDetails() {
        RequestQueue requestQueue = App.getRequestQueue();
        showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", mPrefManager.getUserId());
            jsonObject.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl() + "profile_details.php", jsonObject, response -> {
            dismissProgressDialog();
            try {
                // If the response has no "balance" key, the exception is logged, the label keeps
                // its previous text, and the chain still goes on.
                txtWalletBalance.setText(response.getString("balance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The game types are requested only from inside this response listener. That keeps the
            // three requests in order, each one starting after the previous one has answered.
            if (CommonUtils.isConnected()) {
                getGameTypes();
            } else {
                CommonUtils.showNoInternetDialog(mActivity);
            }
        }, error -> {
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Second step of the chain. It fetches the child game types of this market by passing its id
     * as parent_id, with the token in the query string.
     */
    private void getGameTypes() {
        showProgressDialog();
        // The list is cleared before the request. Repeated resumes therefore refill it rather than
        // piling up duplicate types.
        gameTypeArrayList.clear();
        RequestQueue requestQueue = App.getRequestQueue();
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl() + "main_games.php?parent_id=" + matkaGameInfo.getId() + "&api_access_token=" + mPrefManager.getAccessToken(), null, response -> {
            try {
                JSONArray records = response.getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    // This local variable shadows the gameTypes field only inside the loop. The
                    // assignments after the loop set the field itself.
                    GameType gameTypes = new GameType();
                    JSONObject object = records.getJSONObject(i);
                    gameTypes.setId(object.getString("id"));
                    gameTypes.setName(object.getString("name"));
                    gameTypes.setType(object.getString("type"));

                    gameTypeArrayList.add(gameTypes);
                }

                // Picks the default type. When the game's default bidding game is "close" the
                // second record is used, otherwise the first. The close branch reads index 1, so
                // it expects at least two records.
                if (gameTypeArrayList.size() > 0) {
                    if (matkaGameInfo.getDefault_bidding_game().equals("close")) {
                        tvGameType.setText(gameTypeArrayList.get(1).getName());
                        gameTypes = gameTypeArrayList.get(1);
                    } else {
                        tvGameType.setText(gameTypeArrayList.get(0).getName());
                        gameTypes = gameTypeArrayList.get(0);
                    }
                }
                dismissProgressDialog();
                // Betting dates are requested only after the types, because that request's URL
                // uses the first entry of gameTypeArrayList.
                getBettingDates();
            } catch (Exception ignored) {
                // Any parsing or indexing failure is caught and printed. In that case neither the
                // default type nor the date request is applied.
                ignored.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(objectRequest);
    }

    /**
     * Last step of the chain. It loads the selectable dates and sets the default date shown on the
     * board.
     */
    private void getBettingDates() {
        showProgressDialog();
        bettingDatesArrayList.clear();
        RequestQueue requestQueue = App.getRequestQueue();
        // The dates are requested for the first game type's id, whichever type is currently
        // selected.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl() + "bidding_dates_test.php?game_id=" + gameTypeArrayList.get(0).getId() + "&api_access_token=" + mPrefManager.getAccessToken(), null, response -> {
            dismissProgressDialog();
            try {
                JSONArray records = response.getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    BettingDates bettingDates = new BettingDates();
                    JSONObject object = records.getJSONObject(i);
                    bettingDates.setId(object.getString("id"));
                    bettingDates.setDate(object.getString("date"));
                    bettingDates.setDate1(object.getString("date1"));
                    bettingDates.setDay(object.getString("day"));
                    bettingDatesArrayList.add(bettingDates);
                }

                // Today's date in dd/MM/yyyy with the default locale. It is the fallback default
                // when the game does not ask for the next date.
                final Date date = Calendar.getInstance().getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                // A default of "next_date" selects the date1 of the first returned record. Any
                // other value shows today's date.
                if (matkaGameInfo.getDefault_bidding_date().equals("next_date")) {
                    tvBettingDate.setText(bettingDatesArrayList.get(0).getDate1());
                } else {
                    tvBettingDate.setText(simpleDateFormat.format(date));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(objectRequest);
    }

    @Override
    public void onGameDateClick(BettingDates bettingDates) {
        // A pick is blocked only when all three hold: the game defaults to "close", the selected
        // type's name contains "OPEN", and the picked date1 equals the date field formatted as
        // today. In that case the closed-bidding dialog is shown and the date dialog stays open.
        if (matkaGameInfo.getDefault_bidding_game().equals("close") && tvGameType.getText().toString().contains("OPEN") && bettingDates.getDate1().equals(simpleDateFormat.format(date))) {
            CommonUtils.showBiddingClosedDialog(mActivity);
        } else {
            // An accepted date replaces the label text that is later converted for the
            // confirmation header and the placed bid.
            tvBettingDate.setText(bettingDates.getDate1());
            gameDateDialog.dismiss();
        }
    }

    @Override
    public void onDeleteBidding(int Position) {
        // The points are subtracted and the label is written before the entry is removed, because
        // both steps read the entry or the current size. For example, removing one of 3 bids at 10
        // points gives "(Bids=2 Points=20)".
        totalPoint = totalPoint - Integer.parseInt(biddingInfoArrayList.get(Position).getBiddingPoints());
        btnSubmitBid.setText(getString(R.string.submit) + " (Bids=" + (biddingInfoArrayList.size() - 1) + " Points=" + totalPoint + ")");
        biddingInfoArrayList.remove(Position);
        adapterBidding.notifyDataSetChanged();
        showNoDataAvailable();
    }

    /**
     * Toggles between the empty-state text and the bid list. It is called after every change to
     * biddingInfoArrayList, so only one of the two is visible at a time.
     */
    void showNoDataAvailable() {
        if (biddingInfoArrayList.size() == 0) {
            tv_no_betting.setVisibility(View.VISIBLE);
            rvBiddings.setVisibility(View.GONE);
        } else {
            tv_no_betting.setVisibility(View.GONE);
            rvBiddings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGameTypeClick(GameType gameTypes) {
        // Stores the picked type so later adds take their session from it and placed bids take
        // their game_id from it. Bids already on the board keep the session they were built with.
        this.gameTypes = gameTypes;
        tvGameType.setText(gameTypes.getName());
        gameTypeDialog.dismiss();
    }

    /**
     * Declared after the methods. onCreate initialises this list along with the other lists.
     */
    ArrayList<SPDPTPDigits> spdptpDigitsArrayList;
    /**
     * Built once in onCreate over biddingInfoArrayList and attached to each new confirmation
     * dialog's RecyclerView.
     */
    AdapterConfirmBidding adapterConfirmBidding;
}
