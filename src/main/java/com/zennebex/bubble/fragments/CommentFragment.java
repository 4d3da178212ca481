package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.CommentsAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.BuddyActions;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.zennebex.bubble.customLayouts.swipe.SwipeTouchListener;
import com.zennebex.bubble.parseObjects.Comment;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comments Fragment class
 */
public class CommentFragment extends Fragment implements LocationCallback {

    /**
     * Username of the post's author, read from the "Post_username" argument and passed along when
     * a comment is posted.
     */
    private String postUsername;
    CommentFragmentListener listener;

    /**
     * PostId String variable used to store
     * the argument value.
     */
    public  String postId;

    /**
     *Adapter used to pass comments onto the recycler view.
     */
    CommentsAdapter adapter;

    /**
     * Card View Layout
     */
    private CardView cardView;

    /**
     * Temporary Byte Array to hold the picture as bytes.
     *
     */
    private byte[] pictureBytes = null;

    /**
     * App custom recyclerview
     */
    CustomRecyclerView commentList;

    /**
     * EditText to enter the comment.
     */
    BootstrapEditText commentText;

    /**
     * Comment List Array
     */
    List<Comment> comments;

    /**
     * Locality String
     */
    private String locality;

    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Location Controller
     */
    private LocationController locationController;

    /**
     * Address Object Variable
     */
    private Address address;

    /**
     * Location
     */
    private Location location;

    /**
     *  True is address is found.
     */
    private boolean hasAddress = false;

    /**
     * ImageView to hold picture.
     */
    private ImageView pictureView;

    private ImageButton pictureButton;

    private ImageButton sendButton;
    /**
     * URI for photo
     */
    private Uri pictureUri;

    /**
     * Uploaded file of the attached photo
     */
    private ParseFile photoFile;

