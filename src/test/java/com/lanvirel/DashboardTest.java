/*
 * Tests the dashboard and the screens that its drawer and buttons open, logging in through the
 * login screen with one of two accounts. State that outlives a single test is reset before each
 * one: a static field of DashboardActivity, reached by reflection, and the subscribed topic set.
 * The chat node a test writes is removed after each test. Most checks wait for the server's data
 * to appear, either by a list reaching a row count or by a text changing, and then compare views
 * with it.
 */
package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvirel.model.MatkaGameInfo;
import com.lanvirel.ui.activities.*;
import com.lanvirel.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DashboardTest extends AppTest {
    /**
     * The account's mobile number; it is also the key of its chat node and is shown on the profile
     * screen.
     */
    private static final String RAVI_MOBILE = "+919876543210";

    /** The popup flag and the topic set are process-wide: each test starts them afresh. */
    @Before
    public void freshProcessState() throws Exception {
        // Reflection with setAccessible reaches the field, and the null target in setInt works
        // because it is static.
        Field popupShown = DashboardActivity.class.getDeclaredField("isFirstTime");
        popupShown.setAccessible(true);
        popupShown.setInt(null, 0);
        // The returned set is live, so clearing it drops every subscription a previous test made.
        FirebaseMessaging.getSubscribedTopics().clear();
    }

    @After
    public void clearChat() {
        // Setting the node to null deletes it, so an unread message cannot carry into the next
        // test.
        FirebaseDatabase.getInstance().getReference().child("Chat").child(RAVI_MOBILE).setValue(null);
    }

    /** AppTest.login, then the dashboard's first profile_details.php answer. */
    private DashboardActivity home(String user, String password) {
        DashboardActivity home = login(user, password);
        // The wallet text stays empty until the profile reply arrives.
        host.until(() -> text(R.id.tv_toolbar_wallet).length() > 0, 20000);
        return home;
    }

    private <T extends Activity> T open(int navItem, Class<T> screen) {
        Menu menu = ((NavigationView) host.current().findViewById(R.id.nav_view)).getMenu();
        // Runs the item's action as a drawer tap would, without opening the drawer.
        menu.performIdentifierAction(navItem, 0);
        return waitFor(screen);
    }

    private <T extends Activity> T tap(int id, Class<T> screen) {
        click(id);
        return waitFor(screen);
    }

    private void back(Class<? extends Activity> to) {
        // Goes back the way the system back key does, then waits for the screen underneath.
        host.current().onBackPressed();
        waitFor(to);
    }

    private RecyclerView list(int id, int rows) {
        RecyclerView rv = host.current().findViewById(id);
        // Waits for exactly this many rows, so a paging list waits for the page being checked; the
        // extra 300 ms lets the rows bind.
        host.until(() -> rv.getAdapter().getItemCount() == rows, 20000);
        host.run(300);
        return rv;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // The row must already be bound, or the view holder is null.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int popupsShown() {
        int popups = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts every dialog shown so far that holds a web view, whether showing or
            // dismissed, so a popup shown again raises the count.
            popups += dialog.findViewById(R.id.web_view) != null ? 1 : 0;
        }
        return popups;
    }

    private String toastOf(int saveButton) {
        // Toasts are reset first, so an older toast cannot pass as this save's answer; 300 ms from
        // click and 500 more let the server reply arrive.
        ShadowToast.reset();
        click(saveButton);
        host.run(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dashboardShowsMarketsUserAndNoticeAndPlaysAnOpenMarket() {
        DashboardActivity home = home("ravi", "ravi@123");
        assertEquals("1000", text(R.id.tv_toolbar_wallet));
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("ravi", ((TextView) header.findViewById(R.id.tvUserProfileName)).getText().toString());
        assertEquals("Results are declared on time. Minimum bid is 5 points.", text(R.id.tv_loren_notice));
        assertEquals("STARLINE", text(R.id.tv_starline_name));

        // Three markets; row 1 carries its result and its open and close times.
        RecyclerView markets = list(R.id.rvMatkaGames, 3);
        assertEquals("MIDNIGHT", rowText(markets, 1, R.id.tv_matka_game_name));
        assertEquals("145-0*-***", rowText(markets, 1, R.id.tv_matka_game_result));
        assertEquals("09:00 PM", rowText(markets, 1, R.id.tv_matka_open_time));
        assertEquals("11:00 PM", rowText(markets, 1, R.id.tv_matka_close_time));

        markets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_matka_game_info).performClick();
        assertEquals("MIDNIGHT", dialogText(R.id.tvGameName));
        dialogClick(R.id.btn_ok_game_info);

        markets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_matka_play_game).performClick();
        GameDashboardActivity game = waitFor(GameDashboardActivity.class);
        // The market reaches the game dashboard as a serialized MatkaGameInfo inside a bundle
        // extra.
        MatkaGameInfo info = (MatkaGameInfo) game.getIntent().getBundleExtra("bundle").getSerializable("game_info");
        assertEquals("MIDNIGHT", info.getName());
    }

    @Test
    public void closedMarketIsRefusedAndThePopupShowsOnceAcrossRefresh() {
        DashboardActivity home = home("ravi", "ravi@123");
        // The popup shows once after login.
        host.until(() -> popupsShown() == 1, 20000);
        dialogClick(R.id.btn_close_popup_dialog);

        RecyclerView markets = list(R.id.rvMatkaGames, 3);
        // Row 2 is scrolled into view so its view holder exists before the tap.
        markets.scrollToPosition(2);
        host.run(300);
        markets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_matka_play_game).performClick();
        host.run(300);
        // A closed market shows the closed-betting message and stays on the dashboard.
        assertEquals(home.getString(R.string.bidding_closed_message), dialogText(android.R.id.message));
        assertTrue(host.current() instanceof DashboardActivity);

        ((TextView) home.findViewById(R.id.tv_toolbar_wallet)).setText("");
        // Blanking the wallet first makes the wait below see the refresh's own answer instead of
        // the old text.
        home.onRefresh();
        host.until(() -> text(R.id.tv_toolbar_wallet).equals("1000"), 20000);
        host.run(500);
        assertEquals(3, markets.getAdapter().getItemCount());
        // The refresh reloads the markets but does not show the popup again.
        assertEquals(1, popupsShown());
    }

    @Test
    public void contactDialogStartsCallAndWhatsAppAndUnreadChatIsCounted() {
        DashboardActivity home = home("ravi", "ravi@123");
        assertEquals("+91 90000 00001", text(R.id.tv_user_mobile_no));
        click(R.id.tv_user_mobile_no);
        dialogClick(R.id.btn_call);
        // The first outside intent dials the contact number without its spaces.
        assertEquals("tel:+919000000001", host.outside.get(0).getData().toString());
        click(R.id.tv_user_mobile_no);
        dialogClick(R.id.btn_whatsapp);
        // The second button opens a support page on the backend's host; its URL is the API base
        // with the API path swapped for the file path.
        assertEquals(host.backend.apiBaseUrl().replace("api_v2_2021/", "files/support.html"),
                host.outside.get(1).getData().toString());

        // No unread count before any message.
        assertEquals(View.GONE, home.findViewById(R.id.layout_counter1).getVisibility());
        Map<String, Object> message = new HashMap<>();
        message.put("seen", false);
        message.put("senderid", "+911234567890");
        // Behind another screen the dashboard stops listening, and counts again when it resumes
        open(R.id.nav_settings, SettingsActivity.class);
        // An unseen message from another sender, written while the settings screen covers the
        // dashboard.
        FirebaseDatabase.getInstance().getReference().child("Chat").child(RAVI_MOBILE).child("m1").setValue(message);
        host.run(300);
        assertEquals(View.GONE, home.findViewById(R.id.layout_counter1).getVisibility());
        back(DashboardActivity.class);
        // Once the dashboard resumes it counts the one unread message.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_counter1).getVisibility());
        assertEquals("1", text(R.id.count));
    }

    @Test
    public void everyDrawerItemOpensItsScreenAndLogoutEndsTheSession() {
        home("ravi", "ravi@123");
        // Paired by index with screens.
        int[] items = {R.id.nav_profile, R.id.nav_account_statement, R.id.nav_funds, R.id.nav_my_history,
                R.id.nav_game_rates, R.id.nav_notice_board_rules, R.id.nav_notification, R.id.nav_settings,
                R.id.nav_top_five_winner, R.id.nav_top_five_starlinw_winner};
        Class<?>[] screens = {ProfileDetailsActivity.class, AccountStatementActivity.class, FundsActivity.class,
                HistoryActivity.class, GameRatesActivity.class, NoticeBoardRulesActivity.class,
                NotificationsActivity.class, SettingsActivity.class, TopWinnersActivity.class,
                TopStarlineWinnersActivity.class};
        for (int i = 0; i < items.length; i++) {
            // asSubclass is needed because the array holds Class<?>.
            open(items[i], screens[i].asSubclass(Activity.class));
            back(DashboardActivity.class);
        }
        open(R.id.nav_logout, SplashActivity.class);
        // Logout clears the login flag, and the splash then goes on to the login screen.
        assertFalse(new PreferenceUtils(RuntimeEnvironment.getApplication()).checklogin());
        waitFor(LoginActivity.class);
    }

    @Test
    public void fundsButtonsHistoryPagesAndLastDeposits() {
        home("ravi", "ravi@123");
        open(R.id.nav_funds, FundsActivity.class);
        tap(R.id.btn_withdraw_funds, WithdrawFundsActivity.class);
        back(FundsActivity.class);

        tap(R.id.btn_fund_history, FundsHistoryActivity.class);
        // The first page holds 10 rows, the first of them a UPI deposit.
        RecyclerView history = list(R.id.rv_funds_history, 10);
        assertEquals("Added via UPI", rowText(history, 0, R.id.tv_fund_remark));
        // Scrolling to the last row loads the next page, which adds 2 more rows for 12 in all.
        history.smoothScrollToPosition(9);
        list(R.id.rv_funds_history, 12);
        back(FundsActivity.class);

        tap(R.id.btn_add_funds, AddFundsViaUpiActivity.class);
        tap(R.id.btn_last_deposits, TopFiveDepositsActivity.class);
        // Four recent deposits, checked by name and amount in rows 0 and 2.
        RecyclerView deposits = list(R.id.rv_top_five_deposits, 4);
        assertEquals("ravi", rowText(deposits, 0, R.id.tv_deposit_user_name));
        assertEquals("500", rowText(deposits, 0, R.id.tv_deposit_amount));
        assertEquals("1000", rowText(deposits, 2, R.id.tv_deposit_amount));
    }

    @Test
    public void profileShowsDetailsAndSavesUpiOnTheServer() {
        home("ravi", "ravi@123");
        open(R.id.nav_profile, ProfileDetailsActivity.class);
        // The balance arrives from the server after the screen opens.
        host.until(() -> text(R.id.tv_profile_balance).equals("Balance: 1000"), 20000);
        assertEquals("Username: ravi", text(R.id.tv_profile_username));
        assertEquals("Mobile: " + RAVI_MOBILE, text(R.id.tv_profile_mobile));

        tap(R.id.btn_gpay_details, AddGpayDetails.class);
        back(ProfileDetailsActivity.class);
        tap(R.id.btn_paytm_details, AddPaytmDetails.class);
        back(ProfileDetailsActivity.class);

        tap(R.id.btn_upi_details, AddUpiDetails.class);
        type(R.id.et_upi_number, "ravi@okbank");
        // A saved UPI shows this toast and returns to the profile.
        assertEquals("Payment details updated successfully", toastOf(R.id.btn_save));
        waitFor(ProfileDetailsActivity.class);
        tap(R.id.btn_upi_details, AddUpiDetails.class);
        // Reopening the screen reads the saved UPI back from the server.
        host.until(() -> text(R.id.et_upi_number).equals("ravi@okbank"), 20000);
    }

    @Test
    public void paymentDetailsRefuseBadInputAndEmptyFundsHistoryShowsItsState() {
        // The second account already has a saved UPI and no fund history.
        home("meera", "meera@123");
        open(R.id.nav_profile, ProfileDetailsActivity.class);
        tap(R.id.btn_upi_details, AddUpiDetails.class);
        host.until(() -> text(R.id.et_upi_number).equals("meera@upi"), 20000);
        type(R.id.et_upi_number, "");
        // An empty UPI id is refused.
        assertEquals("Invalid UPI ID", toastOf(R.id.btn_save));
        back(ProfileDetailsActivity.class);

        tap(R.id.btn_gpay_details, AddGpayDetails.class);
        // A nine-digit number is refused on both the GPay and Paytm screens.
        type(R.id.et_gpay_no, "987654321");
        assertEquals("Invalid number", toastOf(R.id.btn_save));
        back(ProfileDetailsActivity.class);
        tap(R.id.btn_paytm_details, AddPaytmDetails.class);
        type(R.id.et_paytm_no, "987654321");
        assertEquals("Invalid number", toastOf(R.id.btn_save));
        back(ProfileDetailsActivity.class);
        back(DashboardActivity.class);

        open(R.id.nav_funds, FundsActivity.class);
        tap(R.id.btn_fund_history, FundsHistoryActivity.class);
        host.until(() -> host.current().findViewById(R.id.tv_no_fund_history_found).getVisibility() == View.VISIBLE, 20000);
        // The empty-history view shows and the list is hidden.
        assertEquals(View.GONE, host.current().findViewById(R.id.rv_funds_history).getVisibility());
    }

    @Test
    public void settingsSwitchOffDropsItsTopicOnDashboardResume() {
        home("ravi", "ravi@123");
        Set<String> topics = FirebaseMessaging.getSubscribedTopics();
        // copyOf compares the contents regardless of the live set's order.
        assertEquals(Set.of("main_notification", "game_notification", "starline_notification", "jackpot_notification"), Set.copyOf(topics));
        open(R.id.nav_settings, SettingsActivity.class);
        SwitchCompat game = host.current().findViewById(R.id.switch_game_notification);
        assertTrue(game.isChecked());
        // Turns the game notification switch off.
        game.performClick();
        // Clearing the live set shows that the resume subscribes again to the three topics still
        // switched on, rather than keeping the old entries.
        topics.clear();
        back(DashboardActivity.class);
        assertEquals(Set.of("main_notification", "starline_notification", "jackpot_notification"), Set.copyOf(topics));
    }
}
