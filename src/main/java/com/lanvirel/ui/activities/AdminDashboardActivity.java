/*
 * Shows the admin title on the shared plain screen and turns on a logout button that clears the
 * stored user, then restarts at the splash screen.
 */
package com.lanvirel.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.lanvirel.R;

/**
 * Admin home screen: its toolbar and a logout button.
 */
public class AdminDashboardActivity extends PlainScreenActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.title_admin_dashboard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setVisibility(View.VISIBLE);
        // Logout runs before the splash screen opens, so that screen starts with the user already
        // logged out.
        btnLogout.setOnClickListener(v -> {
            mPrefManager.logoutUser();
            startActivityOnTop(SplashActivity.class, true);
        });
    }
}
