/*
 * Handles the result of CommentFragment.loadComments' background query. On success, the list
 * replaces the fragment's comments under a new adapter. On failure, the error is toasted. Either
 * way, the spinner stops and the background reflects whether comments exist.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.CommentsAdapter;
import com.zennebex.bubble.parseObjects.Comment;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class CommentsLoadCallback implements FindCallback<Comment> {
    final CommentFragment commentFragment;

    CommentsLoadCallback(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void done(List<Comment> commentList, ParseException e) {
        if(e == null){
            commentFragment.comments = commentList;
            commentFragment.adapter = new CommentsAdapter(commentFragment.getActivity(),commentList);
            commentFragment.commentList.setAdapter(commentFragment.adapter);
            commentFragment.commentList.scrollToPosition(commentFragment.comments.size()-1);
        }else{
            Toast.makeText(commentFragment.getActivity(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs for both outcomes, ending any refresh spinner started by startLoading.
        commentFragment.stopLoading();
        // After a failed load, comments keeps its previous value, so an earlier list still decides
        // the background.
        if(commentFragment.comments != null && commentFragment.comments.size() != 0){
            commentFragment.commentList.setBackgroundResource(R.color.clouds);
        }else {
            commentFragment.commentList.setBackgroundResource(R.drawable.street);
        }
    }
}
