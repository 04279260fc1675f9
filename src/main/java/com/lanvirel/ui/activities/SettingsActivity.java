/*
 * Shows one switch per topic, each starting from the stored setting and writing back whenever it
 * is flipped.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.PreferenceUtils;

/**
 * Four switches for the notification topics the dashboard subscribes to.
 */
public class SettingsActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_settings));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        // The two arrays are read side by side, so the switch at index i controls topics[i]; they
        // must stay the same length and order.
        int[] switchIds = {R.id.switch_main_notification, R.id.switch_game_notification,
                R.id.switch_starline_notification, R.id.switch_jackpot_notification};
        String[] topics = {PreferenceUtils.MAIN_NOTIFICATION, PreferenceUtils.GAME_NOTIFICATION,
                PreferenceUtils.STARLINE_NOTIFICATION, PreferenceUtils.JACKPOT_NOTIFICATION};
        for (int i = 0; i < switchIds.length; i++) {
            SwitchCompat switchNotification = findViewById(switchIds[i]);
            String topic = topics[i];
            // Checked state is set before the listener is attached, so loading the screen writes
            // nothing; a topic never stored shows as on.
            switchNotification.setChecked(mPrefManager.isNotificationEnabled(topic));
            switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> mPrefManager.setNotificationEnabled(topic, isChecked));
        }
    }
}
