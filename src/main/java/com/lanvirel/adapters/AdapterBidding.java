/*
 * Shows a list of bids, one row per BiddingInfo with its digit, points and game type, plus a
 * delete icon on each row. The adapter keeps the caller's list itself, so the owning screen edits
 * that list and notifies the adapter. A delete tap only reports the row's index through
 * DeleteBidding; the adapter removes nothing itself.
 */
package com.lanvirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.R;
import com.lanvirel.model.BiddingInfo;

import java.util.ArrayList;

/**
 * Lists the bids added on a board: digit, points and open/close. The delete icon hands the row's
 * position to the callback, which removes it.
 */
public class AdapterBidding extends RecyclerView.Adapter<AdapterBidding.DataHolder> {
    Context mContext;
    /**
     * The caller's own list, not a copy, so the row count and contents follow whatever the owner
     * does to it.
     */
    ArrayList<BiddingInfo> biddingInfoArrayList;
    DeleteBidding deleteBidding;

    public AdapterBidding(Context mContext, ArrayList<BiddingInfo> biddingInfoArrayList, DeleteBidding deleteBidding) {
        this.mContext = mContext;
        this.biddingInfoArrayList = biddingInfoArrayList;
        this.deleteBidding = deleteBidding;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bidding, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        BiddingInfo biddingInfo = biddingInfoArrayList.get(position);
        holder.tvBiddingDigit.setText(biddingInfo.getBiddingDigit());
        holder.tvBiddingPoints.setText(biddingInfo.getBiddingPoints());
        holder.tvBiddingGameType.setText(biddingInfo.getBiddingGameType());
        // Reads the position at tap time rather than capturing position at bind time, so after an
        // earlier row is deleted this row reports its current index, e.g. the row bound at 3
        // reports 2.
        holder.ivDeleteBidding.setOnClickListener(v -> deleteBidding.onDeleteBidding(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return biddingInfoArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvBiddingDigit;
        TextView tvBiddingPoints;
        TextView tvBiddingGameType;
        ImageView ivDeleteBidding;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvBiddingDigit = itemView.findViewById(R.id.tv_bidding_digit);
            tvBiddingPoints = itemView.findViewById(R.id.tv_bidding_points);
            tvBiddingGameType = itemView.findViewById(R.id.tv_bidding_game_type);
            ivDeleteBidding = itemView.findViewById(R.id.iv_delete_bidding);
        }
    }

    /**
     * Implemented by the screen that owns the list, which removes the entry at the given index and
     * refreshes the adapter.
     */
    public interface DeleteBidding {
        void onDeleteBidding(int position);
    }
}
