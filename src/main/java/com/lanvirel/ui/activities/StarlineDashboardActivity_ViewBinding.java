/*
 * ButterKnife binding for StarlineDashboardActivity. It assigns the games RecyclerView and the
 * refresh layout to the activity's fields, and it routes clicks on the chart and history text
 * views to OnStarlineChartClick and tvStarlineViewHistory. The clicked views are kept in fields so
 * unbind can detach their listeners and release every reference.
 */
package com.lanvirel.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class StarlineDashboardActivity_ViewBinding implements Unbinder {
    private StarlineDashboardActivity target;

    /**
     * Only the binding holds these views. They exist so unbind can remove the listeners it set.
     */
    private View tvStarlineChartView;
    private View tvStarlineViewHistoryView;

    @UiThread
    public StarlineDashboardActivity_ViewBinding(StarlineDashboardActivity target) {
        // The decor view is the lookup root, so this constructor must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarlineDashboardActivity_ViewBinding(StarlineDashboardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // description string names the field in that message.
        target.rvStarlineGames = Utils.findRequiredViewAsType(source, R.id.rv_starline_games, "field 'rvStarlineGames'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_starline_chart, "method 'OnStarlineChartClick'");
        tvStarlineChartView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so
        // one tap opens one chart screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnStarlineChartClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_starline_view_history, "method 'tvStarlineViewHistory'");
        tvStarlineViewHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvStarlineViewHistory();
            }
        });
    }

    @Override
    public void unbind() {
        StarlineDashboardActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStarlineGames = null;
        target.swipeRefreshLayout = null;

        // The listeners are removed as well as the references, so the views no longer call into an
        // unbound activity.
        tvStarlineChartView.setOnClickListener(null);
        tvStarlineChartView = null;
        tvStarlineViewHistoryView.setOnClickListener(null);
        tvStarlineViewHistoryView = null;
    }
}
