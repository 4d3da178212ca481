/*
 * Shows a user's profile in one of two layouts, chosen by comparing the passed user id with the
 * signed-in user's id. For another user, the layout holds the picture, name, about text, post
 * count and action buttons. For one's own profile, it holds a post list with settings, buddies,
 * posts and photos buttons, and it follows color changes made in shared preferences. onViewCreated
 * fetches the user by objectId, and ProfileLoadCallback stores it and calls populateProfile. For
 * another user, that callback also wires the buttons and the buddy state, while the own layout
 * wires its buttons in onCreateView. The small click-listener classes read listener, userId and
 * username from this fragment when clicked, so the host activity must implement
 * ProfileActionListener.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.BuddyActions;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.zennebex.bubble.parseObjects.Post;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {

    private View profilePictureBackground;
    /**
     * Set in onAttach and cleared in onDetach; click handlers and refreshColors read it at call
     * time, so they need the fragment attached.
     */
    ProfileActionListener listener;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Null until ProfileLoadCallback stores the fetched user; sendBuddyRequest, removeBuddy and
     * refreshBuddyState all read it.
     */
    ParseUser user;
    Point screenSize;
    /**
     * Read from the arguments in onCreate; onCreateView calls equals on it, so the arguments must
     * carry a user id.
     */
    String userId;
    CustomRecyclerView postsRecyclerView;
    RecyclerView.Adapter adapter;
    String username;
    /**
     * Resolved color int, from the user's "color" field or from the preference listener.
     */
    int color;
    private View postsView;
    String colorName;
    private TextView nameText;
    private TextView aboutMeText;
    private TextView popCountText;
    /**
     * Both flags are reset and recomputed by each refreshBuddyState call.
     */
    private boolean isPending;
    private boolean isBuddy ;

    /**
     * Set in both branches of onCreateView; setButtonListeners compares userId against it, so it
     * must run after onCreateView.
     */
    private String currentUserId;
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, and a listener
     * with no other reference could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private ImageView profilePicture;

    //Buttons
    FloatingActionMenu actionMenu;
    private FloatingActionButton settingsButton;
    private FloatingActionButton buddiesButton;
    private FloatingActionButton messageButton;
    private FloatingActionButton photosButton;
    /**
     * Bound only in the other-user layout; it stays null on one's own profile.
     */
    FloatingActionButton addBuddyButton;





    /**
     * Needs postsRecyclerView, so it runs only in the own-profile branch.
     */
    private void initScrollListener(){

        postsRecyclerView.addOnScrollListener(new ProfileScrollListener(this));

    }



    /**
     * Used for another user's layout, so it also paints addBuddyButton, which only that layout
     * binds.
     */
    private void applyButtonColors() {

        actionMenu.setMenuButtonColorNormal(color);
        buddiesButton.setColorNormal(color);
        messageButton.setColorNormal(color);
        photosButton.setColorNormal(color);
        addBuddyButton.setColorNormal(color);


    }

    /**Updates the colors for the menu buttons.**/
    final void refreshColors() {
        //Local values
        actionMenu.setMenuButtonColorNormal(color);
        // addBuddyButton is left out because it is null in the own layout, where this runs.
        buddiesButton.setColorNormal(color);
        messageButton.setColorNormal(color);
        photosButton.setColorNormal(color);

        // The host receives the color name, not the int.
        listener.updateColor(colorName);
    }


    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        postsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Arguments are read back in onCreate under the same keys "User" and "Username".
     */
    public static ProfileFragment newInstance(String userId, String username){
        ProfileFragment profileFragment = new ProfileFragment();

        Bundle args = new Bundle();
        args.putString("User", userId);
        args.putString("Username", username);
        profileFragment.setArguments(args);
        return profileFragment;
    }

    /**Sends a buddy request from the current user to the displayed user.**/
    public void sendBuddyRequest(){
        // Needs user to be loaded; it passes the displayed user's username first and the signed-in
        // user's username second.
        BuddyActions.sendRequest(user.getUsername(), ParseUser.getCurrentUser().getUsername());
    }

    /**This defines the floating action buttons present in the view.**/
    private void bindViews(View view){

        actionMenu = (FloatingActionMenu)
                view.findViewById(R.id.floating_action_menu);
        buddiesButton = (FloatingActionButton)
                view.findViewById(R.id.buddies_Button);
        messageButton = (FloatingActionButton)
                view.findViewById(R.id.userposts_messageuser_button);
        photosButton = (FloatingActionButton)
                view.findViewById(R.id.photos_button);

        // Only this layout binds the add-buddy button; no settings button is bound here.
        addBuddyButton = (FloatingActionButton)
                view.findViewById(R.id.add_buddies_Button);

    }

    /**This defines the floating action buttons present in the view.**/
    private void bindOwnButtons(View view){

        actionMenu = (FloatingActionMenu)
                view.findViewById(R.id.floating_action_menu);

        buddiesButton = (FloatingActionButton)
                view.findViewById(R.id.buddies_Button);
        messageButton = (FloatingActionButton)
                view.findViewById(R.id.userposts_messageuser_button);
        photosButton = (FloatingActionButton)
                view.findViewById(R.id.photos_button);
        settingsButton = (FloatingActionButton)
                view.findViewById(R.id.settings_button);

        // The settings button gets a fixed lighter blue, so refreshColors never recolors it.
        settingsButton.setColorNormal(getResources().getColor(R.color.material_lighter_blue));


      }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;

        // Example: when the passed id equals the signed-in user's objectId, the own-profile layout
        // in the else branch is used.
        if(!userId.equals(ParseUser.getCurrentUser().getObjectId())){
            v = inflater.inflate(R.layout.fragment_profile, container, false);
            currentUserId = ParseUser.getCurrentUser().getObjectId();
            profilePicture = (ImageView) v.findViewById(R.id.profile_picture_Profile);
            aboutMeText = (TextView) v.findViewById(R.id.aboutme_textbox_Display);
            nameText = (TextView) v.findViewById(R.id.fullUserName);
            popCountText = (TextView) v.findViewById(R.id.popCountTextView);
            profilePictureBackground = v.findViewById(R.id.profile_picture_background);

            // Forced visible here, since only this layout fills it in.
            aboutMeText.setVisibility(View.VISIBLE);

            bindViews(v);
        }else{
            postsView = inflater.inflate(R.layout.fragment_profile_recycler_view, container, false);

            swipeRefresh = (SwipeRefreshLayout)postsView.findViewById(R.id.swipe_container);
            postsRecyclerView = (CustomRecyclerView) postsView.findViewById(R.id.fragment_recycler_view_profile);
            currentUserId = ParseUser.getCurrentUser().getObjectId();

            bindOwnButtons(postsView);

            initScrollListener();

            setupLayoutManager();
            // The own profile wires its buttons right away from the current user's cached
            // "buddies" field, while another user's buttons wait for the fetched user in
            // ProfileLoadCallback.
            setButtonListeners(ParseUser.getCurrentUser().<String>getList("buddies"));
            // Only the own profile follows the color picked in a color grid.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(preferenceListener);

            v = postsView;

        }

        return v;
    }

    /**Check for buddies.**/
    public void refreshBuddyState() {

        // Order matters: pending is checked first, and a pending request skips the buddy check
        // altogether. Example: if the current id is in the displayed user's "pendingBuddies", the
        // label reads "Pending", and no click listener is set here.
        isBuddy  = false;
        isPending = false;

        //Disable follow button if we have requested them.
        if(user.getList("pendingBuddies") != null){

            if(user.getList("pendingBuddies").contains(ParseUser.getCurrentUser().getObjectId())){

                addBuddyButton.setLabelText("Pending");
                isPending = true;
            }
        }

        //Update follow button to 'Remove Buddy' if they are a buddy.
        if(user.getList("buddies") != null && !isPending){

            // Buddy status means the current user's id is in the displayed user's "buddies". This
            // reveals the buttons that setButtonListeners hid, so that call must come first.
            if(user.getList("buddies").contains(ParseUser.getCurrentUser().getObjectId())){

                //Show Buddy only UI.
                photosButton.setVisibility(View.VISIBLE);
                buddiesButton.setVisibility(View.VISIBLE);
                messageButton.setVisibility(View.VISIBLE);
                isBuddy = true;
                addBuddyButton.setLabelText("Remove Buddy");
                addBuddyButton.setOnClickListener(new RemoveBuddyClickListener(this));
            }
        }

        // Neither pending nor buddy gives the add-buddy behaviour.
        if(!isPending && !isBuddy){
            addBuddyButton.setOnClickListener(new AddBuddyClickListener(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that doesn't implement ProfileActionListener makes attaching fail with a
            // ClassCastException.
            listener = (ProfileActionListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnProfileClickListener");
        }

    }

    /**This gets the user id from the passed arguments.**/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getString("User");
            username = getArguments().getString("Username");
        }

        // Cached for the FeedAdapter that ProfilePostsLoadCallback builds.
        screenSize = AppUtils.getScreenSize(getActivity());

        // Created here so it exists before onCreateView registers it.
        preferenceListener = new ProfileColorListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in the own-profile branch of onCreateView.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // The fetch is asynchronous and starts only after onCreateView has bound the views that
        // populateProfile writes to.
        ParseQuery<ParseUser> usersQuery = ParseUser.getQuery();
        usersQuery.whereEqualTo("objectId", userId);
        usersQuery.getFirstInBackground(new ProfileLoadCallback(this));

    }

    /**Fills in the profile information for the loaded user.**/
    public void populateProfile(ParseUser user){

        colorName = user.getString("color");
        // The stored color name is mapped to a color resource id, and that id is then resolved to
        // an int.
        color = getActivity().getResources().getColor(AppUtils.getColorResource(getActivity(), colorName));

        // This branch touches views bound only in the other-user layout.
        if(!userId.equals(ParseUser.getCurrentUser().getObjectId())){

            //Update the information
            nameText.setText(user.getString("realName"));

            if(user.get("posts") != null){
                // Example: a "posts" value of 12 shows "12 Pops"; a missing value shows just "0",
                // without the suffix.
                popCountText.setText(user.get("posts").toString() + " Pops");

            }else{

                popCountText.setText("0");

            }

            //Set profile picture
            if(user.getParseFile("profilePicture")!=null) {

                String url = user.getParseFile("profilePicture").getUrl();

                // Picasso shows a stub image while loading and an error icon on failure; without a
                // file, the layout's default image stays.
                com.squareup.picasso.Picasso.with(profilePicture.getContext())
                        .load(url)
                        .error(R.drawable.ic_error)
                        .placeholder(R.drawable.ic_stub)
                        .into(profilePicture);

            }

            // A resolved color of 0 leaves the background and buttons untouched.
            if (color != 0) {

                profilePictureBackground.setBackgroundColor(color);
                applyButtonColors();

            }

            // The about text is set only when it is present and non-empty; otherwise the layout's
            // own text stays.
            if(user.getString("aboutMe") != null){

                if(!user.getString("aboutMe").isEmpty()){

                    aboutMeText.setText(user.getString("aboutMe"));

                }

            }

        }else{

            // The own profile shows its top posts and passes the user's color name on to the host.
            loadPosts(user);
            refreshColors();

        }

    }

    /**Checks if the user is the current user and sets the appropriate listener.**/
    public void setButtonListeners(final List<String> buddyNames){

        // The list must be an ArrayList or null; null is passed through to the click handlers.
        final ArrayList<String> buddies = (ArrayList<String>) buddyNames;

        // On one's own profile, the message button shows posts rather than opening messages.
        if(userId.equals(currentUserId)){

            settingsButton.setOnClickListener(new SettingsClickListener(this));

            /**Loads a user's posts.**/
            messageButton.setOnClickListener(new PostsClickListener(this));

            buddiesButton.setOnClickListener(new OwnBuddiesClickListener(this, buddies));

            photosButton.setOnClickListener(new PhotosClickListener(this));

        }else{

            //Hide message button.
            messageButton.setVisibility(View.GONE);

            // Listeners are attached even while the buttons are hidden, so refreshBuddyState can
            // reveal working buttons for a buddy.
            messageButton.setOnClickListener(new MessageClickListener(this));

            buddiesButton.setVisibility(View.GONE);

            buddiesButton.setOnClickListener(new BuddiesClickListener(this, buddies));


            //Hide photos button.
            photosButton.setVisibility(View.GONE);



            photosButton.setOnClickListener(new OtherPhotosClickListener(this));

        }

    }








    /* loads the posts for the user's profile. */
    public void loadPosts(final ParseUser user){

        // Construct query
        ParseQuery<Post> userPostQuery = new ParseQuery<>("Post");

        // Query posts by the passed user
        userPostQuery.whereEqualTo("author", ParseObject.createWithoutData("_User", user.getObjectId()));

        // Fetches posts by this author, most liked first, with the limit set by setLimit(3).
        userPostQuery.setLimit(3);

        userPostQuery.orderByDescending("likes");

        // The results, together with the user, go to ProfilePostsLoadCallback.
        userPostQuery.findInBackground(new ProfilePostsLoadCallback(this, user));

    }

    /**Removes the displayed user from the buddies.**/
    public void removeBuddy(){
        // Only the displayed user's username is passed here.
        BuddyActions.removeBuddy(user.getUsername());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, click handlers and refreshColors would find no host.
        listener = null;
    }

}
