/*
 * Callbacks a host activity must implement so SettingsFragment can open its other screens.
 */
package com.zennebex.bubble.fragments;

public interface SettingsInteractionListener {
    void showEditProfile(boolean initial);

    void openBlockedUsersList();
}
