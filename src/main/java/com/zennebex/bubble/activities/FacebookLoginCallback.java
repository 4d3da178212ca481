/*
 * Routes the outcome of a Parse login through Facebook to the activity by the returned user: a
 * null user is only logged, and a new user is stored on the activity and passed, with the current
 * Facebook access token, to loginWithToken.
 */
package com.zennebex.bubble.activities;

import android.util.Log;

import com.facebook.AccessToken;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class FacebookLoginCallback implements LogInCallback{
    final LoginActivity activity;
    FacebookLoginCallback(LoginActivity callbackActivity) {
        this.activity = callbackActivity;
    }
    @Override
    public void done(ParseUser user, ParseException err) {
        if (user == null) {
            Log.d("MyApp", "Uh oh. The user cancelled the Facebook login.");
        } else if (user.isNew()) {
            Log.d("MyApp", "User signed up and logged in through Facebook!");
            activity.user = user;
            activity.loginWithToken(AccessToken.getCurrentAccessToken());
        } else {
            Log.d("MyApp", "User logged in through Facebook!");
            // A returning user is refetched in the background first, and UserRefreshCallback then
            // opens the main screen whether or not that fetch failed.
            ParseUser.getCurrentUser().fetchInBackground(new UserRefreshCallback(this));
        }
    }
}
