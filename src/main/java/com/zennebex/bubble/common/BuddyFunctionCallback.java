package com.zennebex.bubble.common;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Result of a buddy Cloud function. The server changed the current user's buddy lists, so the
 * cached current user is fetched again; when asked to, the other user is also notified.
 */
class BuddyFunctionCallback implements FunctionCallback<Object> {

    final String function;
    final String notifyUsername;
    final String notificationType;
    final String senderUsername;

    /**
     * @param function         name of the Cloud function, for the log
     * @param notifyUsername   user to notify when the function changed something, or null
     * @param notificationType type of that notification
     * @param senderUsername   username shown as its sender
     */
    BuddyFunctionCallback(String function, String notifyUsername, String notificationType,
                          String senderUsername) {
        this.function = function;
        this.notifyUsername = notifyUsername;
        this.notificationType = notificationType;
        this.senderUsername = senderUsername;
    }

    @Override
    public void done(Object changed, ParseException e) {
        // On failure the other user is not notified and the cached user is not fetched again.
        if (e != null) {
            Log.e("BuddyActions", function + " failed: " + e.getMessage(), e);
            return;
        }
        // The functions answer true when they changed the lists and false when nothing was to do.
        if (notifyUsername != null && Boolean.TRUE.equals(changed)) {
            // No post and no message, so the push uses the standard sentence of the type.
            BuddyActions.sendNotification(notifyUsername, null, null, notificationType, null,
                    senderUsername);
        }
        // Fetched even when nothing changed. The current user is null when they logged out before
        // the answer came.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            currentUser.fetchInBackground();
        }
    }
}
