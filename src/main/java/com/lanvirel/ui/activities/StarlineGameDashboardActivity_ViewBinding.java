/*
 * ButterKnife binding for StarlineGameDashboardActivity. It sets a debounced click listener on
 * each of the four betting buttons and forwards each click to the matching handler on the
 * activity. It assigns no fields on the activity, so unbind only detaches the listeners and clears
 * the button references it kept. The constructor and unbind must run in that order, once each.
 */
package com.lanvirel.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class StarlineGameDashboardActivity_ViewBinding implements Unbinder {
    private StarlineGameDashboardActivity target;

    /**
     * The four buttons are held here only so unbind can reach them again to clear their listeners.
     */
    private View btnSingleAnkView;
    private View btnSinglePattiView;
    private View btnDoublePattiView;
    private View btnTriplePattiView;

    @UiThread
    public StarlineGameDashboardActivity_ViewBinding(StarlineGameDashboardActivity target) {
        // The window's decor view serves as the lookup root, so setContentView must have run
        // before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarlineGameDashboardActivity_ViewBinding(StarlineGameDashboardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. The quoted text names the handler in
        // that message.
        view = Utils.findRequiredView(source, R.id.btn_single_ank, "method 'onSingleAnkClick'");
        btnSingleAnkView = view;
        // The debouncing listener drops rapid repeated taps, so one tap opens a single betting
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleAnkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_single_patti, "method 'onSinglePattiClick'");
        btnSinglePattiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSinglePattiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_double_patti, "method 'onDoublePattiClick'");
        btnDoublePattiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoublePattiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_triple_patti, "method 'onTriplePattiClick'");
        btnTriplePattiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTriplePattiClick();
            }
        });
    }

    @Override
    public void unbind() {
        StarlineGameDashboardActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is removed before the reference is dropped, so a tap after unbind reaches
        // no handler.
        btnSingleAnkView.setOnClickListener(null);
        btnSingleAnkView = null;
        btnSinglePattiView.setOnClickListener(null);
        btnSinglePattiView = null;
        btnDoublePattiView.setOnClickListener(null);
        btnDoublePattiView = null;
        btnTriplePattiView.setOnClickListener(null);
        btnTriplePattiView = null;
    }
}
