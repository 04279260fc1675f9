/*
 * Asks once for write access to external storage, using request code 100, and treats any reply as
 * the end of the first run. The result callback ignores the code and the grant results, so
 * allowing, denying or dismissing the system dialog all lead to the same next step.
 */
package com.lanvirel.ui.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

/**
 * First-run screen: explains and asks for the storage permission. Whatever the answer, the first
 * run is marked done and the splash starts again.
 */
public class PermissionsActivity extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        setUpToolbar((ivBack, tvTitle, tvSubtitle, tvAction, tvWallet) -> {
            tvSubtitle.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.title_permissions));
            ivBack.setOnClickListener(v -> onBackPressed());
        });

        findViewById(R.id.btn_allow_permission).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Written before the splash starts again, so the stored flag is already false when the
        // next screen runs.
        mPermissionPrefManager.setFirstTimeLogin(false);
        startActivityOnTop(SplashActivity.class, true);
    }
}
