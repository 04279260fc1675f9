/*
 * Looks up each view of a user message row by id, stores it in the matching UserDataHolder field,
 * and clears those fields again when unbound. This class implements ButterKnife's Unbinder.
 * ButterKnife.bind in UserDataHolder's constructor reaches this constructor, so every field is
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

public class AdapterUserMessage$UserDataHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AdapterUserMessage.UserDataHolder target;

  @UiThread
  public AdapterUserMessage$UserDataHolder_ViewBinding(AdapterUserMessage.UserDataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view there is of another
    // type. The quoted field name is what the error message reports.
    target.tvUserTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_user_timestamp, "field 'tvUserTimestamp'", TextView.class);
    target.tvUserMessage = Utils.findRequiredViewAsType(source, R.id.tv_user_message, "field 'tvUserMessage'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.rlUserMessage = Utils.findRequiredViewAsType(source, R.id.rl_user_message, "field 'rlUserMessage'", RelativeLayout.class);
    target.rlUserImage = Utils.findRequiredViewAsType(source, R.id.rl_user_image, "field 'rlUserImage'", RelativeLayout.class);
    target.cvUserRecording = Utils.findRequiredViewAsType(source, R.id.cv_user_recording, "field 'cvUserRecording'", CardView.class);
    target.ivUserPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_user_play_pause, "field 'ivUserPlayPause'", ImageView.class);
    target.sbUserRecording = Utils.findRequiredViewAsType(source, R.id.sb_user_recording, "field 'sbUserRecording'", SeekBar.class);
    target.tvUserRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_user_recording_time, "field 'tvUserRecordingTime'", TextView.class);
    target.tvUserMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_user_message_time, "field 'tvUserMessageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterUserMessage.UserDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call stops at the check above
    // instead of clearing an already empty holder.
    this.target = null;

    target.tvUserTimestamp = null;
    target.tvUserMessage = null;
    target.ivUserImage = null;
    target.rlUserMessage = null;
    target.rlUserImage = null;
    target.cvUserRecording = null;
    target.ivUserPlayPause = null;
    target.sbUserRecording = null;
    target.tvUserRecordingTime = null;
    target.tvUserMessageTime = null;
  }
}
