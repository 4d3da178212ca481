package com.zennebex.bubble.activities;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

/**
 * Once the uploaded picture file is saved, it becomes the user's "profilePicture"; a failed upload
 * is shown to the user.
 */
class ProfilePictureSaveCallback implements SaveCallback {
    final HomeActivity activity;
    final ParseUser user;
    final ParseFile parseFile;

    ProfilePictureSaveCallback(HomeActivity activity, ParseUser user, ParseFile parseFile) {
        this.activity = activity;
        this.user = user;
        this.parseFile = parseFile;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            user.put("profilePicture", parseFile);
            user.saveInBackground();
        } else {
            activity.showToast(e.getMessage());
        }
    }
}
