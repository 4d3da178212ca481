/*
 * Ends the returning-user Facebook login: once the background fetch of the current user completes,
 * it opens the main screen, ignoring the fetched object and any error.
 */
package com.zennebex.bubble.activities;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class UserRefreshCallback implements GetCallback<ParseObject> {
    final FacebookLoginCallback parent;
    UserRefreshCallback(FacebookLoginCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void done(ParseObject object, ParseException parseException) {
        parent.activity.goToMain();
    }
}
