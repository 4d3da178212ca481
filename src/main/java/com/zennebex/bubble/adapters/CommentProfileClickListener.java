/*
 * Click handler for a comment row's profile link, keeping the CommentViewHolder that installed it.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class CommentProfileClickListener implements View.OnClickListener {

    final CommentViewHolder viewHolder;

    CommentProfileClickListener(CommentViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
    }
}
