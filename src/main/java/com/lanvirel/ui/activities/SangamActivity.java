package com.lanvirel.ui.activities;

import com.lanvirel.R;

/**
 * Sangam board ("game_type" extra HALF_SANGAM or FULL_SANGAM): BettingDashboardActivity's flow on a
 * layout with an open digit/patti field and a close patti field; each bid's digit is "open-close".
 */
public class SangamActivity extends BettingDashboardActivity {

    /**
     * Only the layout differs; every other step comes from BettingDashboardActivity.
     */
    @Override
    int getLayoutId() {
        return R.layout.activity_sangam;
    }
}
