/*
 * Click handler for one's own profile's message button that asks the host to show that user's
 * posts.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PostsClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    PostsClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.listener.showPosts(profile.userId);
    }
}
