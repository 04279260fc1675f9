/*
 * Looks up each view of an admin message row by id, stores it in the matching AdminDataHolder
 * field, and clears those fields again when unbound. This class implements ButterKnife's Unbinder.
 * ButterKnife.bind in AdminDataHolder's constructor reaches this constructor, so every field is
 * filled before the adapter binds a message to the holder. After unbind, the holder holds no view
 * references, and a second unbind throws.
 */
package com.lanvirel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.R;

public class AdapterUserMessage$AdminDataHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AdapterUserMessage.AdminDataHolder target;

  @UiThread
  public AdapterUserMessage$AdminDataHolder_ViewBinding(AdapterUserMessage.AdminDataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view there is of another
    // type. The quoted field name is what the error message reports.
    target.tvAdminTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_admin_timestamp, "field 'tvAdminTimestamp'", TextView.class);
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
  public void unbind() {
    AdapterUserMessage.AdminDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call stops at the check above
    // instead of clearing an already empty holder.
    this.target = null;

    target.tvAdminTimestamp = null;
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
