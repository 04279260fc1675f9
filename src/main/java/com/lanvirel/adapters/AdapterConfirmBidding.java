/*
 * Displays a read-only list of bids, one row per BiddingInfo showing digit, points and game type,
 * with no click handling. It binds straight from the list passed in, so the row count is that
 * list's size at each layout pass.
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
import com.lanvirel.model.BiddingInfo;

import java.util.ArrayList;

/**
 * Lists the bids in the confirm dialog: digit, points and open/close.
 */
public class AdapterConfirmBidding extends RecyclerView.Adapter<AdapterConfirmBidding.DataHolder> {
    Context mContext;
    /**
     * Kept by reference, so entries added to the caller's list after construction appear once the
     * adapter is notified.
     */
    ArrayList<BiddingInfo> biddingInfoArrayList;

    public AdapterConfirmBidding(Context mContext, ArrayList<BiddingInfo> biddingInfoArrayList) {
        this.mContext = mContext;
        this.biddingInfoArrayList = biddingInfoArrayList;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirm_bidding, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        // The patti value is not shown on this row; only the three other fields are bound.
        BiddingInfo biddingInfo = biddingInfoArrayList.get(position);
        holder.tvBiddingDigit.setText(biddingInfo.getBiddingDigit());
        holder.tvBiddingPoints.setText(biddingInfo.getBiddingPoints());
        holder.tvBiddingGameType.setText(biddingInfo.getBiddingGameType());
    }

    @Override
    public int getItemCount() {
        return biddingInfoArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvBiddingDigit;
        TextView tvBiddingPoints;
        TextView tvBiddingGameType;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvBiddingDigit = itemView.findViewById(R.id.tv_confirm_bidding_digit);
            tvBiddingPoints = itemView.findViewById(R.id.tv_confirm_bidding_points);
            tvBiddingGameType = itemView.findViewById(R.id.tv_confirm_bidding_game_type);
        }
    }
}
