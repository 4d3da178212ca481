package com.zennebex.bubble.fragments;

/**
 * Implemented by the host activity of SignUpSecondFragment.
 */
public interface ProfileListener{

    /**
     * Callback function when the user is done with setting up the profile.
     * @param JsonObject  A Json wrapper of the submitted UserProfile.
     */
    void onProfileSubmitted(String JsonObject);

}
