package com.zennebex.bubble.common;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.zennebex.bubble.parseObjects.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the commented post: counts the comment on it and notifies its author, the earlier
 * commenters and the users mentioned in the comment.
 */
class CommentPostCallback implements GetCallback<Post> {

    final String commentText;
    final String commenterUsername;
    final String postUsername;

    /**
     * @param postUsername author of the post as the caller knows it, used when the post has none
     */
    CommentPostCallback(String commentText, String commenterUsername, String postUsername) {
        this.commentText = commentText;
        this.commenterUsername = commenterUsername;
        this.postUsername = postUsername;
    }

    @Override
    public void done(Post post, ParseException e) {
        if (e != null) {
            Log.e("BuddyActions", "Comment not counted on post: " + e.getMessage(), e);
            return;
        }
        // Read before the commenter is added below, so this is the list as it was before this
        // comment.
        List<String> earlierCommenters = post.getCommenters();

        // Counted separately from the comment's own save, which was started at the same time.
        post.increment("comments");
        post.increment("points");
        post.addUnique("commenters", commenterUsername);
        post.saveInBackground(new ErrorLogCallback("Counting the comment"));

        String author = post.getAuthorUsername() != null ? post.getAuthorUsername() : postUsername;
        // Starts with the commenter, so they are never told of their own comment.
        List<String> notified = new ArrayList<>();
        notified.add(commenterUsername);
        // Order matters: an author who is also mentioned gets only "Comment", and an earlier
        // commenter who is mentioned gets only "commentResponse".
        notify(author, "Comment", post, notified);
        if (earlierCommenters != null) {
            for (String commenter : earlierCommenters) {
                notify(commenter, "commentResponse", post, notified);
            }
        }
        for (String mentioned : BuddyActions.findMentions(commentText)) {
            notify(mentioned, "Mention", post, notified);
        }
    }

    /**
     * Sends one notification per user, so nobody hears of the same comment twice.
     */
    private void notify(String username, String type, Post post, List<String> notified) {
        if (username != null && !notified.contains(username)) {
            notified.add(username);
            BuddyActions.sendNotification(username, post.getText(), null, type, post.getObjectId(),
                    commenterUsername);
        }
    }
}
