/*
 * Final sign-up step. The profile gathered earlier arrives as JSON, onCreate turns it into an
 * unsaved ParseUser, and a profile picture upload starts at once. The view shows a grid of colours
 * from a resource array. The menu's complete item calls signUp, which shows a loading dialog, sets
 * the colour field and signs the user up in the background. SignUpCallback and
 * ProfilePictureUploadCallback work on the shared package-visible fields newUser and
 * progressDialog, and a successful sign-up ends with fetchCurrentUser subscribing to push.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.GridView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.ColorAdapter;
import com.zennebex.bubble.models.ColorItem;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.dialogs.LoadingDialog;
import com.zennebex.bubble.parseObjects.UserProfile;
import com.parse.ParseFile;
import com.parse.ParsePush;
import com.parse.ParseUser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SignUpColorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignUpColorFragment extends Fragment {
    /**
     * Filled in onCreateView; loadColors needs it, which is why loadColors runs from
     * onViewCreated.
     */
    private GridView colorGrid;
    /**
     * Host activity cast in onAttach and cleared in onDetach.
     */
    ColorPickedListener listener;
    /**
     * Created by signUp and dismissed by SignUpCallback on failure; it is null until signUp runs.
     */
    ProgressDialog progressDialog;
    String userJson;
    /**
     * The pending user built in onCreate; signUp sends it, and the picture callback adds the
     * uploaded file to it.
     */
    ParseUser newUser;
    private UserProfile userData;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SignUpColorFragment.
     */
    public static SignUpColorFragment newInstance(String userJson) {
        SignUpColorFragment fragment = new SignUpColorFragment();
        Bundle args = new Bundle();
        // This key is the one onCreate reads back, so both must stay equal.
        args.putString("userJSonObject", userJson);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Upload Profile Picture
     * @param uri
     */
    private void uploadProfilePicture(Uri uri){
        try{
            // Only IOException is handled here; the file is built only if the conversion succeeds.
            byte[] image = AppUtils.toByteArray(AppUtils.decodeBitmap(getActivity(), uri));
            final ParseFile profilePicture = new ParseFile("profilePic", image);

            // The save runs in the background; the callback attaches the file to newUser only
            // after the save succeeds.
            profilePicture.saveInBackground(new ProfilePictureUploadCallback(this, profilePicture));
        }
        catch(IOException ex){
            Log.d(ex.getMessage(), "Error converting to uri to byte");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_signup_color, container, false);

        colorGrid = (GridView) view.findViewById(R.id.color_grid);

        return view;
    }

    public void loadColors() {
        ArrayList<ColorItem> colors = new ArrayList<>();
        int[] data = getActivity().getResources().getIntArray(R.array.fragment_color_picker);
        // Adds one ColorItem for each integer in the resource array, in order; an empty array
        // yields an empty grid.
        for(int i = 0; i < data.length; i++) {
            colors.add(new ColorItem(data[i]));
        }
        ColorAdapter adapter = new ColorAdapter(getActivity(), 0, colors);
        colorGrid.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ColorPickedListener) activity;
        } catch(ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userData and newUser stay null, and signUp depends on both.
        if(getArguments() != null) {
            userJson = getArguments().getString("userJSonObject");
            userData = new com.google.gson.Gson().fromJson(userJson, UserProfile.class);
            // onCreate follows onAttach, so the getActivity call inside the picture upload has an
            // activity.
            createUserFromProfile(userData);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_color_fragment, menu);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadColors();
    }

    public void createUserFromProfile(UserProfile user){
        newUser = new ParseUser();

        newUser.setEmail(user.getEmail());
        // The username is the profile's user id, not its email.
        newUser.setUsername(user.getUserId());
        newUser.setPassword(user.getPassword());
        // These keys store fields under unrelated names (bio as aboutMe, city as color); readers
        // must use the same keys.
        newUser.put("aboutMe", user.getBio());
        newUser.put("birthday", user.getBirthDate());
        newUser.put("beta", user.isNotificationsEnabled());
        newUser.put("staff", user.isVerified());
        newUser.put("gender", user.getAvatarUrl());
        newUser.put("color", user.getCity());
        newUser.put("realName", user.getFullName());
        newUser.put("userNameSet", true);

        // The picture's source URI comes from the profile's country field and is read through the
        // activity.
        uploadProfilePicture(Uri.parse(user.getCountry()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the complete-sign-up item is handled here; other items go to the base class.
            case R.id.complete_sign_up:
                signUp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void signUp() {
        //Start and show the loading dialog
        progressDialog = LoadingDialog.createLoadingDialog(getActivity());
        // Shown before the request starts so that SignUpCallback can dismiss it on failure.
        progressDialog.show();

        // The colour picked on the grid, as the Facebook sign-up saves it; else the profile's.
        newUser.put("color", AppUtils.pickedColorHex(getActivity(), userData.getCity()));
        // SignUpCallback resolves to the same-package class, which implements Parse's interface
        // and refers back to this fragment.
        newUser.signUpInBackground(new SignUpCallback(this));
    }

    /**
     * Called only from SignUpCallback's success branch.
     */
    public void fetchCurrentUser(){
        // Subscribes this device to the push channel named after the new username; this needs a
        // completed sign-up.
        ParsePush.subscribeInBackground(ParseUser.getCurrentUser().getUsername(), new CurrentUserCallback(this));
    }

    @Override public void onDetach() {
        super.onDetach();
        // Releases the activity reference once the fragment is detached.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }
}
