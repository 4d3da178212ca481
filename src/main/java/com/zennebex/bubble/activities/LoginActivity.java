package com.zennebex.bubble.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.dialogs.DatePickedListener;
import com.zennebex.bubble.dialogs.DialogClickListener;
import com.zennebex.bubble.dialogs.LoadingDialog;
import com.zennebex.bubble.fragments.ColorPickedListener;
import com.zennebex.bubble.fragments.FacebookSignupFragment;
import com.zennebex.bubble.fragments.LoginListener;
import com.zennebex.bubble.fragments.LoginFragment;
import com.zennebex.bubble.fragments.PhoneVerificationFragment;
import com.zennebex.bubble.fragments.PhoneVerificationListener;
import com.zennebex.bubble.fragments.ProfileListener;
import com.zennebex.bubble.fragments.SignUpColorFragment;
import com.zennebex.bubble.fragments.SignUpFragment;
import com.zennebex.bubble.fragments.SignUpListener;
import com.zennebex.bubble.fragments.SignUpSecondFragment;
import com.zennebex.bubble.fragments.FacebookSignupListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Launcher screen. A signed-in user goes straight on to the intro (first open) or home; anyone
 * else gets the login page, and from there the sign-up steps (form, picture and description,
 * colour, phone verification) or the Facebook log-in, each as a fragment in R.id.container.
 */
