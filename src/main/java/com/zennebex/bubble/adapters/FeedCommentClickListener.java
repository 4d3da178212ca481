/*
 * Opens comments for the row's post, reading its id and author name back from the text views that
 * bindPost filled.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class FeedCommentClickListener implements View.OnClickListener {

    final FeedViewHolder holder;

    FeedCommentClickListener(FeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.callback.openComments(holder.storeObjectIdView.getText().toString(), holder.usernameView.getText().toString());
    }
}
