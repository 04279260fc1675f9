/*
 * Shows the funds menu under a toolbar with a title and back arrow, and opens the add, withdraw or
 * history screen on top when its button is tapped.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * Funds menu: add funds, withdraw funds and the fund request history.
 */
public class FundsActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds);
        // Must follow setContentView so the binding can find the three buttons and wire the
        // @OnClick methods below.
        ButterKnife.bind(this);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_funds));
            ivBack.setOnClickListener(v -> onBackPressed());
        });
    }

    /**
     * Each button opens its screen on top of this one with the same false flag.
     */
    @OnClick(R.id.btn_add_funds)
    void onAddFundsClick() {
        startActivityOnTop(AddFundsViaUpiActivity.class, false);
    }

    @OnClick(R.id.btn_withdraw_funds)
    void onWithdrawFundsClick() {
        startActivityOnTop(WithdrawFundsActivity.class, false);
    }

    @OnClick(R.id.btn_fund_history)
    void onFundRequestHistoryClick() {
        startActivityOnTop(FundsHistoryActivity.class, false);
    }
}
