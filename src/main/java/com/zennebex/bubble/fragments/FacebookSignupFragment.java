/*
 * Completes a sign-up that starts from Facebook. It shows the user's Facebook profile picture, a
 * username field checked live against existing users, and a color grid. The Facebook user JSON
 * arrives as a string argument and is parsed in onCreate, and the picture is loaded by id in
 * onViewCreated. Typing updates the shared username field and starts a query whose callback sets
 * usernameAvailable. The options-menu continue button then uploads the current avatar and hands
 * the username and JSON to the host, which must implement FacebookSignupListener.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.ColorAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.dialogs.SourceDialogFragment;
import com.zennebex.bubble.models.ColorItem;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FacebookSignupFragment extends Fragment {
    private static final String ARG_PARAM = "param1";

    /**
     * Parsed from the argument. It stays null when there are no arguments or the string is not
     * valid JSON.
     */
    private JSONObject userInfo;

    private CircleImageView profileImage;
    private EditText usernameField;
    private GridView colorGrid;
    private FacebookSignupListener listener;
    /**
     * Package-visible so the watcher and the check callback can update it.
     */
    FontAwesomeText statusIcon;
    String username;
    /**
     * Written by the check callback and read by submitSignup. It starts false, so a submit before
     * any check finishes is refused.
     */
    Boolean usernameAvailable = false;

    /**
     * Set by AvatarClickListener on each avatar tap.
     */
    SourceDialogFragment pictureDialog;

    public FacebookSignupFragment() {
        // Required empty public constructor
    }

    /**
     * Queries for a user whose username equals the lowercased text. Each keystroke can start a
     * query, and whichever callback finishes last decides the icon and usernameAvailable.
     */
    final void checkUsername() {
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("username", username.toLowerCase());
        query.getFirstInBackground(new FacebookUsernameCheckCallback(this));
    }


    /**
     * Stores the JSON string under ARG_PARAM so onCreate can parse it, which also works after the
     * fragment is recreated.
     */
    public static FacebookSignupFragment newInstance(String userInfoString) {
        FacebookSignupFragment fragment = new FacebookSignupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, userInfoString);
        fragment.setArguments(args);
        return fragment;
    }

    public void submitSignup() {
        // An empty field, or a username not confirmed as free, stops the submit with a toast.
        if (usernameField.getText().toString().equals("") || !usernameAvailable)
            Toast.makeText(getActivity(), "Please choose a valid username", Toast.LENGTH_LONG).show();
        else {
            try {
                // The avatar's drawable must be a BitmapDrawable at this point; AppUtils turns its
                // bitmap into bytes.
                byte[] byteArray = AppUtils.bitmapToBytes(getActivity(), ((BitmapDrawable)profileImage.getDrawable()).getBitmap());

                ParseFile parseFile = new ParseFile("profile_picture.png", byteArray);
                ParseUser.getCurrentUser().put("profilePicture", parseFile);
                // The save runs in the background, and the listener below is called without
                // waiting for it to finish.
                ParseUser.getCurrentUser().saveInBackground();

                listener.onSignupData(usernameField.getText().toString(), userInfo);
            } catch (IOException e) {
                // On IOException the error is only logged and the listener is not called.
                Log.d("Error", e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        listener.onInflated();

        View rootView = inflater.inflate(R.layout.fragment_facebook_signup_complete, container, false);
        profileImage = (CircleImageView) rootView.findViewById(R.id.profile_picture_facebookSignup);
        usernameField = (EditText) rootView.findViewById(R.id.username_facebookSignup);
        colorGrid = (GridView) rootView.findViewById(R.id.color_gridview_facebookSignup);
        statusIcon = (FontAwesomeText) rootView.findViewById(R.id.check_user_info_view);
        // Hidden until the user types.
        statusIcon.setVisibility(View.INVISIBLE);

        bindUsernameWatcher();

        // The first avatar tap only swaps in AvatarClickListener, so the picture dialog opens from
        // the second tap onward.
        profileImage.setOnClickListener(new InitialClickListener(this));

        return rootView;
    }

    public void setProfilePictureListener() {
        profileImage.setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement FacebookSignupListener, or attaching fails.
            listener = (FacebookSignupListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement onSearchResultClickListener");
        }
    }

    public void setProfileImage(Uri uri) {
        profileImage.setImageURI(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to be called, which is where the continue button is
        // added.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            try {
                userInfo = new JSONObject(getArguments().getString(ARG_PARAM));

            } catch (JSONException jsonException) {

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_facebook_signup_complete, menu);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // The id from the JSON is put into the Graph API picture URL, which asks for the large
            // size.
            String id = userInfo.get("id").toString();
            String url = "https://graph.facebook.com/" + id + "/picture?type=large";
            com.squareup.picasso.Picasso.with(profileImage.getContext())
                    .load(url)
                    .error(R.drawable.ic_error)
                    .placeholder(R.drawable.ic_stub)
                    .into(profileImage);

        } catch (JSONException jsonException) {

        }

        // Runs whether or not the picture load above was set up.
        setupColorGrid();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Only the continue button is handled here; other items go to the superclass.
            case R.id.facebook_continue_button:
                submitSignup();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void bindUsernameWatcher() {
        usernameField.addTextChangedListener(new FacebookUsernameWatcher(this));
    }

    public void setupColorGrid() {
        ArrayList<ColorItem> colors = new ArrayList<ColorItem>();

        int[] colorArray = getActivity().getResources().getIntArray(R.array.fragment_color_picker);

        // Builds one ColorItem for each integer in the color array resource, in the same order.
        for (int i = 0; i < colorArray.length; i++) {
            colors.add(new ColorItem(colorArray[i]));
        }

        ColorAdapter adapter = new ColorAdapter(getActivity(), 0, colors);

        colorGrid.setAdapter(adapter);
    }
}
