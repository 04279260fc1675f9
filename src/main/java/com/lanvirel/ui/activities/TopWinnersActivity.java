package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Top winners screen: only its toolbar with title and back arrow.
 */
public class TopWinnersActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.title_top_winners);
    }
}
