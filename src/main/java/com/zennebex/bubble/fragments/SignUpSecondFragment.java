/*
 * Runs the second sign-up step, where the user adds a profile picture and a description to the
 * profile built on the first page. newInstance stores that profile's JSON in the arguments, and
 * onCreate turns it back into user. The picked image and the description are written into user,
 * then submitProfile checks both and uploadProfile sends user, serialized again, to the
 * ProfileListener host. The image URI is saved across recreation and reapplied in onCreateView,
 * which runs after onCreate, so user already exists by then.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.dialogs.SourceDialogFragment;
import com.zennebex.bubble.parseObjects.UserProfile;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUpSecondFragment extends Fragment {

    private ProfileListener listener;
    UserProfile user;

    private CircleImageView profileImageView;
    EditText descriptionField;
    /**
     * hasImage turns true only through setProfileImage and gates submission together with the
     * description.
     */
    private boolean hasImage = false;
    SourceDialogFragment imagePickerDialog;
    private Uri imageUri = null;


    /**
     * The JSON is stored under "user" and read back into user in onCreate.
     */
    public static SignUpSecondFragment newInstance(String userJson){

        SignUpSecondFragment fragment = new SignUpSecondFragment();
        Bundle args = new Bundle();
        args.putString("user", userJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes user as it stands, including the image URI stored by setProfileImage.
     */
    public void uploadProfile(){

        Gson gson = new Gson();
        String userJson = gson.toJson(user);
        listener.onProfileSubmitted(userJson);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_signup_second, container, false);
        profileImageView = (CircleImageView) view.findViewById(R.id.profile_image);
        descriptionField = (EditText) view.findViewById(R.id.description_textbox);

        // The stub image shows until a picture is chosen or restored below.
        profileImageView.setImageResource(R.drawable.ic_stub);
        setImageClickListener();
        addDescriptionWatcher();

        // Restore the image if image URI has been saved.
        if (savedInstanceState != null){

            String uriString = savedInstanceState.getString("image_uri", null);
            if (uriString != null){
                imageUri = Uri.parse(uriString);
                // Restoring goes through setProfileImage, which also sets hasImage and writes the
                // URI back into user, since user was rebuilt from the arguments without it.
                setProfileImage(imageUri);
            }
        }

        return view;

    }

    public void addDescriptionWatcher(){

        descriptionField.addTextChangedListener(new DescriptionWatcher(this));
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the host does not implement ProfileListener.
            listener = (ProfileListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void setProfileImage(Uri resultUri){

        imageUri = resultUri;
        hasImage = true;
        profileImageView.setImageURI(resultUri);
        // The URI string is kept in user through setCountry, so it travels in the JSON sent by
        // uploadProfile.
        user.setCountry(resultUri.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // newInstance always sets the "user" argument; without arguments user stays null.
        if (getArguments() != null){
            String userJson = getArguments().getString("user");
            Gson gson = new Gson();
            user = gson.fromJson(userJson, UserProfile.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sign_up_second_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        switch (id) {

            case R.id.continue_sign_up:
                submitProfile();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    public void setImageClickListener(){

        profileImageView.setOnClickListener(new ProfileImageClickListener(this));

    }

    public void submitProfile(){

        // Each missing part gets its own toast, so with no image and an empty description both
        // messages show and nothing is uploaded.
        if (!hasImage){

            Toast.makeText(getActivity(), "Please pick a profile picture", Toast.LENGTH_LONG).show();
        }

        if (descriptionField.length() == 0){
            Toast.makeText(getActivity(), "Please tell us a little about yourself", Toast.LENGTH_LONG).show();
        }

        if (descriptionField.length() > 0 && hasImage){

            uploadProfile();
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Drops the activity reference after detach, and onAttach sets it again on the next
        // attach.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Only the image URI is saved here; user comes back from the arguments in onCreate.
        if (imageUri != null)
            outState.putString("image_uri", imageUri.toString());
        super.onSaveInstanceState(outState);
    }
}
