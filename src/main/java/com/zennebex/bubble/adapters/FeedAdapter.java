/*
 * Binds Post objects into fragment_feed_item rows for a RecyclerView. createPostViewHolder
 * inflates a row, records the current Parse user and builds a FeedViewHolder whose listeners
 * report clicks through the FeedCallback cast from the context. bindPost stores the row being
 * bound in the holder field, resets every view and per-row counter, then fills images, text, like
 * and comment buttons through helpers that read that field. The sort order chooses whether the
 * time slot shows age or points.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Post;
import com.squareup.picasso.Picasso;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Post> posts;
    /**
     * Cast from the context in the constructor; package-private so PostPhotoClickListener can
     * reach openPost.
     */
    FeedCallback callback;
    /**
     * Only x is read, as the target width for shared photos.
     */
    private Point screenSize;
    /**
     * Must be non-null, since bindPost calls equals on it; "Popular_posts" swaps the post's age
     * for its points.
     */
    private String sortOrder;
    /**
     * Row currently being bound; bindPost sets it first, and setInitialsAvatar, setLikeButton and
     * setCommentButton read it, so those helpers must only run from bindPost.
     */
    private FeedViewHolder holder;

    public FeedAdapter(Context context, List<Post> listPosts, Point screenSize, String sortOrder) {
        this.context = context;
        this.posts = listPosts;
        this.screenSize = screenSize;
        this.sortOrder = sortOrder;
        // A context that does not implement FeedCallback makes the constructor throw
        // ClassCastException with a new message.
        try {
            this.callback = (FeedCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    public int getItemCount() {
        // A null list shows an empty feed instead of throwing.
        return posts != null ? posts.size() : 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
        return createPostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPost((FeedViewHolder) holder, position);
    }

    /**
     * Scratch value shared across rows, overwritten before each initials avatar is built.
     */
    private String initials;
    /**
     * Set in createPostViewHolder, which runs before any bind; read when a post has likers or
     * commenters.
     */
    private ParseUser currentUser;


    public void bindPost(FeedViewHolder holder, int position) {
        final Post post = posts.get(position);
        this.holder = holder;
        // Holders are recycled, so each view still shows the last post until it is reset here.
        this.holder.profileImage.setVisibility(View.INVISIBLE);
        this.holder.avatar.setVisibility(View.INVISIBLE);
        this.holder.avatar.setImageDrawable(null);
        this.holder.sharedImage.setImageDrawable(null);
        this.holder.usernameView.setText(null);
        this.holder.commentButton.setText(null);
        this.holder.timeView.setText(null);
        this.holder.locationView.setText(null);
        this.holder.likeButton.setText(null);
        this.holder.commentView.setText(null);
        this.holder.storeObjectIdView.setText(null);

        this.holder.commentButton.setBackgroundResource(R.drawable.buttonshape_grey);
        this.holder.likeButton.setBackgroundResource(R.drawable.buttonshape_grey);

        // Per-row state the like listener reads; resetting likeInFlight lets a rebound row send
        // its Like notification again.
        this.holder.liked = false;
        this.holder.likerIds = new ArrayList<>();
        this.holder.likeCount = 0;
        this.holder.commenterIds = new ArrayList<>();
        this.holder.likeInFlight = false;
        this.holder.commentCount = 0;
        this.holder.tags = new ArrayList<>();

        String usernameUrl = post.getProfilePicUrl();
        // A profile picture URL loads into the circular view at 100 by 100, center-cropped;
        // otherwise an initials avatar is drawn.
        if (usernameUrl != null) {
            this.holder.profileImage.setVisibility(View.VISIBLE);
            Picasso.with(this.holder.profileImage.getContext())
                    .load(usernameUrl)
                    .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).resize(100, 100).centerCrop().into(this.holder.profileImage);
        } else {
            setInitialsAvatar(post);
        }
        String sharedUrl = post.getPhotoUrl();
        if (sharedUrl != null) {
            this.holder.sharedImage.setVisibility(View.VISIBLE);
            Picasso.with(this.holder.sharedImage.getContext())
                    .load(sharedUrl)
                    .error(R.drawable.ic_error).resize(screenSize.x, 0).placeholder(R.drawable.ic_stub).into(this.holder.sharedImage);
            this.holder.sharedImage.setOnClickListener(new PostPhotoClickListener(this, post));
        } else {
            this.holder.sharedImage.setVisibility(View.GONE);
        }

        this.holder.usernameView.setText(post.getAuthorUsername());
        this.holder.locationView.setText(post.getLocationName());
        this.holder.commentView.setText(post.getText());
        // For popular posts the time slot shows points, so 12 points reads "12BP".
        if (!sortOrder.equals("Popular_posts")) {
            this.holder.timeView.setText(post.getTimeAgo());

        } else {
            this.holder.timeView.setText(post.getPoints() + "BP");
        }
        // The post id is kept in this view; the comment and like listeners read it back from its
        // text at click time.
        this.holder.storeObjectIdView.setText(post.getObjectId());
        String objectId = this.holder.storeObjectIdView.getText().toString();
        // Read by the profile listener; a null author makes this line throw.
        this.holder.postAuthorId = posts.get(position).getAuthor().getObjectId();
        setLikeButton(post, objectId);
        setCommentButton(post, objectId);

        checkTags(post);



    }

    private void setInitialsAvatar(Post post) {
        // The avatar is only drawn while it is empty; bindPost empties it, so each post gets its
        // own.
        if (this.holder.avatar.getDrawable() == null) {
            // A new random palette colour is chosen each time a row without a picture is drawn.
            int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getRandomColor();
            this.holder.avatar.setVisibility(View.VISIBLE);
            String fullName = post.getAuthorUsername();
            if (fullName != null) {
                String[] split = fullName.trim().split(" +");
                if (split.length != 1) {
                    // A name with spaces takes the first letter of each of its first two words, so
                    // "Ann Lee" gives "AL". A single word takes its first two characters, or its
                    // only one.
                    initials = split[0].substring(0, 1) + split[1].substring(0, 1);
                } else {
                    initials = split[0].substring(0, Math.min(2, split[0].length()));
                }
            } else {
                initials = "NA";
            }
            com.amulyakhare.textdrawable.TextDrawable drawable = com.amulyakhare.textdrawable.TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(30)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .build(initials, color);
            this.holder.avatar.setImageDrawable(drawable);
        }
    }

    private void setLikeButton(Post post, String objectId) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.like_icon_white);
        // setCompoundDrawables draws at each drawable's bounds, so 5% of the intrinsic size sets
        // the icon size: a 480 px icon becomes 24 px.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.05),
                (int) (drawable.getIntrinsicHeight() * 0.05)
        );
        ScaleDrawable sd = new ScaleDrawable(drawable, 0, holder.likeButton.getWidth(), holder.likeButton.getHeight());

        // getDrawable returns the wrapped icon itself, so the button shows it with the 5% bounds
        // set above.
        holder.likeButton.setCompoundDrawables(sd.getDrawable(), null, null, null);

        // Without a liker list, the row stays unliked and grey from the reset in bindPost.
        if (post.getLikers() != null) {
            holder.likerIds = post.getLikers();
            // Likers are stored by username, so the match uses the current user's username.
            if (holder.likerIds.contains(currentUser.getUsername())) {
                holder.liked = true;
                holder.likeButton.setBackgroundResource(R.drawable.buttonshape_pink);
            } else {
                holder.liked = false;
                holder.likeButton.setBackgroundResource(R.drawable.buttonshape_grey);
            }
        }

        holder.likeCount = post.getLikeCount();
        String formatLikes = context.getString(R.string.format_comments_likes, holder.likeCount);
        if (holder.likeCount != 0) {
            holder.likeButton.setText(formatLikes);
        } else {
            holder.likeButton.setText(formatLikes);
        }

    }

    private void setCommentButton(Post post, String objectId) {
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.comment_icon_white);
        // The comment icon uses 8% of its intrinsic size, so a 300 px icon becomes 24 px.
        drawable2.setBounds(0, 0, (int) (drawable2.getIntrinsicWidth() * 0.08),
                (int) (drawable2.getIntrinsicHeight() * 0.08)
        );
        ScaleDrawable sd = new ScaleDrawable(drawable2, 0, holder.commentButton.getWidth(), holder.commentButton.getHeight());
        holder.commentButton.setCompoundDrawables(sd.getDrawable(), null, null, null);

        holder.commentCount = post.getCommentCount();

        // The comment button turns pink only when the current user's username is among the
        // commenters.
        if (post.getCommenters() != null) {
            holder.commenterIds = post.getCommenters();
            if (holder.commenterIds.contains(currentUser.getUsername())) {
                holder.commentButton.setBackgroundResource(R.drawable.buttonshape_pink);
            } else {
                holder.commentButton.setBackgroundResource(R.drawable.buttonshape_grey);
            }
        }
        String formatComments = context.getString(R.string.format_comments_likes, holder.commentCount);
        holder.commentButton.setText(formatComments);

    }

    private void checkTags(Post p) {
        if (p.getMentioned() != null && p.getMentioned().size() != 0) {

        }
    }

    public FeedViewHolder createPostViewHolder(ViewGroup parent,
                                                        int viewType) {
        // Refreshed for each new holder; bindPost's helpers compare liker and commenter names
        // against it.
        currentUser = ParseUser.getCurrentUser();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_feed_item, parent, false);
        FeedViewHolder holder = new FeedViewHolder(view, context, callback);
        view.setTag(holder);
        return holder;
    }

    public Post getPost(int position) {
        return posts.get(position);
    }


}
