/*
 * Sets up the Parse backend once when the app process starts: it turns on the local datastore,
 * registers the app's ParseObject subclasses, initializes Parse with the application and client
 * keys, sets up Facebook login through Parse, and saves the current installation in the
 * background. The order matters. The datastore switch and the subclass registrations come before
 * Parse.initialize, and the Facebook and installation calls come after it.
 */
package com.zennebex.bubble;

import android.app.Application;

import com.zennebex.bubble.parseObjects.Comment;
import com.zennebex.bubble.parseObjects.Location2;
import com.zennebex.bubble.parseObjects.Message;
import com.zennebex.bubble.parseObjects.MessageHead;
import com.zennebex.bubble.parseObjects.MessageHolder;
import com.zennebex.bubble.parseObjects.MessageUser;
import com.zennebex.bubble.parseObjects.Notification2;
import com.zennebex.bubble.parseObjects.Phone;
import com.zennebex.bubble.parseObjects.Photo;
import com.zennebex.bubble.parseObjects.Post;
import com.zennebex.bubble.parseObjects.PostBackup;
import com.zennebex.bubble.parseObjects.RegisteredBusinesses;
import com.zennebex.bubble.parseObjects.Reporting;
import com.zennebex.bubble.parseObjects.Tag;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

public class BubbleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The Parse SDK only accepts this call before Parse.initialize, so it has to stay first.
        Parse.enableLocalDatastore(this);


        // Every listed parseObjects class is registered here, before Parse is given the keys; a
        // new parseObjects class belongs in this list too.
        ParseObject.registerSubclass(Comment.class);
        ParseObject.registerSubclass(Location2.class);
        ParseObject.registerSubclass(MessageHolder.class);
        ParseObject.registerSubclass(MessageUser.class);
        ParseObject.registerSubclass(Message.class);
        ParseObject.registerSubclass(MessageHead.class);
        ParseObject.registerSubclass(Notification2.class);
        ParseObject.registerSubclass(Phone.class);
        ParseObject.registerSubclass(Photo.class);
        ParseObject.registerSubclass(Post.class);
        ParseObject.registerSubclass(PostBackup.class);
        ParseObject.registerSubclass(RegisteredBusinesses.class);
        ParseObject.registerSubclass(Reporting.class);
        ParseObject.registerSubclass(Tag.class);

        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        // Relies on Parse having been initialized on the line above.
        ParseFacebookUtils.initialize(getApplicationContext(), 11235);

        // Saves this device's installation record without blocking startup; the result is neither
        // waited on nor checked.
        ParseInstallation.getCurrentInstallation().saveInBackground();

    }
}
