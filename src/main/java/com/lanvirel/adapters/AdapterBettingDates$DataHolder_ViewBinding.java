/*
 * Binds the three text views of a betting-date row holder by id and class, and clears them on
 * unbind. A missing or mistyped view makes the constructor throw, and a second unbind throws
 * because target is already null.
 */
package com.lanvirel.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class AdapterBettingDates$DataHolder_ViewBinding implements Unbinder {
  private AdapterBettingDates.DataHolder target;

  @UiThread
  public AdapterBettingDates$DataHolder_ViewBinding(AdapterBettingDates.DataHolder target,
      View source) {
    this.target = target;

    target.tvGameDate = Utils.findRequiredViewAsType(source, R.id.tv_game_date, "field 'tvGameDate'", TextView.class);
    target.tvGameDay = Utils.findRequiredViewAsType(source, R.id.tv_game_day, "field 'tvGameDay'", TextView.class);
    target.tvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'tvGameStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBettingDates.DataHolder target = this.target;
    // target becomes null on the first unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameDate = null;
    target.tvGameDay = null;
    target.tvGameStatus = null;
  }
}
