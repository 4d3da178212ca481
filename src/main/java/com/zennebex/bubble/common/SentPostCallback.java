package com.zennebex.bubble.common;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.zennebex.bubble.parseObjects.Post;

import java.util.List;

/**
 * Runs once a new post is saved: counts it on its author, notifies the mentioned users, stores
 * the event that the post announces (if any), then tells the caller.
 */
class SentPostCallback implements SaveCallback {

    final Post post;
    final List<String> mentioned;
    final boolean isEvent;
    final String eventName;
    final String eventDate;
    final SaveCallback callback;

    SentPostCallback(Post post, List<String> mentioned, boolean isEvent, String eventName,
                     String eventDate, SaveCallback callback) {
        this.post = post;
        this.mentioned = mentioned;
        this.isEvent = isEvent;
        this.eventName = eventName;
        this.eventDate = eventDate;
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        // A failed save skips the count, the mentions and the event, but the caller is still told,
        // with the same exception.
        if (e != null) {
            Log.e("BuddyActions", "Post not saved: " + e.getMessage(), e);
        } else {
            // The author's post count, shown as "Pops" on their profile.
            ParseUser author = ParseUser.getCurrentUser();
            // With no signed-in user the count is not raised, but the mentions and the event still
            // go out.
            if (author != null) {
                author.increment("posts");
                // Failures of these follow-up saves are only logged. The caller is told without
                // waiting for them and never hears of them.
                author.saveInBackground(new ErrorLogCallback("Counting the post"));
            }
            if (mentioned != null) {
                for (String username : mentioned) {
                    // One notification per list entry, so a name listed twice is notified twice.
                    BuddyActions.sendNotification(username, post.getText(), null, "Mention",
                            post.getObjectId(), post.getAuthorUsername());
                }
            }
            if (isEvent) {
                // Found by the event section of the people search, by name or place.
                ParseObject event = ParseObject.create("Event");
                event.put("eventName", eventName);
                event.put("eventDate", eventDate);
                event.put("locationName", post.getLocationName());
                event.put("location", post.get("location"));
                event.put("author", post.getAuthor());
                // The event keeps a pointer to its post as well as the post's place and author.
                event.put("post", post);
                event.saveInBackground(new ErrorLogCallback("Saving the event"));
            }
        }
        if (callback != null) {
            callback.done(e);
        }
    }
}