    /**
     * Initialize Recycler view.
     */
    private void setupRecyclerView(){
        // getActivity() supplies the context for the layout manager; it is called here only after the view
        // exists, from onCreateView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size lets the list skip relayout of its own bounds when comments are appended one
        // at a time.
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Add the comment user entered to the listview.
     */
    private void addComment(){
        // Builds a local copy of the comment so it shows at once, without waiting for a reload
        // from the server.
        Comment newComment = new Comment();
        newComment.setComment(commentText.getText().toString());
        // The profile picture is set only when the current user has one, so comments from users
        // without a picture carry none.
        if(ParseUser.getCurrentUser().get("profilePicture") != null) {
            newComment.setProfilePic((ParseFile) ParseUser.getCurrentUser().get("profilePicture"));
        }
        newComment.setCommenter(ParseUser.getCurrentUser().getUsername());
        // locality must already be filled in by submitComment before this runs, or the shown
        // comment has no location name.
        newComment.setLocationName(locality);
        // comments is only non-null after a successful load; before that the new comment starts
        // the list.
        if (comments == null) {
            comments = new ArrayList<>();
            adapter = new CommentsAdapter(getActivity(), comments);
            commentList.setAdapter(adapter);
        }
        comments.add(newComment);
        adapter.notifyDataSetChanged();
        // Scrolls to the new last item; with one comment the index is 0.
        commentList.scrollToPosition(comments.size()-1);
    }

    /**
     * Start loading items via swipe refresh layout
     */
    final void startLoading(){
        // A refresh asks for a new location; loadComments runs from onLocationChanged, so the
        // spinner stays until that load ends.
        locationController.refreshLocation();
        refreshLayout.setRefreshing(true);
    }

    /**
     * Stop loading refreshed view via swipe refresh layout
     */
    final void stopLoading(){
        // The adapter is null until the first load succeeds, so a failed first load still reaches
        // stopLoading without a crash.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Starts the camera app, asking it to write the photo to a timestamped file in a "bubble"
     * folder on external storage.
     */
    final void takePicture(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mkdirs creates any missing parent folders; its result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory()+File.separator+"bubble");
        if(!dir.exists()){
            dir.mkdirs();
        }
        // Second-resolution timestamp, e.g. 20240101_130502, gives
        // bubble_picture_20240101_130502.jpg; two shots in the same second share a name.
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String picTimeStamp = df.format(new Date());
        String fileName = "bubble_picture_"+picTimeStamp+".jpg";
        File file = new File(dir,fileName);
        pictureUri = Uri.fromFile(file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,pictureUri);
        // Result code 600 is sent through the activity, so the host activity receives the result,
        // not this fragment.
        getActivity().startActivityForResult(takePictureIntent,600);
    }
    /**
     *
     * @param postId id of the post whose comments are shown
     * @param name username of the post's author
     * @return Instance of Comment Fragment
     */
    public static CommentFragment newInstance(String postId,String name){
        // The post id and author name go into the argument bundle, so they outlive recreation and
        // are read back in onCreate.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("PostId", postId);
        args.putString("Post_username",name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load comments on creation or swipe update
     */
    public void loadComments() {
        // Fetches every comment of this post, oldest first, so the newest ends up last in the
        // list.
        ParseQuery<Comment> query = ParseQuery.getQuery("Comment");
        // Builds a reference to the Post by id alone, with no data fetched; postId must be set
        // first.
        query.whereEqualTo("post", ParseObject.createWithoutData("Post",postId));
        query.addAscendingOrder("createdAt");
        query.findInBackground(new CommentsLoadCallback(this));

    }

    /**
     * Display image on screen
     */
    public void showPicture(){
        // No photo was taken yet, so nothing is shown.
        if(pictureUri != null) {
            pictureView.setVisibility(View.VISIBLE);
            pictureView.setImageURI(pictureUri);
        }
    }

    /**
     * ON Create View Callback, creates the fragment view and calls the set methods for
     * @param inflater LayoutInflater object
     * @param container ViewGroup object
     * @param savedInstanceState Bundle object
     * @return returns created View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the context from getActivity(), not with the inflater passed in.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_recycler_view, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bubble_pink));
        cardView = (CardView) view.findViewById(R.id.material_com_card_view_content_main);
        commentList = (CustomRecyclerView) view.findViewById(R.id.fragment_recycler_view_comment);
        pictureView = (ImageView) view.findViewById(R.id.comment_picture_taken);
        commentText = (BootstrapEditText)view.findViewById(R.id.comment_post_textview);
        sendButton = (ImageButton)view.findViewById(R.id.send_button);
        pictureButton = (ImageButton)view.findViewById(R.id.image_button);
        // The layout manager is set before any load result can attach an adapter.
        setupRecyclerView();
        // Loads once at creation; every later location change loads again.
        loadComments();
        setListeners();
        setTouchListeners();
        return view;
    }

    /**
     * Sets the listeners for picture button and send button.
     */
    public void setListeners(){
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        pictureButton.setOnClickListener(new CameraClickListener(this));
    }


    /**
     * OnAttach Callback
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement CommentFragmentListener; TouchCallback calls it when the
            // card is swiped away.
            listener = (CommentFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PostListener");
        }
    }


    /**
     * OnLocationChanged callback
     * @param location from location callback
     * @param accuracy from location callback
     */
    @Override
    public void onLocationChanged(Location location, float accuracy) {
        // Storing the location is what lets submitComment post; until the first fix arrives,
        // comments are refused with a toast.
        this.location = location;
        loadComments();
    }

    /**
     * Gets the argument strings from the bundle and starts locating the user.
     * @param savedInstanceState Bundle object
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not made through newInstance; postId then stays
        // null.
        if (getArguments() != null) {
            postId = getArguments().getString("PostId");
            postUsername = getArguments().getString("Post_username");

        }
        // Location tracking starts on creation, so fixes and addresses can arrive before the view
        // exists.
        locationController = new LocationController(getActivity(),this,11220);
        locationController.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationController.stop();
    }

    /**
     * Set touch and refresh
     */
    public void setTouchListeners(){
        SwipeTouchListener touchListener = new SwipeTouchListener(cardView, null, new TouchCallback(this));
        commentList.setOnTouchListener(touchListener);
        refreshLayout.setOnRefreshListener(new CommentsRefreshListener(this));
    }

    /**
     * Stores the first address found for the current location.
     * @param address Address Object
     */
    @Override
    public void onAddressesFound(List<Address> address) {
        // Only the first address is kept; a null or empty result leaves the earlier one in place.
        if(address != null && !address.isEmpty()){
                hasAddress = true;
                this.address = address.get(0);
        }
    }

    /**
     * Submit the comment user entered stuff
     */
    public void submitComment(){
        // A shown drawable means a photo was attached, and the bytes are read from pictureUri.
        if(pictureView.getDrawable() != null) {
            try {
                pictureBytes = AppUtils.readImageBytes(getActivity(), pictureUri);
                pictureBytes = AppUtils.compressImage(pictureBytes);

                // The upload runs in the background; the comment below is posted without waiting
                // for it to finish.
                photoFile = new ParseFile("photo", pictureBytes);
                photoFile.saveInBackground(new UploadCallback(this));
            } catch (IOException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        }else {
            // Clears bytes from an earlier submit so they are not sent again.
            pictureBytes = null;
        }
        // Both a location fix and a geocoded address are needed; without them nothing is posted.
        if(location != null && hasAddress) {
            if(address.getAdminArea() != null) {
                // E.g. locality "Springfield" and admin area "Illinois" give "Springfield, "
                // followed by the formatted admin area.
                locality = address.getLocality() + ", " + AppUtils.getStateAbbreviation(getActivity(), address.getAdminArea());
            } else {
                locality = address.getLocality();
            }
            ParseGeoPoint userLocation = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
            BuddyActions.postComment(postId, commentText.getText().toString(), pictureBytes, userLocation, locality, postUsername);
            addComment();
        } else {
            Toast.makeText(getActivity(),"Cannot find location. Wait a few seconds and try again.", Toast.LENGTH_LONG).show();
        }
    }
}
