/*
 * Looks up each view the SP DP TP board needs, stores it in the activity's fields, and hooks four
 * buttons to the activity's handlers. The one-argument constructor searches the whole window, so
 * it can be used only after the activity's content is set. Every lookup is required: a missing id
 * or a view of another type stops construction with an exception naming the field or method.
 * unbind() undoes all of it, and only once.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

/**
 * Binds the SP DP TP board's views and routes its four clicks (add, game type, date, submit).
 */
public class SPDPTPActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); null afterwards, which is how a second unbind is detected.
     */
    private SPDPTPActivity target;

    /**
     * Kept only to remove their click listeners in unbind(), since two of these buttons have no
     * activity field.
     */
    private View btnSelectGameTypeView;
    private View btnSubmitBidView;
    private View btnAddBiddingView;
    private View btnSelectGameDateView;

    @UiThread
    public SPDPTPActivity_ViewBinding(SPDPTPActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SPDPTPActivity_ViewBinding(final SPDPTPActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the exception message when the id is absent or the
        // view's type does not match.
        target.etDigits = Utils.findRequiredViewAsType(source, R.id.et_digits, "field 'etDigits'", AppCompatAutoCompleteTextView.class);
        target.etPoints = Utils.findRequiredViewAsType(source, R.id.et_points, "field 'etPoints'", EditText.class);
        target.tvBettingDate = Utils.findRequiredViewAsType(source, R.id.tv_betting_date, "field 'tvBettingDate'", TextView.class);
        target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
        target.rvBiddings = Utils.findRequiredViewAsType(source, R.id.rv_biddings, "field 'rvBiddings'", RecyclerView.class);
        // Found once as a plain View, then cast, so one lookup serves both the field and the click
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_select_game_type, "field 'btnSelectGameType' and method 'onSelectGameTypeClick'");
        target.btnSelectGameType = Utils.castView(view, R.id.btn_select_game_type, "field 'btnSelectGameType'", CardView.class);
        btnSelectGameTypeView = view;
        // DebouncingOnClickListener drops a click that comes before the previous one is re-enabled
        // on the next main-loop turn, so a quick double tap calls onSelectGameTypeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectGameTypeClick();
            }
        });
        target.cbSinglePatti = Utils.findRequiredViewAsType(source, R.id.cb_single_patti, "field 'cbSinglePatti'", CheckBox.class);
        target.cbDoublePatti = Utils.findRequiredViewAsType(source, R.id.cb_double_patti, "field 'cbDoublePatti'", CheckBox.class);
        target.cbTriplePatti = Utils.findRequiredViewAsType(source, R.id.cb_triple_patti, "field 'cbTriplePatti'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btnSubmitBid, "field 'btnSubmitBid' and method 'onSubmitBidClick'");
        target.btnSubmitBid = Utils.castView(view, R.id.btnSubmitBid, "field 'btnSubmitBid'", Button.class);
        btnSubmitBidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitBidClick();
            }
        });
        target.tv_no_betting = Utils.findRequiredViewAsType(source, R.id.tv_no_betting, "field 'tv_no_betting'", TextView.class);
        // The add button is bound only as a click source; the activity gets no reference to it.
        view = Utils.findRequiredView(source, R.id.btn_add_bidding, "method 'onAddBiddingClick'");
        btnAddBiddingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBiddingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_game_date, "method 'onSelectGameDate'");
        btnSelectGameDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectGameDate();
            }
        });
    }

    @Override
    public void unbind() {
        SPDPTPActivity target = this.target;
        // A second call fails here instead of clearing a target that is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer refers to the activity.
        this.target = null;

        target.etDigits = null;
        target.etPoints = null;
        target.tvBettingDate = null;
        target.tvGameType = null;
        target.rvBiddings = null;
        target.btnSelectGameType = null;
        target.cbSinglePatti = null;
        target.cbDoublePatti = null;
        target.cbTriplePatti = null;
        target.btnSubmitBid = null;
        target.tv_no_betting = null;

        // Removing the listeners drops the anonymous classes, which hold the activity through the
        // final target parameter.
        btnSelectGameTypeView.setOnClickListener(null);
        btnSelectGameTypeView = null;
        btnSubmitBidView.setOnClickListener(null);
        btnSubmitBidView = null;
        btnAddBiddingView.setOnClickListener(null);
        btnAddBiddingView = null;
        btnSelectGameDateView.setOnClickListener(null);
        btnSelectGameDateView = null;
    }
}
