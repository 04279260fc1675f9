/*
 * Base for the app tests: each test gets a new Host before it runs and stops it afterwards. The
 * helpers act on whatever activity the host currently shows, and after each tap they run the
 * looper so its effects land before the next assertion. Every wait shares a 20000 ms device-time
 * limit, so a stuck screen fails with an error naming the activity shown.
 */
package com.lanvirel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanvirel.ui.activities.DashboardActivity;
import com.lanvirel.ui.activities.LoginActivity;
import com.lanvirel.ui.activities.SplashActivity;
import com.lanvirel.utils.PermissionPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs each test on a fresh app and backend, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;

    @Before
    public void startHost() {
        host = new Host();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * Waits until the shown activity is of the class, then runs 300 ms more so its first loads can
     * settle, and returns it cast.
     */
    protected <T extends Activity> T waitFor(Class<T> activityClass) {
        host.until(() -> activityClass.isInstance(host.current()), 20000);
        host.run(300);
        return activityClass.cast(host.current());
    }

    /** Starts the app past its first run, as after PermissionsActivity with storage granted. */
    protected SplashActivity startAfterFirstRun() {
        // Both settings are made before the splash starts, so it reads them when created.
        new PermissionPrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLogin(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host.start(SplashActivity.class);
    }

    /** Logs in from the login screen that the start reaches. */
    protected DashboardActivity login(String username, String password) {
        // Each step waits for the screen it needs, so a login the server refuses fails as a
        // timeout on DashboardActivity.
        startAfterFirstRun();
        waitFor(LoginActivity.class);
        type(R.id.et_user_name, username);
        type(R.id.et_password, password);
        click(R.id.btn_login);
        return waitFor(DashboardActivity.class);
    }

    protected void click(int id) {
        host.current().findViewById(id).performClick();
        // 300 ms of device time lets the tap's work run before the caller asserts.
        host.run(300);
    }

    protected void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds the view id, waiting for it. */
    protected Dialog dialogWith(int id) {
        // A one-slot array lets the lambda hand back the dialog it found.
        Dialog[] found = new Dialog[1];
        host.until(() -> {
            // Every showing dialog is checked and the last one holding the id wins; once set, the
            // slot stays filled for later checks.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    protected String dialogText(int id) {
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    protected void dialogClick(int id) {
        // The dialog is looked up again on each call, so this also waits for a dialog that is not
        // showing yet.
        dialogWith(id).findViewById(id).performClick();
        host.run(300);
    }
}
