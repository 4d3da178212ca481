/*
 * Holds the profile card's views: the name, the post count, the read-only about-me text with its
 * EditText counterpart, and the view whose background takes the user's color. The about-me click
 * and focus listeners swap the two about-me views.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennebex.bubble.R;

class ProfileViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView pops;
    public TextView aboutMeView;
    public EditText aboutMeEdit;
    public View background;

    public ProfileViewHolder(View itemView){
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.fullUserName);
        pops = (TextView) itemView.findViewById(R.id.popCountTextView);
        aboutMeView = (TextView) itemView.findViewById(R.id.aboutme_textbox_Display);
        aboutMeEdit = (EditText) itemView.findViewById(R.id.aboutme_textbox_Edit);
        background = itemView.findViewById(R.id.user_background_color);

    }

}
