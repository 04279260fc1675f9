package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * Add funds screen. The payment itself is not part of the app; the screen opens the last deposits.
 */
public class AddFundsViaUpiActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);

        // Only the title and back arrow are used; the subtitle and action views are hidden.
        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_add_funds));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        // Passes false, like the funds menu entries; logout is the case that passes true.
        findViewById(R.id.btn_last_deposits).setOnClickListener(v -> startActivityOnTop(TopFiveDepositsActivity.class, false));
    }
}
