/*
 * Reports a click on the row's profile button with the author id and username that bindPost stored
 * in the holder.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class FeedProfileClickListener implements View.OnClickListener {

    final FeedViewHolder holder;

    FeedProfileClickListener(FeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.callback.onProfileClicked(holder.postAuthorId, holder.usernameView.getText().toString());
    }
}
