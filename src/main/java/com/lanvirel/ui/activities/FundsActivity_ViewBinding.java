/*
 * Connects three FundsActivity buttons to the activity's add-funds, withdraw-funds and
 * fund-history methods, and undoes that in unbind. The constructor finds each required view under
 * the given root and keeps it in a field. It then sets a debouncing click listener on it that
 * calls the matching method on the target. unbind uses those same fields to remove the listeners,
 * so it must follow construction and may run only once.
 */
package com.lanvirel.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class FundsActivity_ViewBinding implements Unbinder {
    private FundsActivity target;

    private View view7f09006d;

    private View view7f09006f;

    private View view7f0900a9;

    /**
     * Searches the window's decor view, so the activity's content must already be set when this
     * runs.
     */
    public FundsActivity_ViewBinding(FundsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FundsActivity_ViewBinding(final FundsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the quoted text names the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_add_funds, "method 'onAddFundsClick'");
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFundsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_withdraw_funds, "method 'onWithdrawFundsClick'");
        view7f09006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawFundsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fund_history, "method 'onFundRequestHistoryClick'");
        view7f0900a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFundRequestHistoryClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call fail here instead of touching the nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f09006f.setOnClickListener(null);
        view7f09006f = null;
        view7f0900a9.setOnClickListener(null);
        view7f0900a9 = null;
    }
}
