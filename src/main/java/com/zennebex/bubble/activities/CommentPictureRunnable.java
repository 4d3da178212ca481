package com.zennebex.bubble.activities;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.CommentFragment;

/**
 * Runs after the comment camera returns (request 600): the comment screen shows the photo it
 * asked the camera to write.
 */
class CommentPictureRunnable implements Runnable {
    final HomeActivity activity;

    CommentPictureRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Object fragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_home_content_main);
        if (fragment instanceof CommentFragment) {
            ((CommentFragment) fragment).showPicture();
        }
    }
}
