/*
 * Checks the cold start with nobody signed in: what the application's onCreate has set up, and
 * that the login screen shows its controls and stays put. The installation check polls because the
 * installation is saved on the server asynchronously.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.parseObjects.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts, sets Parse up and shows the login screen (a signed-in user going on to the
 * intro or home is in IntroTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    @Test
    public void startShowsLoginScreenWithParseSetUp() throws Exception {
        // BubbleApplication.onCreate has run: local datastore, subclasses, Facebook utils, and the
        // installation saved on the server
        assertTrue(Parse.isLocalDatastoreEnabled());
        // Creating by class name gives a Post only if the subclass was registered with Parse.
        assertTrue(ParseObject.create("Post") instanceof Post);
        assertTrue(FacebookSdk.isInitialized());
        // The installation gets an objectId only once the server has saved it; this waits up to 15
        // s.
        assertTrue(ParseTestSupport.waitFor(
                () -> ParseInstallation.getCurrentInstallation().getObjectId() != null, 15000));

        // setup drives the activity through create, start and resume, so its views are laid out
        // and visible.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView username = (TextView) activity.findViewById(R.id.username);
        TextView password = (TextView) activity.findViewById(R.id.password);
        Button login = (Button) activity.findViewById(R.id.login);
        Button facebook = (Button) activity.findViewById(R.id.facebook_signup);
        TextView signUp = (TextView) activity.findViewById(R.id.signUp);
        // Each of the five views must exist in the layout and be actually shown, not just present.
        for (View view : new View[]{username, password, login, facebook, signUp}) {
            assertNotNull(view);
            assertTrue(view.isShown());
        }
        assertTrue(login.getText().length() > 0);
        // No activity has been started: with no current user, login does not move on to the intro
        // or home.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
