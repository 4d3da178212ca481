/*
 * Holds a user row's name view, circular photo view and plain initials view, plus the user id set
 * while binding. The constructor attaches one UserClickHandler for the holder's lifetime. That
 * handler reads userId and the name text at click time, so the adapter must fill both before a
 * click can report the right user.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;

import de.hdodenhof.circleimageview.CircleImageView;

class UserViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public de.hdodenhof.circleimageview.CircleImageView circleImage;
    public ImageView image;

    String userId;

    public UserViewHolder(View itemView, final AdapterCallback callback){
        super(itemView);


        name = (TextView) itemView.findViewById(R.id.profile_name);
        image = (ImageView) itemView.findViewById(R.id.profile_picture_aroundMe);
        circleImage = (CircleImageView) itemView.findViewById(R.id.profile_picture_aroundMe2);

        itemView.setOnClickListener(new UserClickHandler(this, callback));


    }

}
