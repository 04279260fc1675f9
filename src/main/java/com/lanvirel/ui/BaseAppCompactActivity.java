/*
 * Serves as the base for the app's screens. onCreate stores the activity and creates the two
 * preference helpers, so subclasses may use them only after calling super.onCreate. It also owns a
 * single lazily built, non-cancelable progress dialog that show and dismiss share and onDestroy
 * dismisses. It also has helpers to start screens, pass toolbar views to a listener and hide the
 * keyboard.
 */
package com.lanvirel.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvirel.R;
import com.lanvirel.utils.PermissionPrefManager;
import com.lanvirel.utils.PreferenceUtils;

public class BaseAppCompactActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so subclasses can reach the activity from lambdas and inner classes
     * without a qualified this.
     */
    protected BaseAppCompactActivity mActivity;
    protected PreferenceUtils mPrefManager;
    protected PermissionPrefManager mPermissionPrefManager;
    /**
     * Built on the first show and reused after that; it stays null until then, which
     * dismissProgressDialog checks.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mPrefManager = new PreferenceUtils(this);
        mPermissionPrefManager = new PermissionPrefManager(this);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            // Non-cancelable, so back presses don't hide it; each show needs a matching
            // dismissProgressDialog.
            progressDialog.setCancelable(false);
        }
        // The check skips the show while the activity is finishing, so no dialog goes over a
        // closing window. It also makes repeated calls harmless while the dialog is already
        // showing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Starts a screen. With clearTask the started screen becomes the root of a new task and this
     * one finishes; otherwise it is pushed on top.
     */
    public void startActivityOnTop(Class<?> activityClass, boolean clearTask) {
        startActivityOnTop(new Intent(this, activityClass), clearTask);
    }

    public void startActivityOnTop(Intent intent, boolean clearTask) {
        if (clearTask) {
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so the started screen
            // becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Hands the views of the included layout_toolbar: back arrow, title, two more texts and the
     * wallet balance.
     */
    public void setUpToolbar(ToolbarListener listener) {
        // findViewById returns null for any id missing from the current layout, so on a screen
        // without these views the listener receives nulls.
        listener.onToolbarReady(findViewById(R.id.iv_toolbar_back), findViewById(R.id.tv_toolbar_title),
                findViewById(R.id.tv_toolbar_subtitle), findViewById(R.id.tv_toolbar_action),
                findViewById(R.id.tv_toolbar_wallet));
    }

    /**
     * Hands the views of the included layout_dashboard_toolbar: menu, title, wallet balance and
     * notifications.
     */
    public void setUpDashboardToolbar(DashboardToolbarListener listener) {
        listener.onToolbarReady(findViewById(R.id.iv_toolbar_menu), findViewById(R.id.tv_toolbar_title),
                findViewById(R.id.tv_toolbar_wallet), findViewById(R.id.iv_toolbar_notification));
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface ToolbarListener {
        void onToolbarReady(ImageView backButton, TextView title, TextView subtitle, TextView action, TextView wallet);
    }

    public interface DashboardToolbarListener {
        void onToolbarReady(ImageView menuButton, TextView title, TextView wallet, ImageView notificationButton);
    }
}
