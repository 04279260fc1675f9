/*
 * Binds the views of a user message row holder by id and class, and clears them on unbind,
 * following ButterKnife's Unbinder contract. A view that is missing from the layout, or has an
 * unexpected class, makes the constructor throw. unbind checks and clears target before it nulls
 * the same ten fields, so it can run only once.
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

public class AdapterAdminMessage$UserDataHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  private AdapterAdminMessage.UserDataHolder target;

  @UiThread
  public AdapterAdminMessage$UserDataHolder_ViewBinding(AdapterAdminMessage.UserDataHolder target,
      View source) {
    this.target = target;

    // Throws when the id is absent or the view has a different class; the quoted field description
    // names the field in that error.
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_user_timestamp, "field 'tvTimestamp'", TextView.class);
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
  @CallSuper
  public void unbind() {
    AdapterAdminMessage.UserDataHolder target = this.target;
    // Rejects a repeated unbind, since target became null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released even before the fields are reset.
    this.target = null;

    // Each field goes back to null so the holder no longer refers to this row's views.
    target.tvTimestamp = null;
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
