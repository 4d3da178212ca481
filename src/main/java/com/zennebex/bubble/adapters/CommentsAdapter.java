/*
 * Shows a list of Comment objects, one comments_item row each. onCreateViewHolder inflates a row
 * and hands it the callback taken from the context; onBindViewHolder passes to bindComment, which
 * clears the recycled row and then fills the photo or initials avatar, the shared photo and the
 * text fields. There is one row type.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Comment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds comments into comments_item rows. The context must implement CommentsAdapterCallback.
 */
public class CommentsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Comment> comments;

    private CommentsAdapterCallback callback;

    public CommentsAdapter(Context context, List<Comment> comments) {
        this.comments = comments;
        this.context = context;
        // A context that does not implement the callback makes the constructor throw
        // ClassCastException, rethrown with a new message.
        try {
            this.callback = (CommentsAdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    public int getItemCount() {
        return comments.size();
    }

    /**
     * RecyclerView.Adapter's default type is 0 for every position, matching the single row layout.
     */
    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
        // viewType is ignored; every row uses comments_item.
        return createCommentViewHolder(parent, viewType);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CommentViewHolder.
        bindComment((CommentViewHolder) holder, position);

    }

    /**
     * Scratch field shared by all rows; each bind without a profile picture overwrites it before
     * building that row's avatar.
     */
    private String initials;

    public void bindComment(CommentViewHolder holder, int position) {

        final Comment comment = comments.get(position);
        // A recycled holder still shows the previous comment, so every view is reset first and
        // only the branches below make the right ones visible again.
        holder.profileImage.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.INVISIBLE);
        holder.sharedImage.setImageDrawable(null);
        holder.usernameView.setText(null);
        holder.timeView.setText(null);
        holder.locationView.setText(null);
        holder.commentView.setText(null);
        Log.w("DEV", "" + holder.userId);

        // Picked at random from the material palette on each bind, so a commenter's avatar colour
        // can change when the row is rebound.
        int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getRandomColor();

        String usernameUrl = comment.getProfilePicUrl();
        // With a picture URL, Picasso loads it at 52 by 52 pixels, center-cropped; without one, an
        // initials avatar is drawn instead.
        if (usernameUrl != null) {
            holder.profileImage.setVisibility(View.VISIBLE);
            Picasso.with(holder.profileImage.getContext())
                    .load(usernameUrl)
                    .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).resize(52, 52).centerCrop().into(holder.profileImage);

        } else {
            holder.avatar.setVisibility(View.VISIBLE);

            String fullName = comment.getCommenter();
            if (fullName != null) {
                // Trimming and splitting on runs of spaces turns "  Ann   Lee " into ["Ann",
                // "Lee"], and two or more words give the first letters of the first two, here
                // "AL".
                String[] split = fullName.trim().split(" +");
                if (split.length != 1) {
                    initials = split[0].substring(0, 1) + split[1].substring(0, 1);
                } else {
                    // A single word takes its first two characters, or its only one.
                    initials = split[0].substring(0, Math.min(2, split[0].length()));
                }
            } else {
                initials = "NA";
            }
            // The builder uppercases the text, so the single word "anna" gives "an", shown as
            // "AN".
            com.amulyakhare.textdrawable.TextDrawable drawable = com.amulyakhare.textdrawable.TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(30)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .build(initials, color);
            holder.avatar.setImageDrawable(drawable);
        }
        String sharedUrl = comment.getPhotoUrl();
        // The shared photo keeps its own size, and its view is removed from the layout when the
        // comment has none.
        if (sharedUrl != null) {
            holder.sharedImage.setVisibility(View.VISIBLE);
            Picasso.with(holder.sharedImage.getContext())
                    .load(sharedUrl)
                    .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).into(holder.sharedImage);
        } else {
            holder.sharedImage.setVisibility(View.GONE);
        }

        holder.usernameView.setText(comment.getCommenter());
        holder.locationView.setText(comment.getLocationName());
        holder.commentView.setText(comment.getComment());
        holder.timeView.setText(comment.getTimeAgo());

    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comments_item, parent, false);
        return new CommentViewHolder(view, callback);
    }

}
