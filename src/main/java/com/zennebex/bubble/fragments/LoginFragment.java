/*
 * Login screen: onAttach takes the host as a LoginListener, and onCreateView hides the host's
 * progress, binds the fields and buttons, and wires the login, sign-up and Facebook taps to small
 * listener classes. These call back into this fragment or the host. login sends the credentials
 * through Parse in the background, and LoginResultCallback receives the answer. handleLoginSuccess
 * then ties this device's installation to the user. onAttach must run before onCreateView, which
 * uses the listener at once.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginFragment extends Fragment {

    private TextView usernameField;
    private TextView passwordField;
    LoginListener listener;
    private Button loginButton;
    private Button facebookButton;
    private TextView signUpText;

    private void setupListeners(){
        loginButton.setOnClickListener(new LoginButtonListener(this));
        signUpText.setOnClickListener(new SignUpClickListener(this));
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
    }

    /**
     * Only the username is lowercased, so typing "Ann" logs in as "ann"; the password is sent
     * exactly as typed.
     */
    final void login(){
        // Log in with the provided username and password
        ParseUser.logInInBackground(usernameField.getText().toString().toLowerCase(), passwordField.getText()
                .toString(), new LoginResultCallback(this));
    }

    /**
     * Reads the username from the current Parse user, not the text field, so a user must already
     * be current when this is called.
     */
    final void resetPassword(){
        // Send a request to reset a password
        ParseUser.requestPasswordResetInBackground(ParseUser.getCurrentUser().getUsername()
                .toLowerCase(), new PasswordResetCallback(this));
    }

    /**
     * Links this device's installation to the user who just logged in and saves it, so pushes
     * addressed to that user reach this device.
     */
    final void handleLoginSuccess() {
        ParseUser user = ParseUser.getCurrentUser();
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("user", user);
        installation.put("username", user.getUsername());
        // The save runs in the background and this method returns before it finishes.
        installation.saveInBackground();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        listener.hideProgress();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (Button) view.findViewById(R.id.login);
        facebookButton = (Button) view.findViewById(R.id.facebook_signup);
        signUpText = (TextView) view.findViewById(R.id.signUp);
        usernameField = (TextView) view.findViewById(R.id.username);
        passwordField = (TextView) view.findViewById(R.id.password);
        //setup listeners.
        setupListeners();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host that isn't a LoginListener fails here at attach time rather than later on a
            // tap.
            listener = (LoginListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onSearchResultClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
