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
import com.parse.ie;
import com.parse.js;
import com.parse.kh;
import com.parse.ls;
import com.parse.mh;

/**
 * Application entry point; everything in onCreate runs once per process, before any activity.
 */
public class BubbleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // These calls take the application context and run before the class calls and the keyed
        // setup below.
        ie.a(this);
        js.a(this);


        // Every listed parseObjects class is passed to mh.b here, before ie.a is given the keys; a
        // new parseObjects class belongs in this list too.
        mh.b(Comment.class);
        mh.b(Location2.class);
        mh.b(MessageHolder.class);
        mh.b(MessageUser.class);
        mh.b(Message.class);
        mh.b(MessageHead.class);
        mh.b(Notification2.class);
        mh.b(Phone.class);
        mh.b(Photo.class);
        mh.b(Post.class);
        mh.b(PostBackup.class);
        mh.b(RegisteredBusinesses.class);
        mh.b(Reporting.class);
        mh.b(Tag.class);

        // The id and key are passed as the literal strings shown.
        ie.a(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        // The context passed here is the application context, not this instance.
        kh.a(getApplicationContext(), 11235);

        ls.c().C();

    }
}
