/*
 * Tests the starline screens, reached after logging in as ravi. openStarline opens the starline
 * list from the dashboard and waits until the wallet shows 1000, so later checks see a loaded
 * screen. row waits until the RecyclerView has bound a position before handing back its view. The
 * tests cover the game list and its closed game, the chart and history pages, the board each
 * game-type button opens, and a bid that debits the wallet.
 */
package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.ui.activities.ResultHistoryActivity;
import com.lanvirel.ui.activities.StarlineBettingDasboardActivity;
import com.lanvirel.ui.activities.StarlineChartActivity;
import com.lanvirel.ui.activities.StarlineDashboardActivity;
import com.lanvirel.ui.activities.StarlineGameDashboardActivity;
import com.lanvirel.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StarlineTest extends AppTest {

    /** Login as ravi, then the dashboard's starline button. */
    private StarlineDashboardActivity openStarline() {
        login("ravi", "ravi@123");
        click(R.id.fab_chatwithus);
        StarlineDashboardActivity starline = waitFor(StarlineDashboardActivity.class);
        // 1000 is the starting balance the bid test later reduces to 975; waiting for it means the
        // wallet request has finished.
        host.until(() -> text(R.id.tv_toolbar_wallet).equals("1000"), 20000);
        return starline;
    }

    private View row(int position) {
        RecyclerView rv = host.current().findViewById(R.id.rv_starline_games);
        // A holder exists only after the adapter has bound that position, so this wait covers both
        // the list request and the layout pass.
        host.until(() -> rv.findViewHolderForAdapterPosition(position) != null, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private StarlineGameDashboardActivity playOpenGame() {
        // Row 1 is the game with betting running; row 0 is closed, as the first test checks.
        row(1).findViewById(R.id.btn_starline_play_game).performClick();
        return waitFor(StarlineGameDashboardActivity.class);
    }

    @Test
    public void listsGamesWithWalletAndRefusesClosedGame() {
        openStarline();
        assertEquals("STARLINE Dashboard", text(R.id.tv_toolbar_title));
        assertEquals(2, ((RecyclerView) host.current().findViewById(R.id.rv_starline_games)).getAdapter().getItemCount());
        assertEquals("STARLINE 10:00 AM", rowText(0, R.id.tv_starline_game_name));
        // 137-1 pairs a patti with 1, the last digit of 1+3+7=11.
        assertEquals("137-1", rowText(0, R.id.tv_starline_game_result));
        assertEquals("09:00 PM", rowText(1, R.id.tv_starline_game_time));
        assertEquals("Betting is running", rowText(1, R.id.tv_starline_game_msg));

        // A closed game must show the bidding_closed_message alert instead of opening. After 500
        // more the list is still the current screen.
        row(0).findViewById(R.id.btn_starline_play_game).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bidding_closed_message),
                dialogText(android.R.id.message));
        host.run(500);
        assertTrue(host.current() instanceof StarlineDashboardActivity);
    }

    @Test
    public void chartShowsStoredUrlAndHistoryIsTitled() {
        openStarline();
        click(R.id.tv_starline_chart);
        StarlineChartActivity chart = waitFor(StarlineChartActivity.class);
        String url = new PreferenceUtils(RuntimeEnvironment.getApplication()).getStarlineChartUrl();
        // The chart page is the API base with its api_v2_2021/ segment swapped for
        // files/starline-chart.html. The backend builds that page from the starline games.
        assertEquals(host.backend.apiBaseUrl().replace("api_v2_2021/", "files/starline-chart.html"), url);
        assertEquals(url, shadowOf((WebView) chart.findViewById(R.id.web_view)).getLastLoadedUrl());

        chart.onBackPressed();
        waitFor(StarlineDashboardActivity.class);
        click(R.id.tv_starline_view_history);
        waitFor(ResultHistoryActivity.class);
        assertEquals("Starline History", text(R.id.tv_toolbar_title));
    }

    @Test
    public void eachGameButtonOpensItsBoard() {
        openStarline();
        playOpenGame();
        assertEquals("STARLINE 09:00 PM Dashboard", text(R.id.tv_toolbar_title));
        // buttons and types are matched by index, so the two arrays must stay the same length and
        // order.
        int[] buttons = {R.id.btn_single_ank, R.id.btn_single_patti, R.id.btn_double_patti, R.id.btn_triple_patti};
        String[] types = {"SINGLE", "SINGLE_PATTI", "DOUBLE_PATTI", "TRIPLE_PATTI"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            StarlineBettingDasboardActivity board = waitFor(StarlineBettingDasboardActivity.class);
            assertEquals(types[i], board.getIntent().getStringExtra("game_type"));
            // Titles take the form STARLINE 09:00 PM, then the type with spaces, then Board;
            // SINGLE_PATTI gives STARLINE 09:00 PM SINGLE PATTI Board.
            assertEquals("STARLINE 09:00 PM " + types[i].replace('_', ' ') + " Board", text(R.id.tv_toolbar_title));
            // Waits for each board to load its wallet before going back, so the next click starts
            // from a settled screen.
            host.until(() -> text(R.id.tv_toolbar_wallet).equals("1000"), 20000);
            board.onBackPressed();
            waitFor(StarlineGameDashboardActivity.class);
        }
    }

    @Test
    public void bidOnBoardDebitsTheWallet() {
        openStarline();
        playOpenGame();
        click(R.id.btn_single_patti);
        waitFor(StarlineBettingDasboardActivity.class);
        host.until(() -> text(R.id.tv_toolbar_wallet).equals("1000"), 20000);
        // 123 is a valid single patti and 25 is above the backend's minimum of 5 points per bid.
        type(R.id.et_digits, "123");
        type(R.id.et_points, "25");
        click(R.id.btn_add_bidding);
        // Adding the bid updates the submit button with the bid count and the points total.
        assertEquals("Submit (Bids=1 Points=25)", text(R.id.btnSubmitBid));
        click(R.id.btnSubmitBid);
        // The confirm dialog shows the wallet after the bid: 1000 - 25 = 975.
        assertEquals("975", dialogText(R.id.tv_wallet_after_deduction));
        dialogClick(R.id.btn_dialog_submit_bidding);
        dialogClick(R.id.btn_bidding_success);
        waitFor(StarlineGameDashboardActivity.class).onBackPressed();
        waitFor(StarlineDashboardActivity.class);
        // Back on the starline list, the wallet must show the debited balance.
        host.until(() -> text(R.id.tv_toolbar_wallet).equals("975"), 20000);
    }
}
