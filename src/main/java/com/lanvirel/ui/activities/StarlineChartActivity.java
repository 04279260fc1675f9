/*
 * Shows a web page, whose URL is read from preferences, inside a WebView with pull-to-refresh.
 * onCreate sets up the toolbar and the refresh layout, configures the WebView, registers a
 * JavaScript bridge named "app", and installs a WebViewClient that keeps a progress dialog up
 * while a page loads and hands navigations to an external ACTION_VIEW activity. Only then does it
 * load the page. The page can close this screen through the bridge's close_popup. onRefresh waits
 * four seconds, then reloads the current page and stops the refresh spinner.
 */
package com.lanvirel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.ui.BaseAppCompactActivity;

public class StarlineChartActivity extends BaseAppCompactActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_chart);
        ButterKnife.bind(this);
        // The base class's setUpToolbar hands over the toolbar's views. Here the funds and points
        // views are hidden, so only the back button and the chart title remain.
        setUpToolbar((ibToolbarBack, tvToolbarTitle, tvTopFunds, tvPlayPoints, AppName)-> {
            tvTopFunds.setVisibility(View.GONE);
            tvPlayPoints.setVisibility(View.GONE);
            ibToolbarBack.setOnClickListener(view -> onBackPressed());
            tvToolbarTitle.setText(getString(R.string.starline_chart));
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGrey, R.color.colorRed);

        // This dialog covers the first load. onPageStarted restarts it for each page and
        // onPageFinished dismisses it.
        showProgressDialog();

        // JavaScript has to be on for the page to reach the "app" bridge registered below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport setting below, this scales the page out to fit the
        // screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Every request from this WebView sends this fixed user agent instead of the WebView's
        // default one.
        mWebView.getSettings()
                .setUserAgentString("Mozilla/5.0 (Linux; Android 7.1; One Build/KTU84L.H4) AppleWebKit/537.36" +
                        " (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");
        mWebView.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled inside the WebView. The URL is passed to whichever app handles
        // ACTION_VIEW.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        // Page scripts see this object as window.app and can call app.close_popup().
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(mActivity), "app");
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                App.showToast(description, 0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Dismissing before showing restarts the dialog on each page start, even when the
                // previous load never reached onPageFinished.
                dismissProgressDialog();
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

            // every link is opened outside the app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(request.getUrl());
                startActivity(i);
                // Returning true stops the WebView from loading the URL itself. Pages loaded with
                // loadUrl from this class are not routed here, so the first page and refreshes
                // still load in place.
                return true;
            }
        });
        mWebView.loadUrl(mPrefManager.getStarlineChartUrl());
    }

    /**
     * This is a non-static inner class, so close_popup can call the enclosing activity's
     * runOnUiThread and onBackPressed.
     */
    public class MyJavaScriptInterface {
        Context mContext;

        MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        // The page calls this on the WebView's JavaScript thread, so the back step is posted to the main thread
        @JavascriptInterface
        public void close_popup() {
            runOnUiThread(StarlineChartActivity.this::onBackPressed);
        }

    }

    @Override
    public void onRefresh() {

        // onRefresh runs on the main thread, so this handler posts back to the main looper. The
        // spinner stays visible for the whole 4000 ms delay.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            // This reloads the URL the WebView currently holds and does not read the preference
            // again.
            mWebView.loadUrl(mWebView.getUrl());
            swipeRefreshLayout.setRefreshing(false);
        }, 4000);
    }
}
