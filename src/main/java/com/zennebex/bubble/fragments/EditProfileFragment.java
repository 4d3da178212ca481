package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.ColorAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.models.ColorItem;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Fragment Uses fragment_edit_profile.xml as its view. <br>
 *
 * Inside method onCreateView checks if there is a profile
 * picture stored and loads it, showing the stub image while loading. <br>
 *
 * The fragment reads the boolean argument "is username set"<br>
 *
 * Use the static method newInstance and pass the necessary arguments to create
 * a new instance of this fragment. <br>
 */

public class EditProfileFragment extends Fragment {

    /**
     * usernameSet is read from the arguments; validUsername tells whether the entered username may be saved.
     */
    Boolean usernameSet,validUsername = false;

    /**
     * Listener passed onto Activity
     */
    AvailabilityListener listener;

    /**
     * Check for saving
     */
    private boolean saving = false;

    /**
     * Used to gather the users current data to populate the editProfile page.
     */
    ParseUser currentUser = ParseUser.getCurrentUser();
    /**
     * Profile picture ImageView
     */
    private CircleImageView profileImage;
    /**
     * EditText views
     */
    private EditText usernameField, aboutMeField;
    /**
     * Profile picture and customize color layout
     */
    private RelativeLayout pictureLayout,customizeLayout;
    /**
     * Color Grid view
     */
    private GridView colorGrid;

    /**
     * Complete/Finished button
     */
    private Button completeButton;

    /**
     * Value of selected user color
     */
    int userColor;
    /**
     * String to store username.
     */
    String username;
    /**
     * Username check icon
     */
    FontAwesomeText usernameIcon;
    /**
     * View for toolbar color to be set
     */
    View toolbarColorView;
    /**
     * Listener used to determine when a shared preference changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    /**
     * Load profile and set the field
     */
    private void loadProfile(){
        // The picture is loaded only when the user has one, with stub and error images while
        // loading and on failure.
        if(currentUser.getParseFile("profilePicture") != null) {
            String url = currentUser.getParseFile("profilePicture").getUrl();
            com.squareup.picasso.Picasso.with(profileImage.getContext()).load(url)
                    .error(R.drawable.ic_error)
                    .placeholder(R.drawable.ic_stub)
                    .into(profileImage);
        }
        // currentUser is read once when the field is created; the name is shown lowercased to
        // match how it is saved.
        usernameField.setText(currentUser.getUsername().toLowerCase());
        aboutMeField.setText(currentUser.getString("aboutMe"));
    }

