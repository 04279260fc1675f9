package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * Admin home screen: its toolbar and a logout button.
 */
public class AdminDashboardActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_admin_dashboard));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        View btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setVisibility(View.VISIBLE);
        btnLogout.setOnClickListener(v -> {
            mPrefManager.logoutUser();
            startActivityOnTop(SplashActivity.class, true);
        });
    }
}
