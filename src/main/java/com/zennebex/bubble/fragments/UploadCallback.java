package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Result of the photo upload; only a failure is shown to the user.
 */
class UploadCallback implements SaveCallback {
    final CommentFragment commentFragment;

    UploadCallback(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            //do nothing
        } else {
            // commentFragment.getActivity() can be null if the fragment was detached before the upload
            // ended.
            Toast.makeText(commentFragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
