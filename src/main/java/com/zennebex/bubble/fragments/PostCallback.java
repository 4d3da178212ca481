/*
 * Callback for the single-post query: on success it hands the Post to bindPost; on error it shows
 * the error message in a long toast and binds nothing.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.parseObjects.Post;
import com.parse.GetCallback;
import com.parse.ParseException;

class PostCallback implements GetCallback<Post> {

    final FeedItemFragment fragment;

    PostCallback(FeedItemFragment feedItemFragment) {
        fragment = feedItemFragment;
    }

    @Override
    public void done(Post post, ParseException e) {
        if (e != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        } else fragment.bindPost(post);
    }

}
