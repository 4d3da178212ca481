package com.zennebex.bubble.fragments;

/**
 * Host callback told, after a profile save, whether a username was set.
 */
public interface AvailabilityListener {
    void onAvailabilityChanged(boolean newUsername);
}
