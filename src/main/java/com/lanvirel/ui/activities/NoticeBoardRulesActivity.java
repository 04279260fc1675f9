package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Notice board and rules screen: only its toolbar with title and back arrow.
 */
public class NoticeBoardRulesActivity extends PlainScreenActivity {

    /**
     * Supplies the toolbar title that PlainScreenActivity sets in onCreate.
     */
    @Override
    String getScreenTitle() {
        return getString(R.string.title_notice_board_rules);
    }
}
