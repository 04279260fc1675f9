/*
 * Shows starline game rows with name, time, result and message, colouring the message green when
 * is_betting_on is "1" and red otherwise. Only the play button has a listener. While betting is
 * on, it hands the row's StarlineGameInfo to the callback; otherwise it shows the shared
 * bidding-closed dialog. The context must be an Activity for that dialog path.
 */
package com.lanvirel.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.R;
import com.lanvirel.model.StarlineGameInfo;
import com.lanvirel.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Lists the starline games with their time, result and message. Play reaches the callback only
 * while is_betting_on is "1"; otherwise the bidding-closed dialog shows.
 */
public class AdapterStarlineGames extends RecyclerView.Adapter<AdapterStarlineGames.DataHolder> {
    Context mContext;
    ArrayList<StarlineGameInfo> starlineGameInfoArrayList;
    StarlineButtonPlayClick starlineButtonPlayClick;

    public AdapterStarlineGames(Context mContext, ArrayList<StarlineGameInfo> starlineGameInfoArrayList,
                                StarlineButtonPlayClick starlineButtonPlayClick) {
        this.mContext = mContext;
        this.starlineGameInfoArrayList = starlineGameInfoArrayList;
        this.starlineButtonPlayClick = starlineButtonPlayClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_starline_games, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        StarlineGameInfo starlineGameInfo = starlineGameInfoArrayList.get(position);
        holder.tvGameName.setText(starlineGameInfo.getName());
        holder.tvGameTime.setText(starlineGameInfo.getTime());
        holder.tvGameResult.setText(starlineGameInfo.getResult());
        holder.tvGameMsg.setText(starlineGameInfo.getMsg());
        // Only the exact string "1" means betting is on; "0" or "true" both give red.
        // is_betting_on must not be null.
        if (starlineGameInfo.getIs_betting_on().equals("1")) {
            holder.tvGameMsg.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        } else {
            holder.tvGameMsg.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }

        // Uses the info captured when the row was bound, so it reflects the data as of the last
        // bind.
        holder.btnPlayGame.setOnClickListener(v -> {
            if (starlineGameInfo.getIs_betting_on().equals("1")) {
                starlineButtonPlayClick.onStarlineButtonPlayClick(starlineGameInfo);
            } else {
                CommonUtils.showBiddingClosedDialog((Activity) mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return starlineGameInfoArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        TextView tvGameTime;
        TextView tvGameResult;
        TextView tvGameMsg;
        Button btnPlayGame;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tv_starline_game_name);
            tvGameTime = itemView.findViewById(R.id.tv_starline_game_time);
            tvGameResult = itemView.findViewById(R.id.tv_starline_game_result);
            tvGameMsg = itemView.findViewById(R.id.tv_starline_game_msg);
            btnPlayGame = itemView.findViewById(R.id.btn_starline_play_game);
        }
    }

    /**
     * Receives the whole game object. StarlineGameInfo is Serializable, so the receiver can pass
     * it in an Intent extra.
     */
    public interface StarlineButtonPlayClick {
        void onStarlineButtonPlayClick(StarlineGameInfo starlineGameInfo);
    }
}
