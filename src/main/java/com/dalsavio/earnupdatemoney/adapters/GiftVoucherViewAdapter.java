/*
 * Shows Content_TransferHistory records in item_redeemhistory rows as labelled lines such as
 * transaction id, point, amount, charge, status and request date. Two optional sections, the
 * approved amount and the reason, are hidden when their value is an empty string and shown
 * otherwise. The constructor keeps the caller's list, and RecyclerView runs onCreateViewHolder,
 * onBindViewHolder and getItemCount against it.
 */
package com.dalsavio.earnupdatemoney.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Content_TransferHistory;

import java.util.ArrayList;
import java.util.List;

public class GiftVoucherViewAdapter extends RecyclerView.Adapter<GiftVoucherViewAdapter.ProjectViewHolder> {

    /**
     * Holds the row's text views and the two CardViews whose visibility changes per record, all
     * looked up once when the row is inflated.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView name,transaction_id,mobile_no,point,amount,charge_amount,status,charge,final_amount,reason,date;
        LinearLayout l1;
        CardView card_view_final_amount,card_view_reason;
        public ProjectViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            transaction_id = (TextView) itemView.findViewById(R.id.transaction_id);
            mobile_no = (TextView) itemView.findViewById(R.id.mobile_no);
            point = (TextView) itemView.findViewById(R.id.point);
            amount = (TextView) itemView.findViewById(R.id.amount);
            charge_amount = (TextView) itemView.findViewById(R.id.charge_amount);
            status = (TextView) itemView.findViewById(R.id.status);
            charge = (TextView) itemView.findViewById(R.id.charge);
            final_amount = (TextView) itemView.findViewById(R.id.final_amount);
            reason = (TextView) itemView.findViewById(R.id.reason);
            l1=(LinearLayout)itemView.findViewById(R.id.l1);
            card_view_final_amount=(CardView)itemView.findViewById(R.id.card_view_final_amount);
            card_view_reason=(CardView)itemView.findViewById(R.id.card_view_reason);
        }
    }

    List<Content_TransferHistory> contentList = new ArrayList<>();
    public GiftVoucherViewAdapter(List<Content_TransferHistory> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeemhistory, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Content_TransferHistory content = contentList.get(position);
        holder.name.setText(content.getName());
        // Each label is joined to its value by string concatenation, so a value of 42 shows as
        // "Transaction Id : 42".
        holder.transaction_id.setText("Transaction Id : "+content.getTransactionId());
        holder.mobile_no.setText("Mobile Id : "+content.getMobileNo());
        holder.point.setText("Point : "+content.getPoint());
        holder.amount.setText("Transaction Amount : "+content.getAmount().toString());
        holder.charge_amount.setText("Transaction Charge : "+content.getChargeAmount());
        holder.status.setText("Status : "+content.getStatus());
        // Charge value and charge type are joined with one space, e.g. charge "2" with type "Flat"
        // gives "Charge : 2 Flat".
        holder.charge.setText("Charge : "+content.getCharge()+" "+content.getChargeType());
        holder.date.setText("Requested Date : "+ content.getRequestDate());
        // Visibility is set in both branches because a recycled holder keeps the state left by its
        // earlier row. Setting only GONE would leave a later row's approved amount hidden even
        // when it has one. LinearLayout.GONE and VISIBLE are the View constants inherited through
        // LinearLayout.
        if (content.getFinalAmount().equals("")){
            holder.card_view_final_amount.setVisibility(LinearLayout.GONE);
        }else{
            holder.card_view_final_amount.setVisibility(LinearLayout.VISIBLE);
            holder.final_amount.setText("Approved Amount : "+content.getFinalAmount());
        }
        // The reason card follows the same rule: an empty string hides it, and any other value
        // shows it with the "Reason : " prefix.
        if (content.getReason().equals("")){
            holder.card_view_reason.setVisibility(LinearLayout.GONE);
        }else{
            holder.card_view_reason.setVisibility(LinearLayout.VISIBLE);
            holder.reason.setText("Reason : "+content.getReason());
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }




}
