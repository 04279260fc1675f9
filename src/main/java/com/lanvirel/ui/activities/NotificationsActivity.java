package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Notifications screen: only its toolbar with title and back arrow.
 */
public class NotificationsActivity extends PlainScreenActivity {

    /**
     * Supplies the toolbar title that PlainScreenActivity sets in onCreate.
     */
    @Override
    String getScreenTitle() {
        return getString(R.string.notifications);
    }
}
