/*
 * Each of the eight required views is found under the root view, stored in its own field and given
 * a debouncing click listener that forwards to the target's handler. unbind walks the same fields
 * to detach the listeners and drop the references. Every field pairs with one button as set in the
 * constructor, so adding a button needs a new field, a lookup block and two lines in unbind.
 */
package com.lanvirel.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

/**
 * Wires the eight bet-type buttons of GameDashboardActivity to their click methods, and removes
 * those listeners in unbind.
 */
public class GameDashboardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null state is how unbind detects a repeat
     * call.
     */
    private GameDashboardActivity target;

    private View view7f090053;

    private View view7f09008b;

    private View view7f090054;

    private View view7f090052;

    private View view7f090055;

    private View view7f090067;

    private View view7f090085;

    private View view7f090056;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public GameDashboardActivity_ViewBinding(GameDashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GameDashboardActivity_ViewBinding(final GameDashboardActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the layout lacks this id, and the quoted text is used in that error message.
        view = Utils.findRequiredView(source, R.id.btn_single_ank, "method 'onSingleAnkClick'");
        view7f090053 = view;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleAnkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jodi, "method 'onJodiClick'");
        view7f09008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJodiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_single_patti, "method 'onSinglePattiClick'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSinglePattiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_double_patti, "method 'onDoublePattiClick'");
        view7f090052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoublePattiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_triple_patti, "method 'onTriplePattiClick'");
        view7f090055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTriplePattiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_half_sangam, "method 'onHalfSangamClick'");
        view7f090067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHalfSangamClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_full_sangam, "method 'onFullSangamClick'");
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullSangamClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sp_dp_tp, "method 'onSpDpTpClick'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpDpTpClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A repeat call throws here before touching the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener releases the anonymous listener, which holds the activity
        // captured from the constructor's final parameter.
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090052.setOnClickListener(null);
        view7f090052 = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f090067.setOnClickListener(null);
        view7f090067 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
    }
}
