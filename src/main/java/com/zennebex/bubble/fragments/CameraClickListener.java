/*
 * Forwards a tap on the comment screen's picture button to CommentFragment.takePicture, which
 * starts the camera for a new photo.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final CommentFragment commentFragment;

    CameraClickListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onClick(View view) {
                commentFragment.takePicture();
    }
}
