package com.zennebex.bubble.activities;

import android.util.Log;

import com.facebook.AccessToken;
import com.parse.co;
import com.parse.kf;
import com.parse.ta;

/**
 * Handles the result of a Facebook login through Parse, branching on whether the user is new.
 */
class FacebookLoginCallback implements co{
    final LoginActivity activity;
    FacebookLoginCallback(LoginActivity callbackActivity) {
        this.activity = callbackActivity;
    }
    @Override
    public void a(ta user, kf err) {
        if (user == null) {
            Log.d("MyApp", "Uh oh. The user cancelled the Facebook login.");
        } else if (user.O()) {
            Log.d("MyApp", "User signed up and logged in through Facebook!");
            activity.user = user;
            activity.loginWithToken(AccessToken.a());
        } else {
            Log.d("MyApp", "User logged in through Facebook!");
            // Existing users are refreshed before entering main; the refresh callback moves on
            // whether or not it failed.
            ta.R().a(new UserRefreshCallback(this));
        }
    }
}
