/*
 * Displays Content_SupportHistory records in item_supporthistory rows with four labelled sections:
 * subject, description, answer and status. A section's card is shown only when its source string
 * is non-empty, and the numeric status code is mapped to a word. RecyclerView's bind and count
 * callbacks read the list passed in directly.
 */
package com.dalsavio.earnupdatemoney.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Content_SupportHistory;

import java.util.ArrayList;
import java.util.List;

public class SupportHistoryAdapter extends RecyclerView.Adapter<SupportHistoryAdapter.ProjectViewHolder> {

    /**
     * Text views and cards change visibility in pairs: ticketno with cardticketno (subject), title
     * with cardtitle (description), ans with cardans and status with cardstatus.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView ticketno,title,question,ans,status;
        CardView cardticketno,cardtitle,cardquestion,cardans,cardstatus;
        public ProjectViewHolder(View itemView) {
            super(itemView);
            ticketno = (TextView) itemView.findViewById(R.id.ticketno);
            title = (TextView) itemView.findViewById(R.id.title);
            question = (TextView) itemView.findViewById(R.id.question);
            ans = (TextView) itemView.findViewById(R.id.ans);
            status = (TextView) itemView.findViewById(R.id.status);
            cardticketno=(CardView)itemView.findViewById(R.id.cardticketno);
            cardtitle=(CardView)itemView.findViewById(R.id.cardtitle);
            cardquestion=(CardView)itemView.findViewById(R.id.cardquestion);
            cardans=(CardView)itemView.findViewById(R.id.cardans);
            cardstatus=(CardView)itemView.findViewById(R.id.cardstatus);
        }
    }

    List<Content_SupportHistory> contentList = new ArrayList<>();
    public SupportHistoryAdapter(List<Content_SupportHistory> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supporthistory, parent, false);
        return new ProjectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Content_SupportHistory content = contentList.get(position);
        // Each section sets visibility in both branches, so a recycled row never keeps the shown
        // or hidden state of an earlier record.
        if (!content.getTitle().equals("")){
            holder.cardticketno.setVisibility(LinearLayout.VISIBLE);
            // Concatenating the Spanned from Html.fromHtml calls its toString, so the label line
            // gets the text with tags removed but without styling spans.
            holder.ticketno.setText("Subject : "+Html.fromHtml(content.getTitle()));
        }else{
            holder.cardticketno.setVisibility(LinearLayout.GONE);
        }
        if (!content.getQuestion().equals("")){
            holder.cardtitle.setVisibility(LinearLayout.VISIBLE);
            holder.title.setText("Description : "+Html.fromHtml(content.getQuestion()));
        }else{
            holder.cardtitle.setVisibility(LinearLayout.GONE);
        }
        if (!content.getAnswer().equals("")){
            holder.cardans.setVisibility(LinearLayout.VISIBLE);
            holder.ans.setText("Answer : "+Html.fromHtml(content.getAnswer()));
        }else{
            holder.cardans.setVisibility(LinearLayout.GONE);
        }
        if (!content.getStatus().equals("")){
            holder.cardstatus.setVisibility(LinearLayout.VISIBLE);
            // A status of "0" maps to Pending, and any other non-empty value, e.g. "1" or "2",
            // maps to Success.
            if (content.getStatus().equals("0")){
                holder.status.setText("Status : Pending");
            }else{
                holder.status.setText("Status : Success");
            }
        }else{
            holder.cardstatus.setVisibility(LinearLayout.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }



}
