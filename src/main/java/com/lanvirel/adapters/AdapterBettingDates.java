/*
 * Lists betting dates in a RecyclerView and marks each row "Bet Open" or "Bet Close" by comparing
 * the row's date with today and with the settings passed to the constructor. A tap on an open row
 * passes its BettingDates to the GameDateClick callback, while a tap on a closed row only shows a
 * toast. The status is decided in onBindViewHolder, and the click handler later reads it back from
 * the row's status text.
 */
package com.lanvirel.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.R;
import com.lanvirel.model.BettingDates;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterBettingDates extends RecyclerView.Adapter<AdapterBettingDates.DataHolder> {
    Context mContext;
    ArrayList<BettingDates> bettingDatesArrayList;
    GameDateClick gameDateClick;
    /**
     * "next_date" closes today's row for every game type; any other value leaves the decision to
     * gameType and defaultBiddingGame.
     */
    String defaultBiddingDate;
    String defaultBiddingGame;
    String gameType;

    public AdapterBettingDates(Context mContext, ArrayList<BettingDates> bettingDatesArrayList,
                               GameDateClick gameDateClick, String defaultBiddingDate, String defaultBiddingGame, String gameType) {
        this.mContext = mContext;
        this.bettingDatesArrayList = bettingDatesArrayList;
        this.gameDateClick = gameDateClick;
        this.defaultBiddingDate = defaultBiddingDate;
        this.defaultBiddingGame = defaultBiddingGame;
        this.gameType = gameType;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_betting_dates, parent, false);
        return new DataHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        BettingDates bettingDates = bettingDatesArrayList.get(position);
        holder.tvGameDate.setText(bettingDates.getDate1());
        holder.tvGameDay.setText(bettingDates.getDay());
        Date currentTime = Calendar.getInstance().getTime();
        // Today is formatted as dd/MM/yyyy so it can be compared as a string with getDate1; a row
        // date in any other format never matches and is treated as not today.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDate = sdf.format(currentTime);
        // equals is called on the stored setting, so a null defaultBiddingDate throws here.
        if (defaultBiddingDate.equals("next_date")) {
            if (bettingDates.getDate1().equals(currentDate)) {
                holder.tvGameStatus.setText("Bet Close");
                holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else {
                holder.tvGameStatus.setText("Bet Open");
                holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
            }
        } else {
            // With any setting other than "next_date", today's row closes only when gameType is
            // JODI, HALF_SANGAM or FULL_SANGAM and defaultBiddingGame is "close". For example, a
            // JODI row dated today shows Bet Open with "open" and Bet Close with "close"; rows for
            // other dates are always open.
            if (bettingDates.getDate1().equals(currentDate)) {
                if (gameType.equals("JODI") || gameType.equals("HALF_SANGAM") || gameType.equals("FULL_SANGAM")) {
                    if (defaultBiddingGame.equals("close")) {
                        holder.tvGameStatus.setText("Bet Close");
                        holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    } else {
                        holder.tvGameStatus.setText("Bet Open");
                        holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                    }
                } else {
                    holder.tvGameStatus.setText("Bet Open");
                    holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                }
            } else {
                holder.tvGameStatus.setText("Bet Open");
                holder.tvGameStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
            }
        }

        holder.itemView.setOnClickListener(v -> {
            // The choice rests on the exact "Bet Close" text set above, so the label here and the
            // labels above must change together.
            if (holder.tvGameStatus.getText().equals("Bet Close")) {
                Toast.makeText(mContext, "Betting is colsed for today", Toast.LENGTH_SHORT).show();
            } else {
                gameDateClick.onGameDateClick(bettingDates);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bettingDatesArrayList.size();
    }

    /**
     * Holder for one date row: date, weekday and open or closed status.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_game_date)
        TextView tvGameDate;
        @BindView(R.id.tv_game_day)
        TextView tvGameDay;
        @BindView(R.id.tv_game_status)
        TextView tvGameStatus;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the BettingDates of an open row that the user taps.
     */
    public interface GameDateClick {
        void onGameDateClick(BettingDates bettingDates);
    }

}
