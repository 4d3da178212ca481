/*
 * Holds one fragment_feed_item row: its views, the per-row like and comment state, and the
 * callback and context its listeners need. The constructor looks up the views and attaches the
 * profile, like and comment listeners once; FeedAdapter.bindPost then refills the fields on each
 * bind, and the listeners read them at click time, so they act on the latest bound post.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class FeedViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView profileImage;
    public ImageView sharedImage;
    public ImageView avatar;
    public TextView usernameView;
    public TextView locationView;
    public TextView commentView;
    public TextView timeView;
    /**
     * Holds the post's object id as text for the like and comment listeners.
     */
    public TextView storeObjectIdView;

    public List<String> tags;

    public Button profileButton;
    public Button likeButton;
    public Button commentButton;

    /**
     * Author object id passed to onProfileClicked.
     */
    public String postAuthorId;

    public FeedCallback callback;

    /**
     * Used by the like listener to format the count label.
     */
    public Context context;

    /**
     * Set after the first Like notification from this row; reset on each bind.
     */
    public boolean likeInFlight;
    /**
     * Usernames of likers, checked and updated against the current user's username.
     */
    public List<String> likerIds;
    public List<String> commenterIds;

    /**
     * Whether the current user likes the bound post; the like listener flips it.
     */
    public Boolean liked;
    public int commentCount;
    public int likeCount;

    public FeedViewHolder(View v, Context context, FeedCallback callback) {
        super(v);
        this.callback = callback;
        this.context = context;
        profileImage = (CircleImageView) v.findViewById(R.id.profile_picture_circle_imageView);
        sharedImage = (ImageView) v.findViewById(R.id.shared_image_imageView);
        avatar = (ImageView) v.findViewById(R.id.profile_picture_imageView);
        usernameView = (TextView) v.findViewById(R.id.username_textView);
        locationView = (TextView) v.findViewById(R.id.post_location_textView);
        commentView = (TextView) v.findViewById(R.id.comment_textView);
        timeView = (TextView) v.findViewById(R.id.post_time_textView);
        storeObjectIdView = (TextView) v.findViewById(R.id.storeObjectId);
        likeButton = (Button) v.findViewById(R.id.likeButton);
        commentButton = (Button) v.findViewById(R.id.commentButton);
        profileButton = (Button) v.findViewById(R.id.button_profile_link);

        bindProfileButton();
        bindLikeButton();
        bindCommentButton();
    }

    private void bindProfileButton() {
        profileButton.setOnClickListener(new FeedProfileClickListener(this));
    }
    private void bindCommentButton() {
        commentButton.setOnClickListener(new FeedCommentClickListener(this));
    }

    private void bindLikeButton() {
        likeButton.setOnClickListener(new FeedLikeClickListener(this));
    }



}
