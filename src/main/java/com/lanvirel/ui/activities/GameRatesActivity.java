package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * Game rates screen: only its toolbar with title and back arrow.
 */
public class GameRatesActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_game_rates));
            ivBack.setOnClickListener(v -> onBackPressed());
        });
    }
}
