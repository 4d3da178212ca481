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
import com.parse.kt;
import com.parse.pk;
import com.parse.ta;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SignUpColorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignUpColorFragment extends Fragment {
    /**
     * Last sign-up step: builds the new user from profile JSON passed in arguments, then signs up
     * from the menu.
     */
    private GridView colorGrid;
    ColorPickedListener listener;
    ProgressDialog progressDialog;
    String userJson;
    ta newUser;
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
        // This key must match the one read back in the onCreate override.
        args.putString("userJSonObject", userJson);

        fragment.g(args);
        return fragment;
    }

    /**
     * Upload Profile Picture
     * @param uri
     */
    private void uploadProfilePicture(Uri uri){
        try{
            // An unreadable image is only logged; sign-up goes on without a profile picture.
            byte[] image = AppUtils.toByteArray(AppUtils.loadFromUri(l(), uri));
            final kt profilePicture = new kt("profilePic", image);

            // The upload is asynchronous; the picture is attached to newUser only when it
            // succeeds.
            profilePicture.a(new ProfilePictureUploadCallback(this, profilePicture));
        }
        catch(IOException ex){
            Log.d(ex.getMessage(), "Error converting to uri to byte");
        }
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables the options menu so the complete sign-up action appears.
        e(true);
        View view = inflater.inflate(R.layout.fragment_signup_color, container, false);

        colorGrid = (GridView) view.findViewById(R.id.color_grid);

        return view;
    }

    public void loadColors() {
        ArrayList<ColorItem> colors = new ArrayList<>();
        // Every color in the resource array becomes one grid item, in array order.
        int[] data = l().getResources().getIntArray(R.array.fragment_color_picker);
        for(int i = 0; i < data.length; i++) {
            colors.add(new ColorItem(data[i]));
        }
        ColorAdapter adapter = new ColorAdapter(l(), 0, colors);
        colorGrid.setAdapter(adapter);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        try {
            listener = (ColorPickedListener) activity;
        } catch(ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if(j() != null) {
            userJson = j().getString("userJSonObject");
            // The user is built during creation, so newUser exists before the menu action can call
            // signUp.
            userData = new com.google.a.j().a(userJson, UserProfile.class);
            createUserFromProfile(userData);
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.menu_color_fragment, menu);
    }

    @Override public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Colors load after the view exists because loadColors uses colorGrid and the attached
        // activity.
        loadColors();
    }

    public void createUserFromProfile(UserProfile user){
        newUser = new ta();

        newUser.d(user.getBio());
        newUser.c(user.getUserId());
        newUser.C(user.getPhone());
        // These keys store fields under unrelated names (email as aboutMe, city as color); readers
        // must use the same keys.
        newUser.b("aboutMe", user.getEmail());
        newUser.b("birthday", user.getBirthDate());
        newUser.b("beta", user.isNotificationsEnabled());
        newUser.b("staff", user.isVerified());
        newUser.b("gender", user.getAvatarUrl());
        newUser.b("color", user.getCity());
        newUser.b("realName", user.getFullName());
        newUser.b("userNameSet", true);

        // The country value is parsed as the picture URI and passed to uploadProfilePicture.
        uploadProfilePicture(Uri.parse(user.getCountry()));
    }

    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complete_sign_up:
                signUp();
                return true;
            default:
                return super.a(item);
        }
    }

    public void signUp() {
        //Start and show the loading dialog
        progressDialog = LoadingDialog.createLoadingDialog(l());
        progressDialog.show();

        // If signUp runs before the picture upload finishes, the user is saved without
        // profilePicture.
        newUser.a(new SignUpCallback(this));
    }

    public void fetchCurrentUser(){
        // Fetches the just-signed-up user by the current user's id; this needs a completed
        // sign-up.
        pk.a(ta.R().m(), new CurrentUserCallback(this));
    }

    @Override public void d() {
        super.d();
        listener = null;
    }

    @Override
    public void d(Bundle savedInstanceState){
        // Passes the state to the creation override of the superclass, not the one matching this
        // method.
        super.a(savedInstanceState);
    }
}