public class LoginActivity extends AppCompatActivity implements LoginListener, SignUpListener,
        ProfileListener, ColorPickedListener, PhoneVerificationListener, FacebookSignupListener,
        DialogClickListener, DatePickedListener {

    /**
     * Request codes of the picture sources: the sign-up picture and the Facebook sign-up picture,
     * each from the camera or the gallery.
     */
    private static final int SIGNUP_CAMERA = 100;
    private static final int SIGNUP_GALLERY = 200;
    private static final int FACEBOOK_CAMERA = 300;
    private static final int FACEBOOK_GALLERY = 400;

    /**
     * The user that a Facebook log-in has just created; its sign-up is completed in
     * onSignupData.
     */
    ParseUser user;
    boolean loggedIn = false;
    ProgressDialog progressDialog;
    /**
     * Where the camera writes the picture; its result does not carry the location.
     */
    private Uri pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressDialog = LoadingDialog.createLoadingDialog(this);

        if (ParseUser.getCurrentUser() != null) {
            loggedIn = true;
            goToMain();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LoginFragment())
                    .commit();
        }
    }

    /**
     * Shows the fragment in the container; with addToBackStack, Back returns to the previous step.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Leaves the login flow for the intro slides on the first open, for home otherwise. The
     * device's installation is linked to the user so that pushes for the user reach it.
     */
    public void goToMain() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        boolean usernameSet = false;
        if (currentUser != null) {
            // A Facebook account has a generated username until the user picks one.
            usernameSet = !ParseFacebookUtils.isLinked(currentUser)
                    || currentUser.getBoolean("userNameSet");
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("user", currentUser);
            installation.put("username", currentUser.getUsername());
            installation.saveInBackground();
        }

        boolean firstOpen = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("First_open", true);
        Intent intent = new Intent(this, firstOpen ? JazzHandsActivity.class : HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A push tap starts this launcher with the push data, which home opens.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (AppUtils.isNetworkAvailable(this)) {
            intent.putExtra("Connection_Flag", "NETWORK_CONNECTION");
        } else {
            intent.putExtra("Connection_Flag", "NO_NETWORK_CONNECTION");
        }
        intent.putExtra("is username set", usernameSet);
        startActivity(intent);
        finish();
    }

    /**
     * Asks Facebook for the profile of a user who has just signed up through it; the answer
     * reaches loginWithFacebookProfile.
     */
    public void loginWithToken(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new FacebookMeCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * A new Facebook user picks a username, picture and colour.
     */
    public void loginWithFacebookProfile(JSONObject profile) {
        showFragment(FacebookSignupFragment.newInstance(profile.toString()), false);
    }

    /**
     * Tells the user why the password was refused; null gives the length rule.
     */
    public void weakPassword(String message) {
        if (message == null) {
            message = "Password must be at least 8 characters long";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // ---- LoginFragment (LoginListener) ----

    /**
     * The username and password log-in succeeded.
     */
    @Override
    public void onLoggedIn() {
        loggedIn = true;
        goToMain();
    }

    /**
     * "Sign up" was tapped; the progress shows until the sign-up page is built.
     */
    @Override
    public void showSignUp() {
        progressDialog.show();
        showFragment(new SignUpFragment(), true);
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The Facebook button was tapped; the result reaches FacebookLoginCallback.
     */
    @Override
    public void logInWithFacebook() {
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this,
                Arrays.asList("public_profile", "email", "user_birthday"),
                new FacebookLoginCallback(this));
    }

    // ---- sign-up steps ----

    @Override
    public void onSignUpPageShown() {
        hideProgress();
    }

    @Override
    public void onSignUpSubmitted(String userJson) {
        showFragment(SignUpSecondFragment.newInstance(userJson), true);
    }

    @Override
    public void onProfileSubmitted(String userJson) {
        showFragment(SignUpColorFragment.newInstance(userJson), true);
    }

    /**
     * The account exists now; the sign-up steps are left behind for the phone verification.
     */
    @Override
    public void onColorSelected(String color) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(PhoneVerificationFragment.newInstance(), false);
    }

    @Override
    public void onVerified() {
        loggedIn = true;
        goToMain();
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof SignUpFragment) {
            ((SignUpFragment) fragment).setBirthday(year, month, day);
        }
    }

    // ---- Facebook sign-up (FacebookSignupListener) ----

    @Override
    public void onInflated() {
        hideProgress();
    }

    /**
     * Completes the new Facebook user with the chosen username and colour and the profile's name,
     * gender and birthday; SignUpCallback goes on to main once it is saved.
     */
    @Override
    public void onSignupData(String username, JSONObject userInfo) {
        if (user == null) {
            user = ParseUser.getCurrentUser();
        }
        progressDialog.show();

        user.setUsername(username.toLowerCase());
        user.put("userNameSet", true);
        if (userInfo != null) {
            String name = userInfo.optString("name", null);
            if (name != null) {
                user.put("realName", name);
            }
            String gender = userInfo.optString("gender", null);
            if (gender != null) {
                user.put("gender", gender);
            }
            String email = userInfo.optString("email", null);
            if (email != null) {
                user.setEmail(email);
            }
            String birthday = userInfo.optString("birthday", null);
            if (birthday != null) {
                try {
                    // Facebook gives the birthday as MM/dd/yyyy.
                    Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(birthday);
                    user.put("birthday", date);
                } catch (ParseException e) {
                    // A partial birthday (no year) is left out.
                }
            }
        }
        // The colour picked in the grid, else the default theme.
        user.put("color", AppUtils.pickedColorHex(this, "bubblePink"));
        user.saveInBackground(new SignUpCallback(this));
    }

    // ---- picture source (SourceDialogFragment) ----

    @Override
    public void onGallerySelected(DialogFragment dialog) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if ("profilePicture".equals(dialog.getTag())) {
            startActivityForResult(intent, SIGNUP_GALLERY);
        } else if ("profilePictureFacebook".equals(dialog.getTag())) {
            startActivityForResult(intent, FACEBOOK_GALLERY);
        }
    }

    @Override
    public void onCameraSelected(DialogFragment dialog) {
        if ("profilePicture".equals(dialog.getTag())) {
            startActivityForResult(createCameraIntent(), SIGNUP_CAMERA);
        } else if ("profilePictureFacebook".equals(dialog.getTag())) {
            startActivityForResult(createCameraIntent(), FACEBOOK_CAMERA);
        }
    }

    /**
     * A camera intent that writes the photo to a timestamped file in a "bubble" folder on external
     * storage, kept in pictureUri.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File savePath = new File(Environment.getExternalStorageDirectory() +
                File.separator + "bubble");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = new File(savePath, "bubble_picture_" + timeStamp + ".jpg");
        pictureUri = Uri.fromFile(imageFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        return cameraIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGNUP_CAMERA || requestCode == SIGNUP_GALLERY
                || requestCode == FACEBOOK_CAMERA || requestCode == FACEBOOK_GALLERY) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Uri uri = (requestCode == SIGNUP_CAMERA || requestCode == FACEBOOK_CAMERA)
                    ? pictureUri : (data != null ? data.getData() : null);
            if (requestCode == SIGNUP_CAMERA || requestCode == SIGNUP_GALLERY) {
                runOnUiThread(new SignUpPictureRunnable(this, uri));
            } else {
                runOnUiThread(new FacebookSignupPictureRunnable(this, uri));
            }
        } else {
            // The Facebook log-in screen reports back here.
            ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        }
    }
}
