package com.zennebex.bubble.adapters;

// Implemented by the activity so the adapter can report profile clicks
public interface AdapterCallback {
    /**
     * Receives the clicked user's id and the name shown on the row.
     */
    void onProfileClicked(String id, String name);
}