    /**
     * Save Profile
     */
    final void saveProfile() {
        // validUsername is false until the username check approves the entry, so saving is refused
        // before that.
        if(validUsername) {
            // userColor holds the color picked in the grid, or else the user's own color, and is
            // turned into hex here.
            final String saveHexColorCode = AppUtils.colorToHex(getActivity(), userColor);
            final ParseUser currentUser = ParseUser.getCurrentUser();
            currentUser.put("color", saveHexColorCode);
            // Saved lowercase so that checkUsername, which also lowercases, finds matching names.
            currentUser.put("username", usernameField.getText().toString().toLowerCase());
            currentUser.put("aboutMe", aboutMeField.getText().toString());
            // Marks the username as chosen, alongside the other saved fields.
            currentUser.put("userNameSet", true);
            currentUser.saveInBackground(new ProfileSaveCallback(this));
        } else {
            Toast.makeText(getActivity(),"Please Choose A Valid Username",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Check user names.
     */
    final void checkUsername(){
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // username must be set by the text watcher first; a null value throws here.
        query.whereEqualTo("username", username.toLowerCase());
        query.getFirstInBackground(new UsernameCheckCallback(this));
    }

    /**
     *
     * @param usernameSet true if username was set, false otherwise
     * @return Instance of EditProfileFragment
     */
    public static EditProfileFragment newInstance(boolean usernameSet){
        EditProfileFragment myFragment = new EditProfileFragment();
        Bundle args = new Bundle();
        // The key contains spaces and must match the one read in onCreate exactly.
        args.putBoolean("is username set", usernameSet);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * locates and binds all the views for the layout pages the necessary methods
     * @param v The custom view that inflates the fragment_edit_profile.xml layout
     */
    private void bindViews(View v){
        profileImage = (CircleImageView) v.findViewById(R.id.profile_image_edit_fragment);
        usernameField = (EditText) v.findViewById(R.id.username_edit_fragment);
        aboutMeField = (EditText) v.findViewById(R.id.about_me_edit_fragment);
        pictureLayout = (RelativeLayout) v.findViewById(R.id.picture_about_me_layout);
        customizeLayout = (RelativeLayout) v.findViewById(R.id.customize_profile_layout);
        colorGrid = (GridView) v.findViewById(R.id.edit_profie_colors_gridview);
        toolbarColorView = v.findViewById(R.id.toolbar_color_view);
        completeButton = (Button)v.findViewById(R.id.edit_profile_complete_button);
        usernameIcon = (FontAwesomeText)v.findViewById(R.id.check_user_info_view);
        // The check icon stays hidden until a username check runs.
        usernameIcon.setVisibility(View.INVISIBLE);

        //Size both layouts to the screen; the customize layout starts one screen width to the right
        final int width=AppUtils.getScreenSize(getActivity()).x;
        int height=AppUtils.getScreenSize(getActivity()).y;
        FrameLayout.LayoutParams pictureLayoutParams = (FrameLayout.LayoutParams) pictureLayout.getLayoutParams();
        RelativeLayout.LayoutParams customizeLayoutParams = (RelativeLayout.LayoutParams) customizeLayout.getLayoutParams();
        pictureLayoutParams.width = width;
        pictureLayoutParams.height = height;
        customizeLayoutParams.width = width;
        // The left margin of one screen width puts the customize panel just off-screen to the
        // right of the picture panel.
        customizeLayoutParams.setMargins(width, 0, 0, 0);
        pictureLayout.setLayoutParams(pictureLayoutParams);
        customizeLayout.setLayoutParams(customizeLayoutParams);
        completeButton.setOnClickListener(new SaveClickListener(this));
    }


    /**
     * Adds onClick listener for the profile picture.
     */
    private void setPictureListener(){
        profileImage.setOnClickListener(new ProfilePictureClickListener(this));
    }

    /**
     * Creates the view to be inflated inside the fragment.
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return Created View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        bindViews(view);
        setPictureListener();
        loadColors();
        loadProfile();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored color, the user's own color (bubble pink when none is set) is kept.
        userColor = prefs.getInt("user_color", ContextCompat.getColor(getActivity(),
                AppUtils.getColorResource(getActivity(), currentUser.getString("color"))));
        prefListener = new ColorPreferenceListener(this);
        // The listener is only registered, never unregistered.
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        // The watcher is added after loadProfile sets the text, so filling in the current name
        // does not set off a check.
        addUsernameWatcher();
        return view;
    }
    /**
     * Method to load the colors from the array to the Grid view.
     */
    public void loadColors(){
        ArrayList<ColorItem> colors = new ArrayList<>();
        // One grid cell for each entry in the color array resource, in array order.
        int[] colorsOfAllColors = getActivity().getResources().getIntArray(R.array.fragment_color_picker);
        for (int i = 0; i < colorsOfAllColors.length; i++) {
            colors.add(new ColorItem(colorsOfAllColors[i]));
        }
        ColorAdapter adapter = new ColorAdapter(getActivity(), 0, colors);
        colorGrid.setAdapter(adapter);
    }

    /**
     * onAttach method
     * @param activity Activity calling the fragment
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement AvailabilityListener, or attaching fails with this
            // message.
            listener = (AvailabilityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void setPicture(Uri pictureUri){
        profileImage.setImageURI(pictureUri);
        // Shows the picked image at once and also hands it to AppUtils to save as the profile
        // picture.
        AppUtils.saveProfilePicture(getActivity(),pictureUri );
    }

    /**
     * Reads the "is username set" argument.
     * @param savedInstanceState Bundle object
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing key reads as false.
            usernameSet = getArguments().getBoolean("is username set");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Add the watcher to check username.
     */
    public void addUsernameWatcher(){
        usernameField.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Sets the interface to null
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the activity reference from being held after it
        // goes.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
