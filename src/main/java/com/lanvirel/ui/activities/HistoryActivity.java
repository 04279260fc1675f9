package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Bid history screen: only its toolbar with title and back arrow.
 */
public class HistoryActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        // The only hook this screen fills; the title comes from string resources.
        return getString(R.string.title_history);
    }
}
