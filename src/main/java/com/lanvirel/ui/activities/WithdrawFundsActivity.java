package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Withdraw funds screen: only its toolbar with title and back arrow.
 */
public class WithdrawFundsActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.title_withdraw_funds);
    }
}
