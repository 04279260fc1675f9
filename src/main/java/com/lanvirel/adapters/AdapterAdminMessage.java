/*
 * Shows a two-sided chat in a RecyclerView. It picks one of two row layouts for each message by
 * its sender id, and within a row it shows text, an image loaded with Glide, or a playable voice
 * recording. Voice rows of both holder types drive one MediaPlayer owned by the adapter, and
 * isPlaying and loadedVoiceUrl record which source is loaded, so a tap on one row can pause,
 * resume or replace what another row started. Playback is prepared asynchronously; once it is
 * prepared, a background thread polls the player's position every second and moves that row's seek
 * bar.
 */
package com.lanvirel.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvirel.R;
import com.lanvirel.model.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AdapterAdminMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to start Glide loads and to fetch the play and pause drawables.
     */
    Context mContext;
    ArrayList<Message> messageArrayList;
    /**
     * Assigned in onCreateViewHolder before it is compared with the view type. Messages whose
     * parsed sender id equals it get UserDataHolder; all others get AdminDataHolder.
     */
    int senderID;
    MediaPlayer mMediaPlayer;
    /**
     * True from the moment a prepared source starts until the player is reset or reports an error.
     * Pausing leaves it true, which is how a later tap knows to resume rather than reload.
     */
    boolean isPlaying = false;
    // The voice URL the player holds, so a tap on another message loads that one
    String loadedVoiceUrl;

    public AdapterAdminMessage(Context mContext, ArrayList<Message> messageArrayList) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned each time a holder is created; the value is a constant, so repeated calls
        // change nothing.
        senderID = Integer.parseInt("3699");
        // All holders share this one player, created with the first holder.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // The view type is the sender id; messages from this sender use the user layout
        if (viewType == senderID) {
            return new UserDataHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_user_message, parent, false));
        }
        return new AdminDataHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_admin_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messageArrayList.get(position);
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
        // msgTime is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException during binding; a message sent at 14:05 local time shows as "2:05
        // PM".
        String date = sdf.format(new Date(Long.parseLong(message.getMsgTime())));
        // Text takes precedence over an image, and a message with neither is treated as a voice
        // recording. Each branch sets all three containers because holders are recycled: a row
        // that last showed an image would otherwise keep its image area visible when rebound to
        // text.
        if (holder instanceof UserDataHolder) {
            if (message.getMessage() != null) {
                ((UserDataHolder) holder).rlUserMessage.setVisibility(View.VISIBLE);
                ((UserDataHolder) holder).rlUserImage.setVisibility(View.GONE);
                ((UserDataHolder) holder).cvUserRecording.setVisibility(View.GONE);
                ((UserDataHolder) holder).tvUserMessage.setText(message.getMessage());
                ((UserDataHolder) holder).tvTimestamp.setText(date);
            } else if (message.getImageUrl() != null) {
                ((UserDataHolder) holder).rlUserMessage.setVisibility(View.GONE);
                ((UserDataHolder) holder).rlUserImage.setVisibility(View.VISIBLE);
                ((UserDataHolder) holder).cvUserRecording.setVisibility(View.GONE);
                // Glide loads into the row's ImageView asynchronously, so the image can appear
                // after binding returns.
                Glide.with(mContext).load(message.getImageUrl()).into(((UserDataHolder) holder).ivUserImage);
            } else {
                ((UserDataHolder) holder).rlUserMessage.setVisibility(View.GONE);
                ((UserDataHolder) holder).rlUserImage.setVisibility(View.GONE);
                ((UserDataHolder) holder).cvUserRecording.setVisibility(View.VISIBLE);

                ((UserDataHolder) holder).sbUserRecording.setProgress(0);
                ((UserDataHolder) holder).ivUserPlayPause.setOnClickListener(v -> {
                    // A tap on a recording other than the loaded one drops the old source and
                    // clears the flag, so the load below runs for this message. Trace: the first
                    // tap on A loads and starts A, the second tap pauses it and the third resumes
                    // it; a tap on B while A is loaded resets the player, and B is loaded.
                    if (isPlaying && !Objects.equals(message.getVoiceUrl(), loadedVoiceUrl)) {
                        mMediaPlayer.reset();
                        isPlaying = false;
                    }
                    // Pause and resume test the player's own state, while isPlaying tells a loaded
                    // but paused source apart from one that is not loaded yet.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                    } else if (isPlaying) {
                        // Resume continues from the paused position, and the seek bar is moved to
                        // that position at once.
                        mMediaPlayer.start();
                        ((UserDataHolder) holder).sbUserRecording.setProgress(mMediaPlayer.getCurrentPosition());
                        ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                    }

                    // The source is set and prepared only while isPlaying is false. Once it is
                    // true, clicks on the same message only go through the pause/start branch
                    // above.
                    if (!isPlaying) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                        } else {
                            ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                            try {
                                // reset() takes the player back to idle from any state (a load
                                // still preparing, or a failed one), as setDataSource needs idle.
                                mMediaPlayer.reset();
                                mMediaPlayer.setDataSource(message.getVoiceUrl());
                                // Recorded before preparing. A tap on the same row while
                                // preparation is still running therefore compares equal, but
                                // because isPlaying is still false that tap reloads the source.
                                loadedVoiceUrl = message.getVoiceUrl();
                                // A source that fails to load leaves the row ready for another
                                // tap.
                                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    mMediaPlayer.reset();
                                    // Clearing the flag makes the next tap take the load path
                                    // again rather than resume.
                                    isPlaying = false;
                                    ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                                    return true;
                                });
                                // prepareAsync fetches the source off the main thread, and
                                // playback starts once it is prepared.
                                mMediaPlayer.setOnPreparedListener(mp -> {
                                    // Duration is known only once the source is prepared, so the
                                    // seek bar's max is set here in milliseconds, the same unit as
                                    // the positions the thread below writes.
                                    mMediaPlayer.setVolume(0.5f, 0.5f);
                                    ((UserDataHolder) holder).sbUserRecording.setMax(mMediaPlayer.getDuration());

                                    mMediaPlayer.start();
                                    // Set only after start, so isPlaying never claims a source
                                    // that is still preparing.
                                    isPlaying = true;
                                    // Polls once a second off the main thread. The loop ends when
                                    // the player stops playing, its position reaches the duration,
                                    // or the thread is interrupted.
                                    new Thread() {
                                        public void run() {
                                            int currentPosition = mMediaPlayer.getCurrentPosition();
                                            int total = mMediaPlayer.getDuration();

                                            while (mMediaPlayer != null && mMediaPlayer.isPlaying() && currentPosition < total) {
                                                try {
                                                    Thread.sleep(1000);
                                                    currentPosition = mMediaPlayer.getCurrentPosition();
                                                } catch (InterruptedException e) {
                                                    return;
                                                } catch (Exception e) {
                                                    // Other failures, such as reading the position after
                                                    // the player was reset, are printed, and the loop
                                                    // condition then decides whether to go on.
                                                    e.printStackTrace();
                                                }
                                                ((UserDataHolder) holder).sbUserRecording.setProgress(currentPosition);

                                                String elapsedTime = milliSecondsToTimer(currentPosition);
                                                Log.e("Duration", elapsedTime);
                                            }
                                        }
                                    }.start();
                                });
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                // When setDataSource fails, the icon returns to play; isPlaying is
                                // still false, so the next tap retries the load.
                                e.printStackTrace();
                                ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                            }
                        }
                    }
                });

                ((UserDataHolder) holder).tvUserMessageTime.setText(date);
            }
        } else {
            // Same precedence and visibility resetting as the user row above, acting on the admin
            // row's views.
            if (message.getMessage() != null) {
                ((AdminDataHolder) holder).rlAdminMessage.setVisibility(View.VISIBLE);
                ((AdminDataHolder) holder).rlAdminImage.setVisibility(View.GONE);
                ((AdminDataHolder) holder).cvAdminRecording.setVisibility(View.GONE);
                ((AdminDataHolder) holder).tvAdminMessage.setText(message.getMessage());
                ((AdminDataHolder) holder).tvTimestamp.setText(date);
            } else if (message.getImageUrl() != null) {
                ((AdminDataHolder) holder).rlAdminMessage.setVisibility(View.GONE);
                ((AdminDataHolder) holder).rlAdminImage.setVisibility(View.VISIBLE);
                ((AdminDataHolder) holder).cvAdminRecording.setVisibility(View.GONE);
                Glide.with(mContext).load(message.getImageUrl()).into(((AdminDataHolder) holder).ivAdminImage);
            } else {
                ((AdminDataHolder) holder).rlAdminMessage.setVisibility(View.GONE);
                ((AdminDataHolder) holder).rlAdminImage.setVisibility(View.GONE);
                ((AdminDataHolder) holder).cvAdminRecording.setVisibility(View.VISIBLE);

                ((AdminDataHolder) holder).sbAdminRecording.setProgress(0);
                ((AdminDataHolder) holder).ivAdminPlayPause.setOnClickListener(v -> {
                    // Same shared player state as the user branch. A tap here also pauses, resumes
                    // or replaces a recording that a user row started, because both branches read
                    // and write the same isPlaying and loadedVoiceUrl.
                    if (isPlaying && !Objects.equals(message.getVoiceUrl(), loadedVoiceUrl)) {
                        mMediaPlayer.reset();
                        isPlaying = false;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                    } else if (isPlaying) {
                        mMediaPlayer.start();
                        ((AdminDataHolder) holder).sbAdminRecording.setProgress(mMediaPlayer.getCurrentPosition());
                        ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                    }

                    if (!isPlaying) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                        } else {
                            ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                            try {
                                // reset() takes the player back to idle from any state (a load
                                // still preparing, or a failed one), as setDataSource needs idle.
                                mMediaPlayer.reset();
                                mMediaPlayer.setDataSource(message.getVoiceUrl());
                                loadedVoiceUrl = message.getVoiceUrl();
                                // A source that fails to load leaves the row ready for another
                                // tap.
                                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    mMediaPlayer.reset();
                                    isPlaying = false;
                                    ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                                    return true;
                                });
                                // prepareAsync fetches the source off the main thread, and
                                // playback starts once it is prepared.
                                mMediaPlayer.setOnPreparedListener(mp -> {
                                    mMediaPlayer.setVolume(0.5f, 0.5f);
                                    ((AdminDataHolder) holder).sbAdminRecording.setMax(mMediaPlayer.getDuration());

                                    mMediaPlayer.start();
                                    // Set only once the source is prepared and started; the error
                                    // listener and reset() are the only places that clear it
                                    // again.
                                    isPlaying = true;
                                    new Thread() {
                                        public void run() {
                                            int currentPosition = mMediaPlayer.getCurrentPosition();
                                            int total = mMediaPlayer.getDuration();

                                            while (mMediaPlayer != null && mMediaPlayer.isPlaying() && currentPosition < total) {
                                                try {
                                                    Thread.sleep(1000);
                                                    currentPosition = mMediaPlayer.getCurrentPosition();
                                                } catch (InterruptedException e) {
                                                    return;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ((AdminDataHolder) holder).sbAdminRecording.setProgress(currentPosition);

                                                String elapsedTime = milliSecondsToTimer(currentPosition);
                                                Log.e("Duration", elapsedTime);
                                            }
                                        }
                                    }.start();
                                });
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                // setDataSource failed; showing play again lets the next tap
                                // retry, since the flag is still false.
                                e.printStackTrace();
                                ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                            }
                        }
                    }
                });

                ((AdminDataHolder) holder).tvAdminMessageTime.setText(date);
            }
        }
    }

    /**
     * Formats a duration as m:ss, with an hour part in front when there is one. Example: 65,000 ms
     * gives 0 h, 1 min and 5 s, so "1:05"; 3,725,000 ms gives 1 h with 125,000 ms left over, which
     * is 2 min and 5 s, so "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hourString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The int cast applies to the remainder, which is below 3,600,000 and fits an int, before
        // the division by 60,000.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            // The hour part appears only from one hour up; shorter durations have no hour part at
            // all.
            hourString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            // Seconds are padded to two digits, so 5 s reads ":05".
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        if (minutes < 10) {
            minutesString = "" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        finalTimerString = hourString + minutesString + ":" + secondsString;
        return finalTimerString;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messageArrayList.get(position);
        // The parsed sender id becomes the viewType passed to onCreateViewHolder; a non-numeric id
        // throws NumberFormatException here.
        return Integer.parseInt(message.getSenderId());
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    /**
     * Row for messages whose sender id equals senderID, holding the text, image and recording
     * views.
     */
    public class UserDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_timestamp)
        TextView tvTimestamp;
        @BindView(R.id.tv_user_message)
        TextView tvUserMessage;
        @BindView(R.id.iv_user_image)
        ImageView ivUserImage;
        @BindView(R.id.rl_user_message)
        RelativeLayout rlUserMessage;
        @BindView(R.id.rl_user_image)
        RelativeLayout rlUserImage;
        @BindView(R.id.cv_user_recording)
        CardView cvUserRecording;
        @BindView(R.id.iv_user_play_pause)
        ImageView ivUserPlayPause;
        @BindView(R.id.sb_user_recording)
        SeekBar sbUserRecording;
        @BindView(R.id.tv_user_recording_time)
        TextView tvUserRecordingTime;
        @BindView(R.id.tv_user_message_time)
        TextView tvUserMessageTime;

        public UserDataHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from this row's layout through the matching _ViewBinding
            // class; without this call the fields stay null and binding the row would fail.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for every other sender id, with the same set of views under the admin ids.
     */
    public class AdminDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_admin_timestamp)
        TextView tvTimestamp;
        @BindView(R.id.tv_admin_message)
        TextView tvAdminMessage;
        @BindView(R.id.iv_admin_image)
        ImageView ivAdminImage;
        @BindView(R.id.rl_admin_message)
        RelativeLayout rlAdminMessage;
        @BindView(R.id.rl_admin_image)
        RelativeLayout rlAdminImage;
        @BindView(R.id.cv_admin_recording)
        CardView cvAdminRecording;
        @BindView(R.id.iv_admin_play_pause)
        ImageView ivAdminPlayPause;
        @BindView(R.id.sb_admin_recording)
        SeekBar sbAdminRecording;
        @BindView(R.id.tv_admin_recording_time)
        TextView tvUserRecordingTime;
        @BindView(R.id.tv_admin_message_time)
        TextView tvAdminMessageTime;

        public AdminDataHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the annotated admin fields from itemView; onBindViewHolder relies on all of
            // them being set.
            ButterKnife.bind(this, itemView);
        }
    }
}
