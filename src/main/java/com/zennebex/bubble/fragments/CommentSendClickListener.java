/*
 * Submits the typed comment through CommentFragment.submitComment when the send button is tapped.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class CommentSendClickListener implements View.OnClickListener {
    final CommentFragment commentFragment;

    CommentSendClickListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onClick(View view) {
                commentFragment.submitComment();
                // Runs after submitComment, which reads the text. It also runs when that method
                // only shows a toast.
                commentFragment.commentText.getText().clear();
    }
}
