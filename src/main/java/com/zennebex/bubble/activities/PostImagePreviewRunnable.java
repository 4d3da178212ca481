package com.zennebex.bubble.activities;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.PostFragment;

/**
 * Runs after the new-post camera returns (request 300): the post screen shows the photo it asked
 * the camera to write.
 */
class PostImagePreviewRunnable implements Runnable {
    final HomeActivity activity;

    PostImagePreviewRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Object fragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_home_content_main);
        if (fragment instanceof PostFragment) {
            ((PostFragment) fragment).showImagePreview();
        }
    }
}
