/*
 * Tests the betting boards through the app's own screens. Each test logs in with the same account,
 * opens a market's game dashboard and then a board. It compares bid counts, point totals, toasts
 * and the wallet the server reports. Every test gets a new host and backend, so the wallet starts
 * at 1000 and each balance checked is 1000 minus the points placed so far.
 */
package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.ui.activities.BettingDashboardActivity;
import com.lanvirel.ui.activities.DashboardActivity;
import com.lanvirel.ui.activities.GameDashboardActivity;
import com.lanvirel.ui.activities.SPDPTPActivity;
import com.lanvirel.ui.activities.SangamActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The game dashboard, the SP DP TP board and the other betting boards, on a phone-sized
 * screen (on Robolectric's default 470dp height the boards' form leaves the bid list no height).
 */
@Config(qualifiers = "w360dp-h760dp")
public class BettingTest extends AppTest {
    /**
     * The toast a board shows when it refuses a bid's digit, points or boxes.
     */
    private static final String REFUSED = "Please enter valid details";

    /** Logs in as ravi and taps play on the dashboard's market row (0 SUNRISE, 1 MIDNIGHT). */
    private void playMarket(int position) {
        DashboardActivity dashboard = login("ravi", "ravi@123");
        // The play button is tapped only once the row's view holder is bound.
        row(dashboard.findViewById(R.id.rvMatkaGames), position).findViewById(R.id.btn_matka_play_game).performClick();
        waitFor(GameDashboardActivity.class);
    }

    /** Taps a bet button and waits until the board has loaded its wallet, game type and date. */
    private void openBoard(int button, Class<? extends Activity> board) {
        click(button);
        waitFor(board);
        // The date text stays empty until the board has loaded.
        host.until(() -> !text(R.id.tv_betting_date).isEmpty(), 20000);
    }

    private View row(RecyclerView list, int position) {
        // Waits until the list has bound a view holder for the position; an unbound row would be
        // null.
        host.until(() -> list.findViewHolderForAdapterPosition(position) != null, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int list, int position, int id) {
        return ((TextView) row(host.current().findViewById(list), position).findViewById(id)).getText().toString();
    }

    /** Opens a picker dialog and taps its row; returns the row. */
    private View pick(int button, int list, int position) {
        click(button);
        // The list is looked up inside the dialog that holds it, not in the activity.
        View row = row(dialogWith(list).findViewById(list), position);
        row.performClick();
        host.run(300);
        return row;
    }

    private void addSpDpTp(boolean sp, boolean dp, boolean tp, String digit, String points) {
        ((CheckBox) host.current().findViewById(R.id.cb_single_patti)).setChecked(sp);
        ((CheckBox) host.current().findViewById(R.id.cb_double_patti)).setChecked(dp);
        ((CheckBox) host.current().findViewById(R.id.cb_triple_patti)).setChecked(tp);
        // The boxes are set first because addBid ends with the add tap.
        addBid(digit, points);
    }

    private void addBid(String digit, String points) {
        type(R.id.et_digits, digit);
        type(R.id.et_points, points);
        // click runs 300 ms, so the new row and the submit label are updated before anything is
        // asserted.
        click(R.id.btn_add_bidding);
    }

    /** Confirms the bids, acknowledges the success dialog and waits for the game dashboard. */
    private void placeBids() {
        // First the confirm dialog's submit, then the success dialog's button; each dialogClick
        // waits for its own dialog.
        dialogClick(R.id.btn_dialog_submit_bidding);
        dialogClick(R.id.btn_bidding_success);
        waitFor(GameDashboardActivity.class);
    }

    @Test
    public void gameDashboardOpensEachBoardWithItsGameType() {
        // buttons and types are paired by index.
        int[] buttons = {R.id.btn_single_ank, R.id.btn_jodi, R.id.btn_single_patti, R.id.btn_double_patti,
                R.id.btn_triple_patti, R.id.btn_half_sangam, R.id.btn_full_sangam, R.id.btn_sp_dp_tp};
        String[] types = {"SINGLE", "JODI", "SINGLE_PATTI", "DOUBLE_PATTI", "TRIPLE_PATTI", "HALF_SANGAM", "FULL_SANGAM", "SP_DP_TP"};
        playMarket(0);
        assertEquals("SUNRISE Dashboard", text(R.id.tv_toolbar_title));
        for (int i = 0; i < buttons.length; i++) {
            // Indices 0 to 4 open BettingDashboardActivity, 5 and 6 SangamActivity and 7
            // SPDPTPActivity; for example, i 6 expects SangamActivity with FULL_SANGAM.
            Class<? extends Activity> board = i < 5 ? BettingDashboardActivity.class : i < 7 ? SangamActivity.class : SPDPTPActivity.class;
            click(buttons[i]);
            assertEquals(types[i], waitFor(board).getIntent().getStringExtra("game_type"));
            assertEquals(board, host.current().getClass());
            assertTrue(text(R.id.tv_toolbar_title), text(R.id.tv_toolbar_title).startsWith("SUNRISE "));
            click(R.id.iv_toolbar_back);
            waitFor(GameDashboardActivity.class);
        }

        // Starting the dashboard directly with game_id "2" pushes it over the current one, and the
        // title wait proves it loads the MIDNIGHT market from the id alone.
        host.start(GameDashboardActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameDashboardActivity.class).putExtra("game_id", "2"));
        host.until(() -> text(R.id.tv_toolbar_title).equals("MIDNIGHT Dashboard"), 20000);
        openBoard(R.id.btn_jodi, BettingDashboardActivity.class);
        assertEquals("MIDNIGHT JODI Board", text(R.id.tv_toolbar_title));
        // This market's jodi board defaults to its close game type.
        assertEquals("MIDNIGHT CLOSE", text(R.id.tv_game_type));
    }

