/*
 * Holds one search result row. It has the name view and two alternative picture views: a circular
 * one for a stored profile photo and a plain one for a drawn name image. It also keeps the user,
 * its object id and the position recorded at bind time. SearchResultsAdapter fills these public
 * fields directly.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public de.hdodenhof.circleimageview.CircleImageView circleImage;
    public ImageView image;
    public String userId;
    public ParseUser user;
    public int position;

    public SearchResultViewHolder(View itemView) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.profile_name);
        image = (ImageView) itemView.findViewById(R.id.profile_picture_aroundMe);
        circleImage = (CircleImageView) itemView.findViewById(R.id.profile_picture_aroundMe2);
    }
}
