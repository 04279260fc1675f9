/*
 * Follows SplashActivity to wherever start-up leads. The tests steer the outcome by setting up
 * host.backend, the preferences or the shadowed system before the start. On a first run the app
 * asks for storage and then opens login, having stored the backend's API base URL. Later starts
 * choose a screen from the stored session, and the remaining tests cover the maintenance dialog,
 * the update download, failure of the download or of the version check, a refused permission, and
 * no network.
 */
package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ProgressBar;

import com.lanvirel.ui.activities.AdminDashboardActivity;
import com.lanvirel.ui.activities.DashboardActivity;
import com.lanvirel.ui.activities.LoginActivity;
import com.lanvirel.ui.activities.PermissionsActivity;
import com.lanvirel.ui.activities.SplashActivity;
import com.lanvirel.utils.PermissionPrefManager;
import com.lanvirel.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class StartPathTest extends AppTest {

    @Test
    public void firstRunAsksForStorageThenOpensLogin() {
        host.start(SplashActivity.class);
        assertEquals("Version 1.0.0", text(R.id.tv_app_version));
        waitFor(PermissionsActivity.class);
        click(R.id.btn_allow_permission);
        waitFor(LoginActivity.class);
        // The stored base URL must be the one the test backend serves, so the first run both
        // stored and used it.
        assertEquals(host.backend.apiBaseUrl(), new PreferenceUtils(RuntimeEnvironment.getApplication()).getApiBaseUrl());
    }

    @Test
    public void sessionsOpenTheirDashboards() {
        PreferenceUtils prefs = new PreferenceUtils(RuntimeEnvironment.getApplication());
        prefs.CreateSession("2", "+919812345678", "Admin", "admin", "R2", "token");
        // Each startAfterFirstRun reads the prefs as the step before left them, so the three steps
        // must stay in this order.
        startAfterFirstRun();
        waitFor(AdminDashboardActivity.class);

        prefs.CreateSession("1", "+919876543210", "Ravi", "user", "R1", "token");
        startAfterFirstRun();
        // A plain user session without the mpin flag still stops at the login screen.
        waitFor(LoginActivity.class);

        // Written by key straight into lanvirel_prefs; apply updates the in-memory preferences at
        // once, so the next start sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("lanvirel_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("mpin_login_enabled", true).apply();
        startAfterFirstRun();
        waitFor(DashboardActivity.class);
    }

    @Test
    public void maintenanceModeShowsItsDialog() {
        // Set before the start, so the version answer already carries maintenance_mode 1.
        host.backend.setMaintenance(true);
        SplashActivity splash = startAfterFirstRun();
        assertTrue(dialogText(R.id.tv_maintenance_title).length() > 0);
        dialogClick(R.id.btn_try_after_some_time);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherVersionDownloadsTheUpdateAndAsksToInstall() {
        // Any version the server announces other than the app's own leads to the update dialog.
        host.backend.setAppVersion("1.0.1");
        startAfterFirstRun();
        dialogClick(R.id.btn_install_new_version_app);
        host.until(() -> !host.outside.isEmpty(), 20000);
        // The download ends by passing an install intent outside the app rather than installing
        // anything itself.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, host.outside.get(0).getAction());
        assertEquals(100, ((ProgressBar) dialogWith(R.id.app_downloading_progress).findViewById(R.id.app_downloading_progress)).getProgress());
        assertEquals("100 %", dialogText(R.id.tv_downloading_progress_percent));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dp_online_live_1.apk");
        // 8192 is the size of the file the backend serves, so the whole download was written to
        // disk.
        assertEquals(8192, apk.length());
    }

    @Test
    public void failedDownloadOrVersionCheckShowsTheNoInternetDialog() {
        host.backend.setAppVersion("1.0.1");
        startAfterFirstRun();
        // The update dialog must be up before the backend stops, so the failure hits the download
        // and not the version check.
        dialogWith(R.id.btn_install_new_version_app);
        host.backend.stop();
        dialogClick(R.id.btn_install_new_version_app);
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet_message);
        assertEquals(noInternet, dialogText(android.R.id.message));
        // Nothing may be handed outside after a failed download.
        assertTrue(host.outside.isEmpty());

        // Clears the dialogs recorded so far, so the next assertion reads the dialog from the new
        // start. With the backend still stopped, this time the version check itself fails.
        ShadowDialog.reset();
        startAfterFirstRun();
        assertEquals(noInternet, dialogText(android.R.id.message));
    }

    @Test
    public void refusedStoragePermissionStillOpensLogin() {
        // The permission request is refused; the path must still end at LoginActivity.
        host.grantPermissions = false;
        new PermissionPrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLogin(false);
        host.start(SplashActivity.class);
        waitFor(LoginActivity.class);
    }

    @Test
    public void noNetworkShowsTheNoInternetDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must show the no-internet alert.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        startAfterFirstRun();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_message), dialogText(android.R.id.message));
    }
}
