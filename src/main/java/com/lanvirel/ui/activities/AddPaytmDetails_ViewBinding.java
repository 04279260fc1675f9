/*
 * Connects AddPaytmDetails to its layout. It assigns the number box and Save button to the
 * activity's fields and routes Save and Cancel taps to its click methods. unbind clears these
 * links and may be called only once.
 */
package com.lanvirel.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class AddPaytmDetails_ViewBinding implements Unbinder {
  private AddPaytmDetails target;

  private View btnSaveView;

  private View btnCancelView;

  @UiThread
  public AddPaytmDetails_ViewBinding(AddPaytmDetails target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPaytmDetails_ViewBinding(final AddPaytmDetails target, View source) {
    this.target = target;

    View view;
    // Throws, naming etPaytmNo, if the id is absent or the view is not an EditText.
    target.etPaytmNo = Utils.findRequiredViewAsType(source, R.id.et_paytm_no, "field 'etPaytmNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Taps that arrive before the previous tap has been handled are dropped, so one quick double
    // tap sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    // Stored only for unbind; Cancel has no field on the activity.
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPaytmDetails target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPaytmNo = null;
    target.btnSave = null;

    // Clearing the listeners drops the views' references back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
