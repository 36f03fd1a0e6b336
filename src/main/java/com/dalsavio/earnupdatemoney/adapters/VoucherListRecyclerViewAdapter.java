/*
 * Shows Content_DomesticExchange offers in voucherlist_item rows. Each row's icon is loaded with
 * Glide tied to the hosting Fragment_GiftCard_List, with the rate shown beside its currency and
 * the point cost beside it. Tapping a row's card sends that offer's charge, charge type, point,
 * name and currency as strings to a RedeemitemViewClickListener. The listener sits in a static
 * field, so every instance of this adapter shares it.
 */
package com.dalsavio.earnupdatemoney.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.fragments.Fragment_GiftCard_List;
import com.dalsavio.earnupdatemoney.itemclicklistener.RedeemitemViewClickListener;
import com.dalsavio.earnupdatemoney.models.Content_DomesticExchange;

import java.util.ArrayList;
import java.util.List;

public class VoucherListRecyclerViewAdapter extends RecyclerView.Adapter<VoucherListRecyclerViewAdapter.ProjectViewHolder> {
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView appicon;
        TextView rate, pointvalue;

        CardView card_view;
        LinearLayout l1;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            appicon = (ImageView) itemView.findViewById(R.id.appicon);
            rate = (TextView) itemView.findViewById(R.id.rate);
            pointvalue = (TextView) itemView.findViewById(R.id.pointvalue);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            l1 = (LinearLayout) itemView.findViewById(R.id.l1);
        }
    }

    List<Content_DomesticExchange> contentList = new ArrayList<>();
    /**
     * Host fragment, used only as the owner of Glide requests.
     */
    Fragment_GiftCard_List fragment;

    public VoucherListRecyclerViewAdapter(List<Content_DomesticExchange> contentList, Fragment_GiftCard_List fragment, RedeemitemViewClickListener myImageViewClickListener) {
        this.contentList = contentList;
        this.fragment = fragment;
        imageViewClickListener = myImageViewClickListener;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voucherlist_item, parent, false);
        return new ProjectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Content_DomesticExchange content = contentList.get(position);
        // Glide.with(fragment) ties each image request to the fragment's lifecycle.
        Glide.with(fragment).load(content.getAppIcon())
                .into(holder.appicon);
        // For example, rate 10 with currency "USD" shows "10 USD", and point 500 shows "500
        // Points".
        holder.rate.setText(content.getRate().toString()+" "+content.getCurrency());
        holder.pointvalue.setText(content.getPoint().toString()+" Points");
        // Each bind replaces the card's click listener, so a recycled card reports the record most
        // recently bound to it.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Charge and point go through String.valueOf. The last argument is always an empty
                // string.
                imageViewClickListener.ImageViewListClicked(String.valueOf(content.getCharge()),content.getChargeType(),String.valueOf(content.getPoint()),content.getName(),content.getCurrency(),"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * The constructor overwrites this static field, so every instance calls the listener given to
     * the most recently constructed adapter.
     */
    public static RedeemitemViewClickListener imageViewClickListener;


}
