package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Top starline winners screen: only its toolbar with title and back arrow.
 */
public class TopStarlineWinnersActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.title_top_starline_winners);
    }
}
