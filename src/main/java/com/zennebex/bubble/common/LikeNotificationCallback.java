/*
 * Notifies a post's author of a like once BuddyActions.like has fetched the post, while the like's
 * own save runs separately.
 */
package com.zennebex.bubble.common;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.zennebex.bubble.parseObjects.Post;

/**
 * Receives the liked post and notifies its author of the like.
 */
class LikeNotificationCallback implements GetCallback<Post> {

    final String likerUsername;

    LikeNotificationCallback(String likerUsername) {
        this.likerUsername = likerUsername;
    }

    @Override
    public void done(Post post, ParseException e) {
        if (e != null) {
            Log.e("BuddyActions", "Like notification not sent: " + e.getMessage(), e);
            return;
        }
        // sendNotification drops this when the author username is null or equals the liker's, so
        // self-likes notify nobody.
        BuddyActions.sendNotification(post.getAuthorUsername(), post.getText(), null, "Like",
                post.getObjectId(), likerUsername);
    }
}
