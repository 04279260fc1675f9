/*
 * Binds each market's name, result, open and close times and message into a row. The message is
 * green when bidding_status is "1" and red for any other value. Two buttons report the tapped
 * market to separate callbacks: info always, play only while bidding is open. The status comes
 * from the MatkaGameInfo captured at bind time, so a change only shows after the entry is updated
 * and the row rebound.
 */
package com.lanvirel.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.R;
import com.lanvirel.model.MatkaGameInfo;
import com.lanvirel.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Lists the markets with their result, bid times and message. Play reaches the callback only while
 * the market's bidding_status is "1"; otherwise the bidding-closed dialog shows.
 */
public class AdapterMatkaGame extends RecyclerView.Adapter<AdapterMatkaGame.DataHolder> {
    /**
     * Must be an Activity, because the closed-bidding branch casts it to one.
     */
    Context mContext;
    ArrayList<MatkaGameInfo> matkaGameInfoArrayList;
    ButtonInfoClick buttonInfoClick;
    ButtonPlayClick buttonPlayClick;

    public AdapterMatkaGame(Context mContext, ArrayList<MatkaGameInfo> matkaGameInfoArrayList,
                            ButtonInfoClick buttonInfoClick, ButtonPlayClick buttonPlayClick) {
        this.mContext = mContext;
        this.matkaGameInfoArrayList = matkaGameInfoArrayList;
        this.buttonInfoClick = buttonInfoClick;
        this.buttonPlayClick = buttonPlayClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_matka_game, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        MatkaGameInfo info = matkaGameInfoArrayList.get(position);
        holder.tvGameName.setText(info.getName());
        holder.tvGameResult.setText(info.getResult());
        holder.tvOpenTime.setText(info.getOpen_time());
        holder.tvCloseTime.setText(info.getClose_time());
        holder.tvGameMsg.setText(info.getMsg());
        // bidding_status must be non-null here. Only the exact string "1" counts as open, so "0"
        // or an empty string both give red.
        if (info.getBidding_status().equals("1")) {
            holder.tvGameMsg.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        } else {
            holder.tvGameMsg.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }

        holder.btnGameInfo.setOnClickListener(v -> buttonInfoClick.onButtonInfoClick(info));
        // The same check repeats at tap time on the captured info, so a bound row's colour and its
        // button behaviour agree.
        holder.btnPlayGame.setOnClickListener(v -> {
            if (info.getBidding_status().equals("1")) {
                buttonPlayClick.onButtonPlayClick(info);
            } else {
                CommonUtils.showBiddingClosedDialog((Activity) mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matkaGameInfoArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        TextView tvGameResult;
        TextView tvOpenTime;
        TextView tvCloseTime;
        TextView tvGameMsg;
        ImageView btnGameInfo;
        Button btnPlayGame;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tv_matka_game_name);
            tvGameResult = itemView.findViewById(R.id.tv_matka_game_result);
            tvOpenTime = itemView.findViewById(R.id.tv_matka_open_time);
            tvCloseTime = itemView.findViewById(R.id.tv_matka_close_time);
            tvGameMsg = itemView.findViewById(R.id.tv_matka_game_msg);
            btnGameInfo = itemView.findViewById(R.id.btn_matka_game_info);
            btnPlayGame = itemView.findViewById(R.id.btn_matka_play_game);
        }
    }

    /**
     * Called on every info tap, with no status check.
     */
    public interface ButtonInfoClick {
        void onButtonInfoClick(MatkaGameInfo info);
    }

    public interface ButtonPlayClick {
        void onButtonPlayClick(MatkaGameInfo info);
    }
}
