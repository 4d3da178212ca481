/*
 * Opens the post's photo through the adapter's callback; the post is captured when bindPost
 * attaches this listener, which happens only for posts with a photo URL.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

import com.zennebex.bubble.parseObjects.Post;

class PostPhotoClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final Post post;

    PostPhotoClickListener(FeedAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.openPost(post.getPhotoUrl());
    }
}
