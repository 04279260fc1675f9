/*
 * Menu for one starline game. It reads the StarlineGameInfo passed in the "bundle" extra and puts
 * the game's name in the toolbar title. Each of four buttons opens StarlineBettingDasboardActivity
 * with the same game_info bundle plus a game_type string: SINGLE, SINGLE_PATTI, DOUBLE_PATTI or
 * TRIPLE_PATTI.
 */
package com.lanvirel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvirel.R;
import com.lanvirel.model.StarlineGameInfo;
import com.lanvirel.ui.BaseAppCompactActivity;

import java.util.Objects;

public class StarlineGameDashboardActivity extends BaseAppCompactActivity {

    /**
     * This stays null when the intent has no "bundle" extra. The buttons then forward a null
     * game_info.
     */
    StarlineGameInfo starlineGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_game_dashboard);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("bundle")) {
            Bundle bundle = intent.getBundleExtra("bundle");
            // Throws NullPointerException when the extra key exists but yields no Bundle, so the
            // screen fails at once instead of showing without a game.
            bundle = Objects.requireNonNull(bundle);
            starlineGameInfo = (StarlineGameInfo) bundle.getSerializable("game_info");
        }
        setUpToolbar((ibToolbarBack, tvToolbarTitle, tvTopFunds, tvPlayPoints, AppName)-> {

            tvTopFunds.setVisibility(View.GONE);
            tvPlayPoints.setVisibility(View.GONE);
            ibToolbarBack.setOnClickListener(view -> onBackPressed());
            // With no game info the title is left as the layout's default text.
            if (starlineGameInfo != null) {
                // A game named "Morning", for example, gives "Morning" followed by a space and the
                // localized dashboard string.
                tvToolbarTitle.setText(String.format("%s %s", starlineGameInfo.getName(), getString(R.string.dashboard)));
            }
        });
    }

    @OnClick(R.id.btn_single_ank)
    void onSingleAnkClick() {
        Intent intent = new Intent(mActivity, StarlineBettingDasboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", starlineGameInfo);
        intent.putExtra("bundle", bundle);
        // game_type is the only thing that differs between the four click handlers. The betting
        // screen reads it next to the shared game_info bundle.
        intent.putExtra("game_type", "SINGLE");
        startActivityOnTop(intent, false);

    }

    @OnClick(R.id.btn_single_patti)
    void onSinglePattiClick() {
        Intent intent = new Intent(mActivity, StarlineBettingDasboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", starlineGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "SINGLE_PATTI");
        startActivityOnTop(intent, false);
    }
    @OnClick(R.id.btn_double_patti)
    void onDoublePattiClick() {
        Intent intent = new Intent(mActivity, StarlineBettingDasboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", starlineGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "DOUBLE_PATTI");
        startActivityOnTop(intent, false);
    }
    @OnClick(R.id.btn_triple_patti)
    void onTriplePattiClick() {
        Intent intent = new Intent(mActivity, StarlineBettingDasboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", starlineGameInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("game_type", "TRIPLE_PATTI");
        startActivityOnTop(intent, false);
    }
}
