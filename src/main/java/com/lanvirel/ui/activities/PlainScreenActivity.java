package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * A screen the app names but gives no content: the shared toolbar with its title and back arrow.
 */
public abstract class PlainScreenActivity extends BaseAppCompactActivity {

    /**
     * Read once, inside the toolbar setup in onCreate; subclasses may call getString or read the
     * intent here.
     */
    abstract String getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        // Subtitle and action are hidden, so only the title and back arrow remain.
        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getScreenTitle());
            ivBack.setOnClickListener(v -> onBackPressed());
        });
    }
}
