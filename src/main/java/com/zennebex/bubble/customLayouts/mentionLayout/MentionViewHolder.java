/*
 * Holder for one mention row. It caches the avatar and name views and sets a click listener that
 * reports the row's name to the callback.
 */
package com.zennebex.bubble.customLayouts.mentionLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.R;

import de.hdodenhof.circleimageview.CircleImageView;

class MentionViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView avatar;
    public TextView nameView;

    public MentionViewHolder(View itemView, AdapterCallback callback) {
        super(itemView);

        avatar = (CircleImageView)itemView.findViewById(R.id.mention_image_view);
        nameView = (TextView) itemView.findViewById(R.id.mention_name_view);

        itemView.setOnClickListener(new MentionClickListener(this, callback));
    }

}
