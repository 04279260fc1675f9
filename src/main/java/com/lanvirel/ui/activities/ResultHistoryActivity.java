package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * Result history screen: only its toolbar, titled by the "history_type" extra, and back arrow.
 */
public class ResultHistoryActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getIntent().getStringExtra("history_type"));
            ivBack.setOnClickListener(v -> onBackPressed());
        });
    }
}
