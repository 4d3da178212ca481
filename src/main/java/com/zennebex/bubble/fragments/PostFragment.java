/*
 * Composes and submits a new post with text, an optional camera photo, a location and @mentions. A
 * LocationController started in onCreate feeds the latest fix into onLocationChanged and geocoded
 * results into onAddressesFound. validatePost refuses to submit until an address exists and the
 * text is non-empty. submitPost compresses any photo, works out an area name, sends the post
 * through BuddyActions, and passes a locally built Post to the host's PostSendListener. Mentions
 * flow through MentionTextWatcher, then a user search answered in onObjectsLoaded, then
 * insertMention when a name is picked.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.callbacks.ParseObjectsCallback;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.BuddyActions;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.customLayouts.mentionLayout.MentionView;
import com.zennebex.bubble.parseObjects.Post;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostFragment extends Fragment implements LocationCallback, ParseObjectsCallback {

    private EditText postBox;
    private ImageView imagePreview;
    private ImageButton imageButton;
    private ImageButton locationButton;
    private TextView locationText;
    /**
     * Filled only at submit time, and null when the post has no picture.
     */
    private byte[] imageBytes = null;
    /**
     * The file the camera writes to. It is read back for both the preview and the upload.
     */
    private Uri imageUri;
    private Toolbar toolbar;
    private PostSendListener postListener;
    /**
     * Latest fix from the controller. submitPost will not post while it is null.
     */
    private Location location;
    /**
     * First geocoder result, set together with addressFound.
     */
    private Address address;
    private LocationController locationController;
    MentionView mentionView;
    private boolean addressFound = false;
    /**
     * Grows with each insertMention call and is sent unchanged with the post.
     */
    private List<String> mentionedUsers = new ArrayList<>();

    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Photos go to a bubble folder on external storage, which is created on first use.
        File imagesFolder = new File(Environment.
                getExternalStorageDirectory() + File.separator + "bubble");

        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }

        String imageName;

        // The yyyyMMdd_HHmmss stamp gives shots taken in different seconds different file names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = formatter.format(new Date());
        imageName = "bubble_picture_" + timestamp + ".jpg";

        File image = new File(imagesFolder, imageName);
        imageUri = Uri.fromFile(image);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Started from the activity, so the result arrives in the host activity's onActivityResult
        // under request code 300, not in this fragment.
        getActivity().startActivityForResult(intent, 300);
    }

    public void showImagePreview() {
        // Does nothing until takePicture has set imageUri. A decode failure leaves the preview
        // visible but blank.
        if (imageUri != null) {
            imagePreview.setVisibility(View.VISIBLE);
            // Decoded scaled down: a full-size camera photo set with setImageURI can run out of
            // memory (and this host's ImageView cannot decode a file Uri at all).
            try {
                imagePreview.setImageBitmap(AppUtils.decodeBitmap(getActivity(), imageUri));
            } catch (IOException e) {
            }
        }
    }

    /**
     * Called from the toolbar's post item. The address is checked first, so without an address the
     * empty-text message never appears.
     */
    public void validatePost() {
        if (addressFound) {
            if (postBox.getText().length() == 0) {
                Toast.makeText(getActivity(),
                        "Post must not be empty", Toast.LENGTH_LONG).show();
            } else submitPost();
        } else
            Toast.makeText(getActivity(), "Address not found. Wait a few minutes and try again",
                    Toast.LENGTH_LONG).show();
    }
    /* There's no need to check if addressFound is true because validatePost only calls this
    * method when an address was found */
    public void submitPost() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the post is processed.
        imm.hideSoftInputFromWindow(postBox.getWindowToken(), 0);

        // A picture counts as attached when the preview holds a drawable. The bytes are then
        // re-read from imageUri and compressed, and a read failure aborts the whole post.
        if (imagePreview.getDrawable() != null) {
            try {
                imageBytes = AppUtils.readImageBytes(getActivity(), imageUri);
                imageBytes = AppUtils.compressImage(imageBytes);
            } catch (IOException e){
                Toast.makeText(getActivity(), "The picture could not be read", Toast.LENGTH_LONG).show();
                return;
            }

        } else {
            // Cleared so that bytes from an earlier submit are not sent again.
            imageBytes = null;
        }

        if (location != null) {
            String area;
            // A place chosen in the picker replaces the default label. Otherwise the area comes
            // from the geocoded address: locality Austin with admin area Texas becomes "Austin, "
            // followed by getStateAbbreviation's result.
            if (!locationText.getText().equals("My Location")) {
                area = locationText.getText().toString();
            } else {
                if (address.getAdminArea() != null){
                    area = address.getLocality()+", "+AppUtils.getStateAbbreviation(getActivity(),
                            address.getAdminArea());
                } else {
                    area = address.getLocality();
                }
            }

            ParseGeoPoint geoPoint = new ParseGeoPoint(location.getLatitude(),
                    location.getLongitude());

            // The server copy is sent first. The boolean, the two empty strings and the trailing
            // null are fixed values for every post from this screen.
            BuddyActions.sendPost(false, postBox.getText().toString(), imageBytes, geoPoint, area, mentionedUsers, "", "", null);

            // A local copy mirroring what was sent, handed to the host. Likes start at 0, and the
            // photo is referenced by its local Uri rather than by an uploaded file.
            Post myPost = new Post();

            myPost.setAuthor(ParseUser.getCurrentUser());

            myPost.markCreatedNow();

            myPost.setText(postBox.getText().toString());
            myPost.setAuthorId(ParseUser.getCurrentUser().getObjectId());
            myPost.setAuthorUsername(ParseUser.getCurrentUser().getUsername());
            myPost.setLocation(geoPoint);
            myPost.setLocationName(area);
            myPost.setPhotoUri(imageUri);
            // A user without a profile picture has none to show (Parse refuses a null value).
            if (ParseUser.getCurrentUser().getParseFile("profilePicture") != null)
            myPost.setProfilePic(ParseUser.getCurrentUser().getParseFile("profilePicture"));
            myPost.setMentioned(mentionedUsers);
            myPost.setLikes(0);
            postListener.onPostReady(myPost);

        } else
            Toast.makeText(getActivity(), "Location could not be found",
                    Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        imagePreview = (ImageView) rootView.findViewById(R.id.post_image);
        toolbar = (Toolbar) rootView.findViewById(R.id.post_toolbar);
        postBox = (EditText) rootView.findViewById(R.id.post_box);
        imageButton = (ImageButton) rootView.findViewById(R.id.image_button);
        locationButton = (ImageButton) rootView.findViewById(R.id.location_button);
        locationText = (TextView) rootView.findViewById(R.id.location_textview);
        mentionView = (MentionView) rootView.findViewById(R.id.mention_view);

        // The listeners are wired after every view is bound, because each one calls back into this
        // fragment.
        setUpListeners();

        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // set to pan mode
        // The watcher reaches mentionView through this fragment, so mentionView must already be
        // bound by this point.
        addTextWatcher();

       return rootView;
    }

    public void setUpListeners() {
        imageButton.setOnClickListener(new TakePictureClickListener(this));

        locationButton.setOnClickListener(new PickPlaceClickListener(this));

        toolbar.setOnMenuItemClickListener(new PostMenuItemListener(this));

        toolbar.inflateMenu(R.menu.menu_post_fragment);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast when the host cannot receive finished posts.
            postListener = (PostSendListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PostSendListener");
        }
    }

    @Override
    public void onLocationChanged(Location location, float accuracy) {
        this.location = location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location updates start as soon as the fragment is created, before any view exists, and
        // stop in onDestroy.
        locationController = new LocationController(getActivity(), this, 11220);
        locationController.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationController.stop();
    }

    /**
     * Called by the host with the picker's result. The chosen name overrides the geocoded area in
     * submitPost, but the coordinates still come from the device fix.
     */
    public void onPlaceSelected(Place place) {
        if (place.getName() != null) {
            locationText.setText(place.getName().toString());
        }
    }

    /**
     * Called by the host when a name is picked in the mention list; inserts it like insertMention.
     */
    public void addMention(String username) {
        insertMention(username);
    }

    // when user selects a name from mention user list.
    public void insertMention(String userNick) {
        // add user to mentioned users list
        mentionedUsers.add(userNick);


        // get text from edit text
        String text = postBox.getText().toString();
        // Precondition: the text contains an @. The tail from the last @ is replaced: for "hi
        // @jo", delete(3, 6) removes "@jo".
        String mentionText = text.substring(text.lastIndexOf("@"));
        int currentPosition = text.lastIndexOf("@");

        // delete edits the Editable in place and setText reassigns it. append then adds the
        // formatted mention at the end, even if the cursor was elsewhere.
        postBox.setText(postBox.getText().delete(currentPosition, currentPosition + mentionText.length()));
        postBox.append(AppUtils.formatMention(getActivity(), userNick));
        postBox.setSelection(postBox.getText().length()); //place cursor at end of post box

        // hide the mention view from user
        mentionView.setVisibility(View.GONE);

    }

    @Override
    public void onObjectsLoaded(List<ParseObject> users) {
        // a search that answers after the screen has closed has nowhere to show its list
        if (users != null && getActivity() != null) {
            // Positions the list under the cursor. x is the cursor's horizontal offset, and y is
            // the line top (baseline plus the negative ascent) plus 30dp. For example, a baseline
            // of 40 and an ascent of -30 give a top of 10, and at density 2 the y value is 70.
            int cursorPos = postBox.getSelectionStart();
            Layout layout = postBox.getLayout();
            int line = layout.getLineForOffset(cursorPos);
            int baseline = layout.getLineBaseline(line);
            int ascent = layout.getLineAscent(line);
            float xPosition = layout.getPrimaryHorizontal(cursorPos);
            // place the mention list 30dp below the top of the current line
            float y = AppUtils.dpToPx(getActivity(), 30) + (baseline + ascent);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mentionView.getLayoutParams();
            params.setMargins((int) xPosition, (int) y, 0, 0);

            mentionView.setLayoutParams(params);
            // The adapter is rebuilt from each search's results.
            mentionView.setMentionAdapter(users);
            mentionView.getMentionAdapter().notifyDataSetChanged();

            mentionView.setVisibility(View.VISIBLE);
        }
    }

    public void pickPlace() {
        // When Play services are missing or need repair, the picker does not open and nothing is
        // shown.
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            // The result reaches the host activity under request code 1000, and onPlaceSelected is
            // the entry point for the chosen place.
            getActivity().startActivityForResult(builder.build(getActivity()), 1000);
        } catch (GooglePlayServicesRepairableException e) {

        } catch (GooglePlayServicesNotAvailableException e) {

        }
    }

    @Override
    public void onAddressesFound(List<Address> results) {
        // Only the first result is kept. A null or empty list leaves any earlier address in place.
        if (results!=null && !results.isEmpty()){
            addressFound = true;
            address = results.get(0);
        }
    }
    // a text watcher to listen if user wants to mention someone.
    protected void addTextWatcher() {

        postBox.addTextChangedListener(new MentionTextWatcher(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        postListener = null;
    }

}
