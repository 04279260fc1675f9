/*
 * Lists the game types of one market and forwards taps to GameTypeClick, except a tap that would
 * open a bid already closed today. The market info and the chosen betting date are fixed at
 * construction. The check runs at tap time against the device's current date, so the same row can
 * be blocked on one day and allowed on another.
 */
package com.lanvirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.R;
import com.lanvirel.model.GameType;
import com.lanvirel.model.MatkaGameInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Lists a market's game types (open/close). A tap reaches the callback unless it picks an "OPEN"
 * type for today on a market whose default bidding game is "close", the same rule
 * SPDPTPActivity.onGameDateClick applies to dates.
 */
public class AdapterGameType extends RecyclerView.Adapter<AdapterGameType.DataHolder> {
    Context mContext;
    ArrayList<GameType> gameTypeArrayList;
    GameTypeClick gameTypeClick;
    MatkaGameInfo matkaGameInfo;
    /**
     * Compared as text with today in dd/MM/yyyy form, so it must use that exact format with
     * zero-padded day and month, or it never matches and no type is blocked.
     */
    String bettingDate;

    public AdapterGameType(Context mContext, ArrayList<GameType> gameTypeArrayList, GameTypeClick gameTypeClick,
                           MatkaGameInfo matkaGameInfo, String bettingDate) {
        this.mContext = mContext;
        this.gameTypeArrayList = gameTypeArrayList;
        this.gameTypeClick = gameTypeClick;
        this.matkaGameInfo = matkaGameInfo;
        this.bettingDate = bettingDate;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_game_type, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        GameType gameType = gameTypeArrayList.get(position);
        holder.tvGameTypeName.setText(gameType.getName());

        holder.itemView.setOnClickListener(v -> {
            // Locale.US keeps the digits Western whatever the device locale, so the formatted
            // string can equal bettingDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
            // All three conditions must hold to block: the default game is exactly "close", the
            // name contains upper-case "OPEN", and the betting date is today. An OPEN type on any
            // other date still goes through.
            if (matkaGameInfo.getDefault_bidding_game().equals("close") && gameType.getName().contains("OPEN") && bettingDate.equals(currentDate)) {
                Toast.makeText(mContext, mContext.getString(R.string.row_game_type_closed), Toast.LENGTH_SHORT).show();
            } else {
                gameTypeClick.onGameTypeClick(gameType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameTypeArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvGameTypeName;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvGameTypeName = itemView.findViewById(R.id.tv_game_type_name);
        }
    }

    public interface GameTypeClick {
        void onGameTypeClick(GameType gameType);
    }
}
