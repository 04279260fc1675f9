/*
 * ButterKnife binding for StarlineChartActivity. The constructor finds the web view and the swipe
 * refresh layout under the given root view and assigns them to the activity's fields. unbind later
 * clears those fields, and it can do so only once.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class StarlineChartActivity_ViewBinding implements Unbinder {
    private StarlineChartActivity target;

    @UiThread
    public StarlineChartActivity_ViewBinding(StarlineChartActivity target) {
        // The window's decor view is used as the root, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarlineChartActivity_ViewBinding(StarlineChartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StarlineChartActivity target = this.target;
        // A second call to unbind throws here, because target was cleared to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.swipeRefreshLayout = null;
    }
}
