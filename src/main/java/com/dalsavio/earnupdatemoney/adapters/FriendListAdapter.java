/*
 * Binds a list of Content_Network entries to item_friendlist rows, showing each entry's username
 * and mobile number with HTML markup rendered. RecyclerView calls onCreateViewHolder to inflate a
 * row and onBindViewHolder to fill it for a position. getItemCount reads the size of the list
 * passed to the constructor, which is held by reference.
 */
package com.dalsavio.earnupdatemoney.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavio.earnupdatemoney.R;
import com.dalsavio.earnupdatemoney.models.Content_Network;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ProjectViewHolder> {

    /**
     * Looks up both TextViews once per inflated row, so rebinding a recycled row does not repeat
     * the lookups.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView firstname,mailid;
        public ProjectViewHolder(View itemView) {
            super(itemView);
            firstname = (TextView) itemView.findViewById(R.id.firstname);
            mailid = (TextView) itemView.findViewById(R.id.mailid);
        }
    }

    List<Content_Network> contentList = new ArrayList<>();
    public FriendListAdapter(List<Content_Network> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendlist, parent, false);
        return new ProjectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Content_Network content = contentList.get(position);
        holder.firstname.setText(Html.fromHtml(content.getUsername()));
        // The mobile number goes into the view with id mailid.
        holder.mailid.setText(Html.fromHtml(content.getMobileNo()));
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }



}
