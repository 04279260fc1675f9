/*
 * Static helpers: connectivity and storage-permission checks against the application context, and
 * two fixed message dialogs built on one private builder. The checks need only the App instance,
 * while the dialogs need a live Activity to attach to.
 */
package com.lanvirel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lanvirel.App;
import com.lanvirel.R;

public class CommonUtils {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isStoragePermissionAllowed() {
        return ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showNoInternetDialog(Activity activity) {
        showMessageDialog(activity, R.string.no_internet_title, R.string.no_internet_message);
    }

    public static void showBiddingClosedDialog(Activity activity) {
        showMessageDialog(activity, R.string.bidding_closed_title, R.string.bidding_closed_message);
    }

    /**
     * Title and message are string resource ids; the single OK button only dismisses, so callers
     * get no callback when the dialog closes.
     */
    private static void showMessageDialog(Activity activity, int title, int message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
