package com.zennebex.bubble.fragments;

import java.util.ArrayList;

/**
 * Must be implemented by the activity hosting ProfileFragment, or onAttach throws.
 */
public interface ProfileActionListener {

    void showPhotos(String userId);

    void openSettings();

    void openMessages(String userId, String username);

    void showBuddies(String userId, ArrayList<String> buddyNames);

    // Fired when the user clicks the posts button
    void showPosts(String userId);

    void updateColor(String colorName);

}
