package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.customLayouts.swipe.TouchCallbackListener;

/**
 * Swipe callback that has the host activity close the comments when the card is swiped away.
 */
class TouchCallback implements TouchCallbackListener {
    final CommentFragment commentFragment;

    TouchCallback(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onDismiss(View v, Object data) {
        // listener is set in onAttach, so this assumes the fragment is still attached.
        commentFragment.listener.closeComments();
    }

    @Override
    public boolean isSwipeable(Object data) {
        return true;
    }
}
