/*
 * Shows chat messages in a RecyclerView and picks one of two row layouts by comparing each
 * message's sender id with the user id kept in preferences. A row shows text, an image loaded with
 * Glide, or a voice recording, depending on which message fields are non-null. All voice rows
 * share one MediaPlayer plus the isPlaying and loadedVoiceUrl fields. A tap on a row with nothing
 * loaded sets a data source and calls prepareAsync; later taps on the same URL pause or resume it.
 * onCreateViewHolder must run before any bind, because it sets senderID and creates the player
 * that the click handlers use.
 */
package com.lanvirel.adapters;

import android.content.Context;
import android.media.MediaPlayer;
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
import com.lanvirel.utils.PreferenceUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AdapterUserMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    ArrayList<Message> messageArrayList;
    /**
     * A single player for every voice row, so only one recording is loaded at a time. A tap on a
     * row whose URL differs from loadedVoiceUrl resets it.
     */
    MediaPlayer mMediaPlayer;
    /**
     * The local user's id, parsed again each time a holder is created. A view type equal to it
     * selects the user layout.
     */
    int senderID;
    /**
     * This is written by click handlers, the prepared listener and the error listener of both row
     * kinds. A recording loaded from a user row therefore affects taps on admin rows.
     */
    boolean isPlaying = false;
    // The voice URL the player holds, so a tap on another message loads that one
    String loadedVoiceUrl;

    /**
     * The list is kept by reference and read on every count and bind, so it has to match what the
     * RecyclerView was last told about.
     */
    public AdapterUserMessage(Context context, ArrayList<Message> messageArrayList) {
        mContext = context;
        this.messageArrayList = messageArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Integer.parseInt throws NumberFormatException if the stored id is null or not numeric,
        // so holder creation fails in that case.
        senderID = Integer.parseInt(new PreferenceUtils(mContext).getUserId());
        // One player is shared by every row, created with the first holder.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // viewType is the message's sender id from getItemViewType. For example, with a stored id
        // of 42, a message from sender 42 gets the user layout and a message from sender 7 gets
        // the admin layout.
        if (viewType == senderID) {
            return new UserDataHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_user_message, parent, false));
        } else {
            return new AdminDataHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_admin_message, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messageArrayList.get(position);

        // msgTime is parsed as epoch milliseconds and formatted in the device time zone, for
        // example as 3:07 PM. A missing or non-numeric msgTime makes Long.parseLong throw.
        SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a", Locale.US);
        String currentDateTimeString2 = sdf2.format(new Date(Long.parseLong(message.getMsgTime())));

        // Text takes precedence over image, and image over voice, so any message with neither text
        // nor image URL is shown as a recording. Each branch sets the visibility of all three
        // containers because recycled holders may still show the layout of an earlier message.
        if (holder instanceof UserDataHolder) {
            if (message.getMessage() != null) {
                UserDataHolder userDataHolder = (UserDataHolder) holder;
                userDataHolder.rlUserMessage.setVisibility(View.VISIBLE);
                userDataHolder.rlUserImage.setVisibility(View.GONE);
                userDataHolder.cvUserRecording.setVisibility(View.GONE);
                userDataHolder.tvUserMessage.setText(message.getMessage());
                userDataHolder.tvUserTimestamp.setText(currentDateTimeString2);
            } else if (message.getImageUrl() != null) {
                UserDataHolder userDataHolder = (UserDataHolder) holder;
                userDataHolder.rlUserMessage.setVisibility(View.GONE);
                userDataHolder.cvUserRecording.setVisibility(View.GONE);
                userDataHolder.rlUserImage.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously into the row's ImageView.
                Glide.with(mContext).load(message.getImageUrl()).into(userDataHolder.ivUserImage);
            } else {
                UserDataHolder userDataHolder = (UserDataHolder) holder;
                userDataHolder.rlUserMessage.setVisibility(View.GONE);
                userDataHolder.rlUserImage.setVisibility(View.GONE);
                userDataHolder.cvUserRecording.setVisibility(View.VISIBLE);
                // Progress starts from zero because a recycled holder may still show the position
                // of a recording bound earlier.
                userDataHolder.sbUserRecording.setProgress(0);

                // The listener is replaced on every bind, and the lambda captures this message and
                // holder, so a tap always acts on the message currently bound.
                userDataHolder.ivUserPlayPause.setOnClickListener(view -> {
                    // When another message's URL is loaded, the shared player is reset and marked
                    // unloaded. For example, with A loaded, a tap on B skips both the pause and
                    // the resume paths and reaches the load branch below.
                    if (isPlaying && !Objects.equals(message.getVoiceUrl(), loadedVoiceUrl)) {
                        mMediaPlayer.reset();
                        isPlaying = false;
                    }
                    // A tap while the loaded recording plays pauses it and shows the play icon.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                    } else {
                        // isPlaying turns true once a source is prepared and is not reset here, so
                        // it means "loaded" rather than "playing now". A tap on another message or
                        // a load error resets it.
                        if (isPlaying) {
                            mMediaPlayer.start();
                            ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                            // Polls the player once a second from a background thread and copies
                            // the position in milliseconds to the seek bar, whose max is the
                            // duration. The loop ends once playback pauses or stops, or the
                            // position reaches the duration.
                            Thread UpdateSongTime = new Thread() {
                                public void run() {
                                    int current_position = 0;
                                    int total = mMediaPlayer.getDuration();
                                    current_position = mMediaPlayer.getCurrentPosition();
                                    while (mMediaPlayer != null && mMediaPlayer.isPlaying() && current_position < total) {
                                        try {
                                            Thread.sleep(1000);
                                            current_position = mMediaPlayer.getCurrentPosition();
                                        } catch (InterruptedException locErr1) {
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ((UserDataHolder) holder).sbUserRecording.setProgress(current_position);
                                        updateUserRecordingView(((UserDataHolder) holder), current_position);
                                    }
                                }
                            };
                            UpdateSongTime.start();
                            ((UserDataHolder) holder).sbUserRecording.setProgress(mMediaPlayer.getCurrentPosition());
                        }
                    }
                    // Reached when nothing is loaded for this row: on the first tap, after a tap
                    // on another URL, or after a load error.
                    if (!isPlaying) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.start();
                        } else {
                            ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause));
                            try {
                                // reset() takes the player back to idle from any state (a load
                                // still preparing, or a failed one), as setDataSource needs idle.
                                mMediaPlayer.reset();
                                // An IOException from setDataSource is caught below, which puts
                                // the play icon back and leaves isPlaying false.
                                mMediaPlayer.setDataSource(message.getVoiceUrl());
                                // The URL is recorded before preparation completes. Because
                                // isPlaying stays false until prepared, a second tap during
                                // preparation comes back to this branch and starts the load again.
                                loadedVoiceUrl = message.getVoiceUrl();
                                // A source that fails to load leaves the row ready for another
                                // tap.
                                mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    mMediaPlayer.reset();
                                    isPlaying = false;
                                    ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                                    // Returning true marks the error as handled, so the player
                                    // does not go on to call an OnCompletionListener.
                                    return true;
                                });
                                // prepareAsync fetches the source off the main thread, and
                                // playback starts once it is prepared.
                                mMediaPlayer.setOnPreparedListener(mp -> {
                                    mMediaPlayer.setVolume(0.5f, 0.5f);
                                    ((UserDataHolder) holder).sbUserRecording.setMax(mMediaPlayer.getDuration());
                                    mMediaPlayer.start();
                                    // This is set only once the source is prepared, so taps during
                                    // loading never take the pause or resume path.
                                    isPlaying = true;
                                    Thread UpdateSongTime = new Thread() {
                                        public void run() {
                                            int current_position = 0;
                                            int total = mMediaPlayer.getDuration();
                                            current_position = mMediaPlayer.getCurrentPosition();
                                            while (mMediaPlayer != null && mMediaPlayer.isPlaying() && current_position < total) {
                                                try {
                                                    Thread.sleep(1000);
                                                    current_position = mMediaPlayer.getCurrentPosition();
                                                } catch (InterruptedException locErr1) {
                                                    return;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ((UserDataHolder) holder).sbUserRecording.setProgress(current_position);
                                                updateUserRecordingView(((UserDataHolder) holder), current_position);
                                            }
                                        }
                                    };
                                    UpdateSongTime.start();
                                });
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                // The stack trace is printed and the icon reverted, and the player
                                // stays in its reset state for the next tap.
                                e.printStackTrace();
                                ((UserDataHolder) holder).ivUserPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                            }
                        }
                    }
                });

                // Voice rows show their time in this view rather than in the text timestamp view.
                userDataHolder.tvUserMessageTime.setText(currentDateTimeString2);
            }
        } else {
            // Admin rows follow the same content precedence and shared-player logic as user rows,
            // but no polling thread runs here. The seek bar is set only when the recording
            // resumes, and its max is set when prepared.
            if (message.getMessage() != null) {
                AdminDataHolder adminDataHolder = (AdminDataHolder) holder;
                adminDataHolder.rlAdminMessage.setVisibility(View.VISIBLE);
                adminDataHolder.rlAdminImage.setVisibility(View.GONE);
                adminDataHolder.cvAdminRecording.setVisibility(View.GONE);
                adminDataHolder.tvAdminMessage.setText(message.getMessage());
                adminDataHolder.tvAdminTimestamp.setText(currentDateTimeString2);
            } else if (message.getImageUrl() != null) {
                AdminDataHolder adminDataHolder = (AdminDataHolder) holder;
                adminDataHolder.rlAdminMessage.setVisibility(View.GONE);
                adminDataHolder.cvAdminRecording.setVisibility(View.GONE);
                adminDataHolder.rlAdminImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(message.getImageUrl()).into(adminDataHolder.ivAdminImage);
            } else {
                AdminDataHolder adminDataHolder = (AdminDataHolder) holder;
                adminDataHolder.rlAdminMessage.setVisibility(View.GONE);
                adminDataHolder.rlAdminImage.setVisibility(View.GONE);
                adminDataHolder.cvAdminRecording.setVisibility(View.VISIBLE);
                adminDataHolder.sbAdminRecording.setProgress(0);

                adminDataHolder.ivAdminPlayPause.setOnClickListener(view -> {
                    // A user recording loaded earlier also counts as another URL here, since both
                    // row kinds share loadedVoiceUrl and the player.
                    if (isPlaying && !Objects.equals(message.getVoiceUrl(), loadedVoiceUrl)) {
                        mMediaPlayer.reset();
                        isPlaying = false;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                    } else if (isPlaying) {
                        // Resumes the loaded recording and copies its current position to the seek
                        // bar once.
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
                                    isPlaying = true;
                                });
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                ((AdminDataHolder) holder).ivAdminPlayPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play));
                            }
                        }
                    }
                });
                adminDataHolder.tvAdminMessageTime.setText(currentDateTimeString2);
            }
        }
    }

    /**
     * Formats a duration as [h:]m:ss, where only the seconds are padded. For example, 3,725,000 ms
     * gives hours 1, minutes 2 and seconds 5, so the result is 1:2:05. 65,000 ms gives 1:05.
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3,600,000 and fits in an int. The
        // division by 60,000 then happens in int arithmetic.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            hoursString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + hoursString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    private void updateUserRecordingView(UserDataHolder holder, int mCurrentPosition) {
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the sender id itself, so onCreateViewHolder can compare it directly
        // with senderID. A sender id that is not numeric makes parseInt throw.
        return Integer.parseInt(messageArrayList.get(position).getSenderId());
    }

    /**
     * Holds the views of a message sent by the local user. The fields are package-private so that
     * AdapterUserMessage$UserDataHolder_ViewBinding, in the same package, can assign them.
     */
    public class UserDataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user_timestamp)
        TextView tvUserTimestamp;
        @BindView(R.id.tv_user_message)
        TextView tvUserMessage;
        @BindView(R.id.tv_user_message_time)
        TextView tvUserMessageTime;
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

        public UserDataHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through AdapterUserMessage$UserDataHolder_ViewBinding.
            // The returned Unbinder is not kept, so unbind is not called from here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of a message from any other sender. Its fields are filled by
     * AdapterUserMessage$AdminDataHolder_ViewBinding, just as the user holder's are.
     */
    public class AdminDataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_admin_timestamp)
        TextView tvAdminTimestamp;
        @BindView(R.id.tv_admin_message)
        TextView tvAdminMessage;
        @BindView(R.id.tv_admin_message_time)
        TextView tvAdminMessageTime;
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

        public AdminDataHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
