/*
 * Holds the views of one comments_item row for CommentsAdapter, which fills them on each bind. The
 * holder is built once per inflated row: it looks up every view, keeps the adapter's callback and
 * attaches the profile-link listener, so later binds only change content.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;

import de.hdodenhof.circleimageview.CircleImageView;

class CommentViewHolder extends RecyclerView.ViewHolder {

    public String userId;
    public CircleImageView profileImage;
    public ImageView sharedImage;
    public ImageView avatar;
    public TextView usernameView;
    public TextView locationView;
    public TextView commentView;
    public TextView timeView;
    public Button profileLinkButton;
    public CommentsAdapterCallback callback;

    public CommentViewHolder(View v, CommentsAdapterCallback adapterCallback) {
        super(v);

        this.callback = adapterCallback;
        // The circular photo and the plain avatar share one slot; the adapter shows the photo when
        // a URL exists and the initials avatar otherwise.
        profileImage = (CircleImageView) v.findViewById(R.id.profile_picture_circle_imageView);
        sharedImage = (ImageView) v.findViewById(R.id.shared_image_imageView);
        avatar = (ImageView) v.findViewById(R.id.profile_picture_imageView);
        usernameView = (TextView) v.findViewById(R.id.username_textView);
        locationView = (TextView) v.findViewById(R.id.post_location_textView);
        commentView = (TextView) v.findViewById(R.id.comment_textView);
        timeView = (TextView) v.findViewById(R.id.post_time_textView);
        profileLinkButton = (Button) v.findViewById(R.id.button_comment_profile_link);
        // Runs after the lookups, so profileLinkButton is set before a listener is attached.
        setupListeners();
    }

    private void setupListeners() {
        profileLinkButton.setOnClickListener(new CommentProfileClickListener(this));
    }

}
