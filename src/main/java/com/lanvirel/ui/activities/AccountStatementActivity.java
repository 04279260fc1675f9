package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Account statement screen: only its toolbar with title and back arrow.
 */
public class AccountStatementActivity extends PlainScreenActivity {

    /**
     * The only hook this screen fills; the title text comes from string resources.
     */
    @Override
    String getScreenTitle() {
        return getString(R.string.title_account_statement);
    }
}
