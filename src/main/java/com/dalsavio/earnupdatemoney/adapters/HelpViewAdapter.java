/*
 * Renders Content_Faq entries as question-and-answer rows from the item_help layout. Title and
 * answer both pass through Html.fromHtml, so markup in the stored text shows as styled text. The
 * list given to the constructor is read on each bind and count.
 */
package com.dalsavio.earnupdatemoney.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Content_Faq;

import java.util.ArrayList;
import java.util.List;

public class HelpViewAdapter extends RecyclerView.Adapter<HelpViewAdapter.ProjectViewHolder> {

    /**
     * Finds the two TextViews once when a row is inflated.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,ans;
        public ProjectViewHolder(View itemView) {
            super(itemView);
            // The title text goes into the view with id title, held in the field named textView.
            textView = (TextView) itemView.findViewById(R.id.title);
            ans = (TextView) itemView.findViewById(R.id.ans);
        }
    }

    List<Content_Faq> contentList = new ArrayList<>();
    public HelpViewAdapter(List<Content_Faq> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new ProjectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Content_Faq content = contentList.get(position);
        holder.textView.setText(Html.fromHtml(content.getTitle()));
        holder.ans.setText(Html.fromHtml(content.getAnswer()));
    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }



}
