package com.zennebex.bubble.fragments;

/**
 * Implemented by the activity hosting CommentFragment.
 */
public interface CommentFragmentListener {
    /**
     * Asked by CommentFragment when its card is swiped away.
     */
    void closeComments();
}
