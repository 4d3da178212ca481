/*
 * Shows one post as a feed card. newInstance stores an objectId and a flag as arguments, onCreate
 * reads them back, and onCreateView measures the screen and, for the "post" flag, starts a
 * background Parse query. PostCallback hands the fetched Post to bindPost, which first resets
 * every view and per-post field through bindViews. It then fills the profile image (remote picture
 * or generated initials), the shared photo, the text fields and the like and comment buttons.
 * bindPost relies on rootView and screenSize, so it can only run after onCreateView.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.parseObjects.Post;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FeedItemFragment extends Fragment {
    private Button commentButton;
    private String itemId;
    private String flag;
    private View rootView;
    private CircleImageView profilePictureCircle;
    private ImageView sharedImageView, profileImageView;
    private TextView storeIdText, timeText, locationText, commentText;
    /**
     * Package-private because CommentClickListener reads its text on click.
     */
    TextView usernameText;
    private Point screenSize;
    private String initials;
    /**
     * Set in onAttach from the host activity; the comment click handler reports through it.
     */
    ResultListener listener;
    /**
     * Package-private like-state fields: bindViews resets them to false, 0 and null, and
     * bindLikeButton sets them from the post.
     */
    Boolean isLiked;
    int likeCount;
    private List<String> commenterIds, likerIds;
    Button likeButton;

    /*
     * Create a new instance of FeedItemFragment
     */
    public static FeedItemFragment newInstance(String feedItemId, String flag) {
        // The "flag" and "objectId" keys must match the ones onCreate reads back.
        FeedItemFragment fragment = new FeedItemFragment();
        Bundle argsBundle = new Bundle();
        argsBundle.putString("flag", flag);
        argsBundle.putString("objectId", feedItemId);
        fragment.setArguments(argsBundle);
        return fragment;
    }

    /*
     * Setup post comments
     */
    private void setupComments() {

    }

    /*
     * Bind post to Views
     */
    void bindPost(Post post) {
        // Bind UI
        bindViews();

        // load shared image URL from post
        final String profilePictureUrl, sharedImageUrl;

        //if exists, load profile picture, otherwise, show initials
        if (post.getProfilePicUrl() != null) {
            // A non-null picture URL shows the circular view; the initials view stays INVISIBLE,
            // as bindViews left it.
            profilePictureUrl = post.getProfilePicUrl();
            profilePictureCircle.setVisibility(View.VISIBLE);

            // Picasso loads asynchronously into the circle, cropping to 100x100 and showing the
            // stub until the load finishes or the error icon if it fails.
            Picasso.with(profilePictureCircle.getContext())
                    .load(profilePictureUrl)
                    .error(R.drawable.ic_error)
                    .placeholder(R.drawable.ic_stub)
                    .resize(100, 100)
                    .centerCrop()
                    .into(profilePictureCircle);
        } else {
            // Without a picture URL, the initials view is shown instead and the circle stays
            // hidden.
            bindProfileImage(post);
        }

        sharedImageUrl = post.getPhotoUrl();

        // The width is twice the converted screen width; a height of 0 lets Picasso keep the
        // image's aspect ratio. A post without a photo collapses the view with GONE, so it takes
        // no space.
        if (sharedImageUrl != null) {
            sharedImageView.setVisibility(View.VISIBLE);
            Picasso.with(this.sharedImageView.getContext())
                    .load(sharedImageUrl)
                    .error(R.drawable.ic_error)
                    .resize(screenSize.x * 2, 0)
                    .placeholder(R.drawable.ic_stub)
                    .into(this.sharedImageView);
        } else
            sharedImageView.setVisibility(View.GONE);

        // bind username, location, comments, and time
        usernameText.setText(post.getAuthorUsername());
        locationText.setText(post.getLocationName());
        commentText.setText(post.getText());
        timeText.setText(post.getTimeAgo());
        storeIdText.setText(post.getObjectId());

        // storedID is read back from storeIdText, so it equals the post's objectId as text; both
        // button listeners capture this value.
        String storedID = storeIdText.getText().toString();
        //bind like button
        bindLikeButton(post, storedID);
        //bind comment button
        bindCommentButton(post, storedID);
    }

    private void bindCommentButton(Post post, String storedID) {
        // load comment icon
        Drawable commentIcon = getActivity().getResources().getDrawable(R.drawable.comment_icon_white);
        // Bounds shrink the icon to 8% of its intrinsic size; for example, a 200x200 icon becomes
        // 16x16.
        commentIcon.setBounds(0, 0, (int) (commentIcon.getIntrinsicWidth() * 0.08),
                (int) (commentIcon.getIntrinsicHeight() * 0.08));
        // getDrawable returns the wrapped icon, so the button shows commentIcon with the bounds
        // set above.
        ScaleDrawable commentIconScaled = new ScaleDrawable(commentIcon, 0, commentButton.getWidth(),
                commentButton.getHeight());
        commentButton.setCompoundDrawables(commentIconScaled.getDrawable(), null, null, null);

        commenterIds = post.getCommenters();
        // check to see if the user commented on the post
        if (commenterIds != null) {
            // Membership is checked against the current user's username. When the commenters list
            // is null, the background is left as the layout defined it.
            if (commenterIds.contains(ParseUser.getCurrentUser().getUsername())) {
                commentButton.setBackgroundResource(R.drawable.buttonshape_pink);
            } else {
                commentButton.setBackgroundResource(R.drawable.buttonshape_grey);
            }
        }

        // bind comment text to bottom toggle bar
        String comments_likes_formatted = getActivity().getString(R.string.format_comments_likes,
                post.getCommentCount());
        // The comment count is formatted with the same format_comments_likes string the like
        // button uses.
        commentButton.setText(comments_likes_formatted);

        // bind storeId to comment button
        commentButton.setOnClickListener(
                new CommentClickListener(this, storedID));
    }

    /*
     * Load post to initialize layout
     */
    private void loadPost() {
        // The query matches on objectId only; the first match goes to PostCallback on the main
        // thread, which binds it.
        ParseQuery<Post> postQuery = new ParseQuery<>("Post");
        postQuery.whereEqualTo("objectId", itemId);
        postQuery.getFirstInBackground(new PostCallback(this));
    }

    /*
     * Setup like button
     */
    private void bindLikeButton(final Post post, final String storedID) {
        // load heart icon
        Drawable heartIcon = getActivity().getResources().getDrawable(R.drawable.like_icon_white);
        // Same scaling as the comment icon but at 5%; for example, a 200x200 heart becomes 10x10.
        heartIcon.setBounds(0, 0, (int) (heartIcon.getIntrinsicWidth() * 0.05),
                (int) (heartIcon.getIntrinsicHeight() * 0.05));
        ScaleDrawable heartIconScaled = new ScaleDrawable(heartIcon, 0, likeButton.getWidth(),
                likeButton.getHeight());
        likeButton.setCompoundDrawables(heartIconScaled.getDrawable(), null, null, null);

        //get user's like state from server
        likerIds = post.getLikers();
        // check to see if the user liked the post
        if (likerIds != null) {
            // isLiked follows the username check only when the likers list exists; otherwise it
            // keeps the false set by bindViews.
            if (likerIds.contains(ParseUser.getCurrentUser().getUsername())) {
                isLiked = true;
                // bind color to like button
                likeButton.setBackgroundResource(R.drawable.buttonshape_pink);
            } else {
                isLiked = false;
                likeButton.setBackgroundResource(R.drawable.buttonshape_grey);
            }
        }

        // get like count
        likeCount = post.getLikeCount();

        // bind like text to bottom toggle bar
        String comments_likes_formatted = getActivity().getString(R.string.format_comments_likes,
                likeCount);
        if (likeCount != 0)
            likeButton.setText(comments_likes_formatted);
        else likeButton.setText(comments_likes_formatted);

        // bind storeId to like button
        likeButton.setOnClickListener(
                new LikeClickListener(this, storedID));
    }

    /*
     * Find and assign Views
     */
    private void bindViews() {
        // Views are looked up on every bind, so bindViews must run before any other bind step
        // touches them.
        profilePictureCircle = (CircleImageView) rootView.findViewById(R.id.profile_picture_circle_imageView);
        sharedImageView = (ImageView) rootView.findViewById(R.id.shared_image_imageView);
        profileImageView = (ImageView) rootView.findViewById(R.id.profile_picture_imageView);
        usernameText = (TextView) rootView.findViewById(R.id.username_textView);
        locationText = (TextView) rootView.findViewById(R.id.post_location_textView);
        commentText = (TextView) rootView.findViewById(R.id.comment_textView);
        timeText = (TextView) rootView.findViewById(R.id.post_time_textView);
        storeIdText = (TextView) rootView.findViewById(R.id.storeObjectId);
        likeButton = (Button) rootView.findViewById(R.id.likeButton);
        commentButton = (Button) rootView.findViewById(R.id.commentButton);

        // Per-post state is reset so that values from a previously bound post cannot leak into
        // this one.
        isLiked = false;
        likerIds = null;
        likeCount = 0;
        commenterIds = null;

        /* by default, all views are cleaned */
        profilePictureCircle.setVisibility(View.INVISIBLE);
        profileImageView.setVisibility(View.INVISIBLE);
        sharedImageView.setImageDrawable(null);
        usernameText.setText(null);
        commentButton.setText(null);
        timeText.setText(null);
        locationText.setText(null);
        likeButton.setText(null);
        commentText.setText(null);
        storeIdText.setText(null);
    }

    /*
     * Show the username's initials as the profile image
     */
    private void bindProfileImage(Post post) {
        // The color is picked at random on each bind, so the same author can get different colors.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        profileImageView.setVisibility(View.VISIBLE);

        // assign color and generate initials
        String username = post.getAuthorUsername();
        if (username != null) {
            // Splitting on runs of spaces after trimming turns "Jane  Doe" into ["Jane","Doe"] and
            // gives "JD". A single word such as "alice" gives its first two letters, "al". A null
            // username gives "NA".
            String[] nameParts = username.trim().split(" +", 0);
            if (nameParts.length != 1)
                initials = nameParts[0].substring(0, 1) + nameParts[1].substring(0, 1);
            else initials = nameParts[0].substring(0, Math.min(2, nameParts[0].length()));
        } else initials = "NA";

        // toUpperCase in the config makes "al" render as "AL" without changing the initials field.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT) // set typeface
                .fontSize(30)
                .bold()
                .toUpperCase()
                .endConfig()
                .build(initials, color);

        profileImageView.setImageDrawable(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // inflate the ui layout
        rootView = inflater.inflate(R.layout.fragment_feed_item, container, false);

        // loading screen size and density for target image resizing
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // The display size in pixels is passed through AppUtils.convertPixels; only the converted
        // x is later used, as the base for the shared image width.
        Display mDisplay = mWindowManager.getDefaultDisplay();
        screenSize = new Point();
        mDisplay.getSize(screenSize);
        screenSize.x = (int) AppUtils.convertPixels(getActivity(), screenSize.x);
        screenSize.y = (int) AppUtils.convertPixels(getActivity(), screenSize.y);

        // load post data from server
        if (flag.equals("post"))
            loadPost();
        // show post comment thread
        else if (flag.equals("comment"))
            setupComments();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement ResultListener; otherwise attaching fails with a
        // ClassCastException that names the activity.
        super.onAttach(activity);
        try {
            listener = (ResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationPostListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, itemId and flag stay null, and onCreateView's flag.equals call then
        // throws a NullPointerException.
        if (getArguments() != null) {
            itemId = getArguments().getString("objectId");
            flag = getArguments().getString("flag");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
