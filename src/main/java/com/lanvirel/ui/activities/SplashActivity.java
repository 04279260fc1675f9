/*
 * Runs the launch screen. It stores the server base URLs from remote config and saves the
 * messaging token when it arrives. After 2.5 s it opens the permissions screen, shows a
 * no-internet dialog, asks for storage permission, or starts the version check. The version check
 * posts the installed version, stores the returned settings, then shows a blocking maintenance
 * dialog, forces an update, or opens a dashboard or login screen by stored login state and role.
 * The update path downloads the APK on a background task, shows percent progress in the dialog,
 * then passes the file to the package installer.
 */
package com.lanvirel.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are filled by ButterKnife in onCreate and stay null until then.
 */
public class SplashActivity extends BaseAppCompactActivity {
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    /**
     * Made visible only when checkAppUpdate starts, to show that the server check is running.
     */
    @BindView(R.id.tvUpdateMessage)
    TextView tvUpdateMessage;

    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialog maintenanceModeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The base URLs are stored before any request needs them; they are stored again just
        // before the delayed version check.
        mPrefManager.putBaseUrl(FirebaseRemoteConfig.getInstance().getString("api_base_url"), FirebaseRemoteConfig.getInstance().getString("base_url"));

        // The token arrives asynchronously and routing below does not wait for it; a failed task
        // leaves the stored token as it was.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult();
                mPrefManager.setFirebaseToken(token);
            }
        });

        setTypeface();
        // The label is the app_version string plus the literal "1.0.0", the same version sent and
        // compared in checkAppUpdate.
        tvAppVersion.setText(String.format("%s%s", getString(R.string.app_version), "1.0.0"));

        // The first-time flag is checked before connectivity, so a first launch opens the
        // permissions screen even when offline.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (mPermissionPrefManager.isFirstTimeLogin()) {
                startActivityOnTop(PermissionsActivity.class, true);
            } else if (CommonUtils.isConnected()) {
                if (CommonUtils.isStoragePermissionAllowed()) {
                    mPrefManager.putBaseUrl(FirebaseRemoteConfig.getInstance().getString("api_base_url"), FirebaseRemoteConfig.getInstance().getString("base_url"));
                    // Posts the check to the current thread's looper after 10 ms instead of
                    // calling it directly.
                    new Handler().postDelayed(this::checkAppUpdate, 10);
                } else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                CommonUtils.showNoInternetDialog(this);
            }
        }, 2500);
    }

    /**
     * Posts the installed version and package name, and routes the user from the server's JSON
     * reply. On a network error or timeout it shows the no-internet dialog instead.
     */
    private void checkAppUpdate() {
        tvUpdateMessage.setVisibility(View.VISIBLE);
        RequestQueue MyRequestQueue = App.getRequestQueue();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "1.0.0");
            jsonObject.put("package_name", "com.lanvirel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // concat adds no separator, so the stored API base must already end with one for the path
        // to be valid.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                mPrefManager.getApiBaseUrl().concat("app-version.php"),
                jsonObject,
                response -> {
                    // Any missing key throws JSONException, which is only printed, so the splash
                    // screen stays with no navigation.
                    try {
                        // Settings are saved before the version comparison, so they are stored
                        // even when a maintenance or update dialog follows.
                        mPrefManager.putInitialDetails(response.getString("popup_on_home"),
                                response.getString("popup_on_home_url"),
                                response.getString("telegram"),
                                response.getString("how_to_refer"),
                                response.getString("starline_chart_page"),
                                response.getString("advance_options"));
                        mPrefManager.putLiveSupport(response.getString("live_support"));
                        mPrefManager.putStarLineName(response.getString("starline_name"));

                        // Installed version is current: continue, otherwise force an update
                        if (response.getString("version").equals("1.0.0")) {
                            // Maintenance mode is checked only when the versions match, and only
                            // the exact string "1" turns it on.
                            if (response.getString("maintenance_mode").equals("1")) {
                                showMaintenanceModeDialog(response.getString("maintenance_mode_title"),response.getString("maintenance_mode_description"));
                            }else if (mPrefManager.checklogin()) {
                                if (mPrefManager.getRole().equals("user")) {
                                    if (mPrefManager.isMPinLoginEnabled()) {
                                        startActivityOnTop(DashboardActivity.class, true);
                                    } else
                                        startActivityOnTop(LoginActivity.class, true);
                                } else {
                                    startActivityOnTop(AdminDashboardActivity.class, true);
                                }
                            } else
                                startActivityOnTop(LoginActivity.class, true);
                        } else {
                            // The "apk" value is the download URL passed to DownloadFileFromURL.
                            showForceUpdateDialog(response.getString("apk"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Log.e("Error ", error.toString());
                    CommonUtils.showNoInternetDialog(this);
                }
        );
        // Each attempt waits up to 15 s; retries and backoff use Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }

    /**
     * Non-cancelable, so the only way out is the button, which also finishes the activity and
     * leaves the app's flow.
     */
    private void showMaintenanceModeDialog(String title, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_maintenance_mode, null);
        builder.setView(dialogView);
        maintenanceModeDialog = builder.create();
        maintenanceModeDialog.setCancelable(false);
        maintenanceModeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        maintenanceModeDialog.show();

        TextView tvMaintenanceTitle = dialogView.findViewById(R.id.tv_maintenance_title);
        TextView tvMaintenanceDescription = dialogView.findViewById(R.id.tv_maintenance_description);

        Button btnTryAfterSomeTime = dialogView.findViewById(R.id.btn_try_after_some_time);

        tvMaintenanceTitle.setText(title);
        tvMaintenanceDescription.setText(description);

        btnTryAfterSomeTime.setOnClickListener(v -> {
            maintenanceModeDialog.dismiss();
            finish();
        });
    }

    /**
     * Set by showForceUpdateDialog and read by DownloadFileFromURL's progress callback, so they
     * must be assigned before any download starts.
     */
    AlertDialog updateAppDialog;
    TextView tvDownloadingProgressPercent;
    ProgressBar progressDownloading;

    /**
     * Shows the non-cancelable update dialog. The install button starts the download of apk, and
     * the close icon only dismisses the dialog.
     */
    private void showForceUpdateDialog(String apk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_new_version_available, null);
        builder.setView(dialogView);
        updateAppDialog = builder.create();
        updateAppDialog.setCancelable(false);
        updateAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        updateAppDialog.show();

        tvDownloadingProgressPercent = dialogView.findViewById(R.id.tv_downloading_progress_percent);
        progressDownloading = dialogView.findViewById(R.id.app_downloading_progress);

        ImageView btnCloseDownloading = dialogView.findViewById(R.id.btn_close_downloading);
        btnCloseDownloading.setOnClickListener(v -> updateAppDialog.dismiss());

        Button btnInstallNewVersion = dialogView.findViewById(R.id.btn_install_new_version_app);
        btnInstallNewVersion.setOnClickListener(v -> {
            // The new label is the only feedback until the first progress value arrives.
            btnInstallNewVersion.setText(getString(R.string.please_wait));
            new DownloadFileFromURL().execute(apk);
        });
    }

    /**
     * Takes the URL as its String parameter, reports progress as a percent string, and returns the
     * folder path, or null on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... requestUrl) {
            int count;
            try {
                // The app's own folder, which other apps can't write to before the install
                String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                System.out.println("Downloading");
                URL url = new URL(requestUrl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Ask for an uncompressed body so the content length matches the bytes read
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                // getContentLength opens the connection itself and returns -1 when the server
                // sends no length. In that case no progress is published.
                int lenghtOfFile = urlConnection.getContentLength();
                urlConnection.connect();
                InputStream input = new BufferedInputStream(urlConnection.getInputStream(),
                        8192);
                // The file name is fixed, so each download overwrites the previous one;
                // onPostExecute rebuilds the same name.
                OutputStream output = new FileOutputStream(path + "/" + "dp_online_live_1.apk");
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow int. Example: 512000 of
                        // 1024000 bytes gives 51200000 / 1024000 = 50.
                        publishProgress(String.valueOf((int) ((total * 100) / lenghtOfFile)));
                    }
                }
                output.flush();
                output.close();
                input.close();
                return path;
            } catch (Exception e) {
                String err = String.valueOf(e.getMessage());
                Objects.requireNonNull(err);
                Log.e("Error: ", err);
            }

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread, turning the percent string back into the bar's integer
            // value.
            SplashActivity.this.progressDownloading.setProgress(Integer.parseInt(progress[0]));
            tvDownloadingProgressPercent.setText(String.format("%s %%", progress[0]));

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onPostExecute(String result) {
            dismissProgressDialog();
            // A failed download (null result) installs nothing
            if (result == null) {
                CommonUtils.showNoInternetDialog(SplashActivity.this);
                return;
            }
            File toInstall;
            String path = result;
            // Up to API 23 the installer gets a plain file Uri. Later versions get a content Uri
            // from FileProvider, whose authority must match a provider declared for this app or
            // getUriForFile throws.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setDataAndType(Uri.fromFile(new File(path + "/" + "dp_online_live_1.apk")), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                toInstall = new File(path + "/" + "dp_online_live_1.apk");
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri apkUri = FileProvider.getUriForFile(mActivity, "com.lanvirel.fileprovider", toInstall);
                intent.setDataAndType(apkUri, "application/*");
                // Lets the installer read the content Uri; without this grant it cannot open the
                // file.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }
    }

    private void setTypeface() {
        tvAppVersion.setTypeface(ResourcesCompat.getFont(mActivity, R.font.poppins_italic));
    }

    /**
     * On grant it runs the version check. If a rationale should be shown it asks again, so
     * repeated denials keep re-prompting until the user blocks the request. Any other outcome also
     * runs the version check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkAppUpdate();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else
            // Refused for good (or never granted on this platform): go on, the update needs no shared storage
            checkAppUpdate();
    }
}
