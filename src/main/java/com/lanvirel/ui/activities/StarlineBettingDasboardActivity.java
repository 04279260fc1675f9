package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.model.StarlineGameInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Starline board ("game_type" extra SINGLE, SINGLE_PATTI, DOUBLE_PATTI or TRIPLE_PATTI) for the
 * StarlineGameInfo in the "bundle" extra: BettingDashboardActivity's flow without game types or
 * dates; bids are "open", for today, on the starline game's id.
 */
public class StarlineBettingDasboardActivity extends BettingDashboardActivity {
    StarlineGameInfo starlineGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate has set the layout; starline bids offer no game type or date
        // to choose.
        findViewById(R.id.ll_game_options).setVisibility(View.GONE);
    }

    @Override
    void readGameInfo(Bundle bundle) {
        // A missing "game_info" entry leaves this null, and getGameName and getGameId then throw.
        starlineGameInfo = (StarlineGameInfo) bundle.getSerializable("game_info");
    }

    @Override
    String getGameName() {
        return starlineGameInfo.getName();
    }

    @Override
    String getOpenClose() {
        return "open";
    }

    @Override
    String getGameId() {
        return starlineGameInfo.getId();
    }

    @Override
    String getBidDate() {
        // Locale.US keeps ASCII digits in the date whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Left empty: this board does nothing extra once the wallet loads.
     */
    @Override
    void onWalletLoaded() {
    }
}
