package com.zennebex.bubble.fragments;

public interface SignUpListener{

    /**
     * Callback function when the user is done with filling the sign up page.
     * @param JsonObject  A Json wrapper of the submitted UserProfile.
     */
    void onSignUpSubmitted(String JsonObject);

    /**
     * Called each time the signup view is created.
     */
    void onSignUpPageShown();
}
