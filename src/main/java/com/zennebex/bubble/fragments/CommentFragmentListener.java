package com.zennebex.bubble.fragments;

/**
 * Implemented by the activity hosting CommentFragment.
 */
public interface CommentFragmentListener {
    /**
     * Asked by CommentFragment when a comment item is clicked.
     */
    void refresh();
}
