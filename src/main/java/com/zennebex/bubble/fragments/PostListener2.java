package com.zennebex.bubble.fragments;

/**
 * Implemented by the activity hosting CommentFragment.
 */
public interface PostListener2 {
    /**
     * Asked by CommentFragment when a comment item is clicked.
     */
    void refresh();
}
