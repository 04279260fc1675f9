/*
 * Fills the view fields of an admin message row holder from its inflated layout and clears them
 * again through ButterKnife's Unbinder contract. The constructor looks up each required view by id
 * and expected class, so a layout that lacks one of these ids, or holds a different view class,
 * fails as soon as the row is bound. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.lanvirel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class AdapterAdminMessage$AdminDataHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which marks the binding as
   * cleared.
   */
  private AdapterAdminMessage.AdminDataHolder target;

  @UiThread
  public AdapterAdminMessage$AdminDataHolder_ViewBinding(AdapterAdminMessage.AdminDataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class; the quoted
    // field text goes into that error message.
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_admin_timestamp, "field 'tvTimestamp'", TextView.class);
    target.tvAdminMessage = Utils.findRequiredViewAsType(source, R.id.tv_admin_message, "field 'tvAdminMessage'", TextView.class);
    target.ivAdminImage = Utils.findRequiredViewAsType(source, R.id.iv_admin_image, "field 'ivAdminImage'", ImageView.class);
    target.rlAdminMessage = Utils.findRequiredViewAsType(source, R.id.rl_admin_message, "field 'rlAdminMessage'", RelativeLayout.class);
    target.rlAdminImage = Utils.findRequiredViewAsType(source, R.id.rl_admin_image, "field 'rlAdminImage'", RelativeLayout.class);
    target.cvAdminRecording = Utils.findRequiredViewAsType(source, R.id.cv_admin_recording, "field 'cvAdminRecording'", CardView.class);
    target.ivAdminPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_admin_play_pause, "field 'ivAdminPlayPause'", ImageView.class);
    target.sbAdminRecording = Utils.findRequiredViewAsType(source, R.id.sb_admin_recording, "field 'sbAdminRecording'", SeekBar.class);
    target.tvUserRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_admin_recording_time, "field 'tvUserRecordingTime'", TextView.class);
    target.tvAdminMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_admin_message_time, "field 'tvAdminMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdminMessage.AdminDataHolder target = this.target;
    // A second unbind call fails here instead of passing quietly, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind reaches the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to this row's views.
    target.tvTimestamp = null;
    target.tvAdminMessage = null;
    target.ivAdminImage = null;
    target.rlAdminMessage = null;
    target.rlAdminImage = null;
    target.cvAdminRecording = null;
    target.ivAdminPlayPause = null;
    target.sbAdminRecording = null;
    target.tvUserRecordingTime = null;
    target.tvAdminMessageTime = null;
  }
}