    @Test
    public void spDpTpBoardPlacesBidsAndTheServerDebitsTheWallet() {
        playMarket(0);
        openBoard(R.id.btn_sp_dp_tp, SPDPTPActivity.class);
        assertEquals("1000", text(R.id.tv_toolbar_wallet));
        addSpDpTp(true, false, false, "1", "10");
        // Single patti for digit 1 yields 12 bids; at 10 points each the total is 120.
        assertEquals("Submit (Bids=12 Points=120)", text(R.id.btnSubmitBid));
        // Deleting one row removes one bid and its 10 points.
        row(host.current().findViewById(R.id.rv_biddings), 0).findViewById(R.id.iv_delete_bidding).performClick();
        host.run(300);
        assertEquals("Submit (Bids=11 Points=110)", text(R.id.btnSubmitBid));

        click(R.id.btnSubmitBid);
        assertEquals("11", dialogText(R.id.tv_total_bids));
        assertEquals("1000", dialogText(R.id.tv_wallet_before_deduction));
        // 1000 minus the 110 points placed.
        assertEquals("890", dialogText(R.id.tv_wallet_after_deduction));
        placeBids();
        openBoard(R.id.btn_sp_dp_tp, SPDPTPActivity.class);
        // Reopening the board reads the wallet from the server again, which now shows the 110
        // debit.
        assertEquals("890", text(R.id.tv_toolbar_wallet));
    }

    @Test
    public void spDpTpCombinationsCountTheirPattisAndTriplesFollowTheTable() {
        playMarket(0);
        openBoard(R.id.btn_sp_dp_tp, SPDPTPActivity.class);
        // Each row gives the SP, DP and TP flags in that order.
        boolean[][] combos = {{false, true, false}, {false, false, true}, {true, true, false}, {true, false, true}, {false, true, true}, {true, true, true}};
        // For digit 3 the counts add up: DP gives 9 and TP 1, so SP+DP at 21 means SP gives 12,
        // SP+TP is 12 plus 1, DP+TP is 10 and all three make 22; points are 5 per bid.
        int[] counts = {9, 1, 21, 13, 10, 22};
        for (int i = 0; i < combos.length; i++) {
            addSpDpTp(combos[i][0], combos[i][1], combos[i][2], "3", "5");
            assertEquals("Submit (Bids=" + counts[i] + " Points=" + 5 * counts[i] + ")", text(R.id.btnSubmitBid));
        }
        for (int digit = 0; digit < 10; digit++) {
            addSpDpTp(false, false, true, String.valueOf(digit), "5");
            // Reads row 0, so each newly added bid is expected at the top of the list.
            String triple = rowText(R.id.rv_biddings, 0, R.id.tv_bidding_digit);
            assertTrue(triple, triple.matches("(\\d)\\1\\1"));
            // Three times the triple's digit must end in the typed digit: digit 1 yields 777
            // because 21 ends in 1, and digit 0 yields 000.
            assertEquals(triple, digit, 3 * (triple.charAt(0) - '0') % 10);
        }
    }

