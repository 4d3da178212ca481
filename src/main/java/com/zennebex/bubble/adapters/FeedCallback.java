/*
 * Actions that the feed's click listeners report to the hosting context.
 */
package com.zennebex.bubble.adapters;

public interface FeedCallback {
    void openPost(String photoUrl);
    void openComments(String eventId, String username);
    void onProfileClicked(String userId, String username);
}
