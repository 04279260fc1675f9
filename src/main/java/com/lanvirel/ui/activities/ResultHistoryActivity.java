package com.lanvirel.ui.activities;

/**
 * Result history screen: only its toolbar, titled by the "history_type" extra, and back arrow.
 */
public class ResultHistoryActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        // Null when the extra is absent, which leaves the toolbar title blank.
        return getIntent().getStringExtra("history_type");
    }
}
