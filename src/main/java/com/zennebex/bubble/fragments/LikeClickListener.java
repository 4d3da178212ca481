/*
 * Toggles a like on one post. Each click sends a like or an unlike through BuddyActions and does
 * not wait for an answer. It then flips the owner fragment's isLiked flag, moves likeCount by one,
 * and redraws the button's colour and count label.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.BuddyActions;
import com.parse.ParseUser;

class LikeClickListener implements View.OnClickListener {
    final FeedItemFragment owner;
    final String postId;

    LikeClickListener(FeedItemFragment owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isLiked) {
            BuddyActions.like(postId);
            owner.likeButton.setBackgroundResource(R.drawable.buttonshape_pink);
            owner.isLiked = true;
            owner.likeCount++;
            // The label is rebuilt from the format string. For example, a likeCount of 4 becomes 5
            // and is formatted into format_comments_likes.
            String num = owner.getActivity().getString(R.string.format_comments_likes, owner.likeCount);
            owner.likeButton.setText(num);
        } else {
            // The unlike call passes the current user's toString() value together with the post
            // id.
            BuddyActions.unlikePost(ParseUser.getCurrentUser().toString(), postId);
            owner.likeButton.setBackgroundResource(R.drawable.buttonshape_grey);
            owner.isLiked = false;
            owner.likeCount--;
            String num = owner.getActivity().getString(R.string.format_comments_likes, owner.likeCount);
            owner.likeButton.setText(num);
        }
    }
}
