/*
 * Renders fund transaction history rows, copying seven string fields of each FundsHistory into
 * seven TextViews. Rows are display only, with no listeners. The list is held by reference, so the
 * owning screen fills it and notifies the adapter.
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
import com.lanvirel.model.FundsHistory;

import java.util.ArrayList;

/**
 * Lists fund transactions: date and time, transaction type, type, amount, status and remark.
 */
public class AdapterFundsHistory extends RecyclerView.Adapter<AdapterFundsHistory.DataHolder> {
    Context mContext;
    ArrayList<FundsHistory> fundsHistoryArrayList;

    public AdapterFundsHistory(Context mContext, ArrayList<FundsHistory> fundsHistoryArrayList) {
        this.mContext = mContext;
        this.fundsHistoryArrayList = fundsHistoryArrayList;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_funds_history, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        // Each getter's String goes straight to setText; a null field leaves that TextView empty,
        // because TextView treats null text as empty.
        FundsHistory fundsHistory = fundsHistoryArrayList.get(position);
        holder.tvDate.setText(fundsHistory.getDate());
        holder.tvTime.setText(fundsHistory.getTime());
        holder.tvTransType.setText(fundsHistory.getTrans_type());
        holder.tvType.setText(fundsHistory.getType());
        holder.tvAmount.setText(fundsHistory.getAmount());
        holder.tvStatus.setText(fundsHistory.getStatus());
        holder.tvRemark.setText(fundsHistory.getRemark());
    }

    @Override
    public int getItemCount() {
        return fundsHistoryArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvTransType;
        TextView tvType;
        TextView tvAmount;
        TextView tvStatus;
        TextView tvRemark;

        /**
         * The lookups happen once per holder. Binding, which runs on every scroll, then only sets
         * text.
         */
        public DataHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_fund_date);
            tvTime = itemView.findViewById(R.id.tv_fund_time);
            tvTransType = itemView.findViewById(R.id.tv_fund_trans_type);
            tvType = itemView.findViewById(R.id.tv_fund_type);
            tvAmount = itemView.findViewById(R.id.tv_fund_amount);
            tvStatus = itemView.findViewById(R.id.tv_fund_status);
            tvRemark = itemView.findViewById(R.id.tv_fund_remark);
        }
    }
}
