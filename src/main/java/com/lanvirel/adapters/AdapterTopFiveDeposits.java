/*
 * Displays recent deposit rows, each showing a user name, an amount and an elapsed-time text taken
 * unchanged from a TopFiveDeposits entry. The adapter does no formatting or limiting, so it shows
 * however many entries the caller's list holds.
 */
package com.lanvirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.R;
import com.lanvirel.model.TopFiveDeposits;

import java.util.ArrayList;

/**
 * Lists the recent deposits: user name, amount and how long ago.
 */
public class AdapterTopFiveDeposits extends RecyclerView.Adapter<AdapterTopFiveDeposits.DataHolder> {
    Context mContext;
    ArrayList<TopFiveDeposits> topFiveDepositsArrayList;

    public AdapterTopFiveDeposits(Context mContext, ArrayList<TopFiveDeposits> topFiveDepositsArrayList) {
        this.mContext = mContext;
        this.topFiveDepositsArrayList = topFiveDepositsArrayList;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_top_five_deposits, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        TopFiveDeposits topFiveDeposits = topFiveDepositsArrayList.get(position);
        holder.tvUserName.setText(topFiveDeposits.getUserName());
        holder.tvDepositAmount.setText(topFiveDeposits.getDepositAmount());
        // Shown as given; any unit or wording comes with the data.
        holder.tvOpenDays.setText(topFiveDeposits.getOpenDays());
    }

    @Override
    public int getItemCount() {
        return topFiveDepositsArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvDepositAmount;
        TextView tvOpenDays;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_deposit_user_name);
            tvDepositAmount = itemView.findViewById(R.id.tv_deposit_amount);
            tvOpenDays = itemView.findViewById(R.id.tv_deposit_open_days);
        }
    }
}
