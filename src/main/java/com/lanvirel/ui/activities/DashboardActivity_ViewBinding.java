/*
 * Copies DashboardActivity's views from a root view into its fields and forwards clicks on seven
 * views to its handler methods. The constructor binds everything at once. unbind later clears the
 * fields and detaches every listener, and it can run only once. Each clicked view is also kept in
 * a field here, so unbind can still reach it after the target's fields are nulled.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

/**
 * Binds DashboardActivity's views and routes its seven clicks.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    /**
     * The seven clicked views, kept only so unbind can remove their listeners; three of them also
     * fill target fields, and four are bound for their clicks alone.
     */
    private View llFundsView;
    private View btnNotificationsView;
    private View btnHistoryView;
    private View fabChatWithUsView;
    private View tvUserMobileNoView;
    private View llAddFundsView;
    private View llWithdrawFundsView;

    @UiThread
    public DashboardActivity_ViewBinding(DashboardActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted text names the field in that message.
        target.layout_counter = Utils.findRequiredViewAsType(source, R.id.layout_counter1, "field 'layout_counter'", RelativeLayout.class);
        target.fabCounter = Utils.findRequiredViewAsType(source, R.id.count, "field 'fabCounter'", TextView.class);
        // One lookup serves both a field and a click handler; castView then checks the class
        // separately.
        view = Utils.findRequiredView(source, R.id.ll_funds, "field 'llFunds' and method 'onAddMoneyClick'");
        target.llFunds = Utils.castView(view, R.id.ll_funds, "field 'llFunds'", LinearLayout.class);
        llFundsView = view;
        // Butterknife's debouncing listener shares one flag across all its instances, so after one
        // click any further click on these views is dropped until that one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMoneyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_withdraw_funds, "field 'llWithdrawFunds' and method 'onWithdrawFundClick'");
        target.llWithdrawFunds = Utils.castView(view, R.id.ll_withdraw_funds, "field 'llWithdrawFunds'", LinearLayout.class);
        llWithdrawFundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawFundClick();
            }
        });
        target.rvMatkaGames = Utils.findRequiredViewAsType(source, R.id.rvMatkaGames, "field 'rvMatkaGames'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_mobile_no, "field 'tvUserMobileNo' and method 'onUserMobileNoClick'");
        target.tvUserMobileNo = Utils.castView(view, R.id.tv_user_mobile_no, "field 'tvUserMobileNo'", TextView.class);
        tvUserMobileNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserMobileNoClick();
            }
        });
        target.tvLorenNotice = Utils.findRequiredViewAsType(source, R.id.tv_loren_notice, "field 'tvLorenNotice'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvStarLineName = Utils.findRequiredViewAsType(source, R.id.tv_starline_name, "field 'tvStarLineName'", TextView.class);
        // From here on the views are bound only for their clicks; the activity has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.btnNotifications, "method 'onBtnNotificationClick'");
        btnNotificationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNotificationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHistory, "method 'onBtnHistoryClick'");
        btnHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnHistoryClick();
            }
        });
        // The fab_chatwithus view calls onKuberStarlineClick; the pairing comes from this line,
        // not from the view's id.
        view = Utils.findRequiredView(source, R.id.fab_chatwithus, "method 'onKuberStarlineClick'");
        fabChatWithUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKuberStarlineClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_funds, "method 'onAddFundClick'");
        llAddFundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFundClick();
            }
        });
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity no longer holds these views.
        target.layout_counter = null;
        target.fabCounter = null;
        target.llFunds = null;
        target.llWithdrawFunds = null;
        target.rvMatkaGames = null;
        target.tvUserMobileNo = null;
        target.tvLorenNotice = null;
        target.swipeRefreshLayout = null;
        target.tvStarLineName = null;

        // Each listener is removed before its reference is dropped, so none of these views calls
        // back into the activity afterwards.
        llFundsView.setOnClickListener(null);
        llFundsView = null;
        llWithdrawFundsView.setOnClickListener(null);
        llWithdrawFundsView = null;
        tvUserMobileNoView.setOnClickListener(null);
        tvUserMobileNoView = null;
        btnNotificationsView.setOnClickListener(null);
        btnNotificationsView = null;
        btnHistoryView.setOnClickListener(null);
        btnHistoryView = null;
        fabChatWithUsView.setOnClickListener(null);
        fabChatWithUsView = null;
        llAddFundsView.setOnClickListener(null);
        llAddFundsView = null;
    }
}
