/*
 * Toggles the like on a feed row. Each click calls BuddyActions to like or unlike the post, then
 * updates the holder's liked flag, liker list, count, label and background locally.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.BuddyActions;
import com.parse.ParseUser;

class FeedLikeClickListener implements View.OnClickListener {

    final FeedViewHolder holder;

    FeedLikeClickListener(FeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // liked is a Boolean; bindPost sets it false, so it is never null for a bound row.
        if (!holder.liked) {
            BuddyActions.likePost(holder.storeObjectIdView.getText().toString());

            holder.liked = true;
            holder.likerIds.add(ParseUser.getCurrentUser().getUsername());
            // A count of 3 becomes 4 here and returns to 3 on unlike, shown through the shared
            // format string.
            holder.likeCount++;
            String formatLikes = holder.context.getString(R.string.format_comments_likes, holder.likeCount);
            holder.likeButton.setText(formatLikes);
            holder.likeButton.setBackgroundResource(R.drawable.buttonshape_pink);
            if (!holder.likeInFlight) {
                // The notification goes to the post author's name, read from the row's username
                // view.
                BuddyActions.sendNotification(holder.usernameView.getText().toString(), null, null, "Like", holder.storeObjectIdView.getText().toString(), ParseUser.getCurrentUser().getUsername());
                // One Like notification a row: liking again after an unlike sends no second one.
                holder.likeInFlight = true;
            }


        } else {
            // The user is passed here as toString(), while the liker list uses getUsername().
            BuddyActions.unlikePost(ParseUser.getCurrentUser().toString(), holder.storeObjectIdView.getText().toString());

            holder.liked = false;
            holder.likerIds.remove(ParseUser.getCurrentUser().getUsername());
            holder.likeCount--;
            String formatLikes = holder.context.getString(R.string.format_comments_likes, holder.likeCount);
            holder.likeButton.setText(formatLikes);
            holder.likeButton.setBackgroundResource(R.drawable.buttonshape_grey);
        }
    }

}
