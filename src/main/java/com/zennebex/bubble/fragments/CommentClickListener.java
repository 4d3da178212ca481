/*
 * Click handler for a feed item's comment button: it sends the post's objectId and the username
 * shown in the fragment to the host activity's ResultListener.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final FeedItemFragment fragment;
    final String storedID;

    CommentClickListener(FeedItemFragment feedItemFragment, String storedID) {
        this.fragment = feedItemFragment;
        this.storedID = storedID;
    }

    @Override
    public void onClick(View v) {
        // The username is read from the TextView when the click happens, so it is whatever
        // bindPost last put there.
        fragment.listener.onResult(storedID, fragment.usernameText.getText().toString());
    }
}