    @Test
    public void spDpTpBoardRefusesBadBidsAndInsufficientFunds() {
        playMarket(0);
        openBoard(R.id.btn_sp_dp_tp, SPDPTPActivity.class);
        click(R.id.btnSubmitBid);
        assertEquals("No bids added", ShadowToast.getTextOfLatestToast());
        // 4 points is refused, while 5 and 10 are accepted in the other tests.
        addSpDpTp(true, false, false, "1", "4");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // With no box checked nothing is added, so the empty-list view is still showing.
        addSpDpTp(false, false, false, "1", "10");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.tv_no_betting).getVisibility());

        addSpDpTp(true, true, true, "1", "50");
        click(R.id.btnSubmitBid);
        // All three boxes for digit 1 make 22 bids, or 1100 points at 50 each, so 1000 − 1100
        // gives −100; the dialog still opens, and the refusal comes from the server.
        assertEquals("-100", dialogText(R.id.tv_wallet_after_deduction));
        dialogClick(R.id.btn_dialog_submit_bidding);
        assertEquals("You Have Insufficient Funds, Please add Funds.", ShadowToast.getTextOfLatestToast());
        // After the refusal the confirm dialog is still showing.
        assertTrue(dialogWith(R.id.btn_dialog_submit_bidding).isShowing());
    }

    @Test
    public void closedGameTypesAndDatesAreRefused() {
        playMarket(1); // MIDNIGHT defaults to its close game and bids for today
        openBoard(R.id.btn_sp_dp_tp, SPDPTPActivity.class);
        assertEquals("MIDNIGHT CLOSE", text(R.id.tv_game_type));
        // The first game type is refused for today on this market, and the close type stays
        // selected.
        pick(R.id.btn_select_game_type, R.id.rv_game_type, 0);
        assertEquals("Betting is closed for this game type", ShadowToast.getTextOfLatestToast());
        dialogClick(R.id.btn_close_game_type);
        assertEquals("MIDNIGHT CLOSE", text(R.id.tv_game_type));

        // Row 1 is the next date; the row's own text is what the board should then show.
        View tomorrow = pick(R.id.btn_select_game_date, R.id.rv_game_date, 1);
        String tomorrowDate = ((TextView) tomorrow.findViewById(R.id.tv_game_date)).getText().toString();
        assertEquals(tomorrowDate, text(R.id.tv_betting_date));
        pick(R.id.btn_select_game_type, R.id.rv_game_type, 0);
        // With the later date chosen, the same first game type is accepted.
        assertEquals("MIDNIGHT OPEN", text(R.id.tv_game_type));
        pick(R.id.btn_select_game_date, R.id.rv_game_date, 0);
        // Going back to today with the open type brings up the closed-betting message, and the
        // board keeps the later date.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bidding_closed_message), dialogText(android.R.id.message));
        assertEquals(tomorrowDate, text(R.id.tv_betting_date));

        click(R.id.iv_toolbar_back);
        waitFor(GameDashboardActivity.class);
        openBoard(R.id.btn_jodi, BettingDashboardActivity.class);
        // On the jodi board, today's date row is marked closed and choosing it only shows a toast.
        View today = pick(R.id.btn_select_game_date, R.id.rv_game_date, 0);
        assertEquals("Bet Close", ((TextView) today.findViewById(R.id.tv_game_status)).getText().toString());
        assertEquals("Betting is colsed for today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardsAddOneCheckedBidPerTapAndPlaceThem() {
        playMarket(0);
        openBoard(R.id.btn_single_ank, BettingDashboardActivity.class);
        addBid("5", "10");
        // Two digits are refused on the single-digit board.
        addBid("55", "10");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        addBid("7", "20");
        // 5 at 10 and 7 at 20 make 2 bids and 30 points.
        assertEquals("Submit (Bids=2 Points=30)", text(R.id.btnSubmitBid));
        click(R.id.btnSubmitBid);
        // 1000 minus 30.
        assertEquals("970", dialogText(R.id.tv_wallet_after_deduction));
        placeBids();

        openBoard(R.id.btn_half_sangam, SangamActivity.class);
        // The next board shows the wallet left after the first submission.
        assertEquals("970", text(R.id.tv_toolbar_wallet));
        type(R.id.et_close_patti, "123");
        addBid("5", "10");
        // Half sangam joins the digit and the close patti with a hyphen.
        assertEquals("5-123", rowText(R.id.rv_biddings, 0, R.id.tv_bidding_digit));
        assertEquals("Submit (Bids=1 Points=10)", text(R.id.btnSubmitBid));
        click(R.id.btnSubmitBid);
        placeBids();
        openBoard(R.id.btn_full_sangam, SangamActivity.class);
        // 970 minus the 10 points placed on half sangam.
        assertEquals("960", text(R.id.tv_toolbar_wallet));
    }
}
