/*
 * Fills FundsHistoryActivity's two view fields from the given root view and sets them back to null
 * in unbind. The typed lookup throws if either id is missing or the view has another class. unbind
 * may be called only once.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class FundsHistoryActivity_ViewBinding implements Unbinder {
    private FundsHistoryActivity target;

    public FundsHistoryActivity_ViewBinding(FundsHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FundsHistoryActivity_ViewBinding(FundsHistoryActivity target, View source) {
        this.target = target;

        target.rvFundsHistory = Utils.findRequiredViewAsType(source, R.id.rv_funds_history, "field 'rvFundsHistory'", RecyclerView.class);
        target.tvNoFundHistoryFound = Utils.findRequiredViewAsType(source, R.id.tv_no_fund_history_found, "field 'tvNoFundHistoryFound'", TextView.class);
    }

    @Override
    public void unbind() {
        FundsHistoryActivity target = this.target;
        // A second call finds target null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFundsHistory = null;
        target.tvNoFundHistoryFound = null;
    }
}
