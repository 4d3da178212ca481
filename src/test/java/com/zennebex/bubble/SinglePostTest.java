/*
 * One test simulates a tapped mention push. It hands Parse's open intent to the app's push
 * receiver through a wrapped context that records the launcher Intent, starts LoginActivity with
 * that Intent, and follows its hand-off to HomeActivity. The post named in the push must then open
 * alone in the home content area. The like button is toggled twice, and each time the count and
 * drawable change at once, while the server's like fields are polled until they match.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.receivers.BubbleBroadCastReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tapped push opens its post on its own, where it can be unliked and liked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedTest.SpringfieldGeocoder.class)
public class SinglePostTest {
    /** A place of this test's own, so that posts of other tests stay out of its feed. */
    private static final double LAT = 20 + Math.random() * 40;
    /**
     * Chosen once per class load: latitude from 20 to 60, longitude from -120 to -80.
     */
    private static final double LNG = -120 + Math.random() * 40;

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    @Test
    public void mentionPushOpensThePost() throws Exception {
        String name = ParseTestSupport.uniqueName("reader");
        ParseTestSupport.createUser(name, "secret1", null);
        // The post is placed 5 degrees north of this test's place.
        String id = FeedTest.createPost("see this @" + name, LAT + 5, LNG);
        // its author, without a picture, has a one-letter name
        ParseTestSupport.rest("PUT", "/classes/Post/" + id, new JSONObject().put("authorUsername", "A")
                .put("likes", 1).put("points", 1).put("likers", new JSONArray().put(name)));
        // The PUT above makes this user the only liker, with one like and one point, so the button
        // starts at 1 and pink.
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();

        // the user taps the push's notification: Parse hands the tap to the app's push receiver,
        // which starts the launcher (the context the system passes records what it starts)
        JSONObject data = new JSONObject().put("alert", "You were mentioned")
                .put("category", "Mention").put("viewToPush", id);
        // A one-element array lets the anonymous context hand the recorded Intent back out.
        Intent[] started = new Intent[1];
        Context receiverContext = new ContextWrapper(app) {
            @Override
            public int startActivitiesAsUser(Intent[] intents, Bundle options, UserHandle user) {
                // Keeps the last Intent of the batch, the one started on top, and reports success
                // without starting anything.
                started[0] = intents[intents.length - 1];
                return 0;
            }
        };
        // Action and extra name are those Parse uses for an opened notification; the JSON data
        // carries viewToPush with the post's id.
        new BubbleBroadCastReceiver().onReceive(receiverContext, new Intent("com.parse.push.intent.OPEN")
                .putExtra("com.parse.Data", data.toString()));
        Intent launcher = started[0];
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // LoginActivity is built with the recorded Intent, so the push data reaches it and the
        // home it starts.
        Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());

        View content = home.findViewById(R.id.fragment_home_content_main);
        // Waits until the post's text view exists and is filled, because the post loads
        // asynchronously.
        assertTrue(ParseTestSupport.waitFor(() -> content.findViewById(R.id.comment_textView) != null
                && ((TextView) content.findViewById(R.id.comment_textView)).getText().length() > 0, 15000));
        assertEquals("see this @" + name, ((TextView) content.findViewById(R.id.comment_textView)).getText().toString());
        // The place name comes from the shadowed geocoder set in the class's Config.
        assertEquals("Springfield, IL", ((TextView) content.findViewById(R.id.post_location_textView)).getText().toString());
        Button like = (Button) content.findViewById(R.id.likeButton);
        assertEquals("1", like.getText().toString());
        assertEquals(R.drawable.buttonshape_pink, LikeTest.background(like));

        like.performClick();
        // The count and drawable change as soon as the button is tapped; the server save is
        // checked separately by polling for up to 15 s.
        assertEquals("0", like.getText().toString());
        assertEquals(R.drawable.buttonshape_grey, LikeTest.background(like));
        assertTrue(ParseTestSupport.waitFor(() -> LikeTest.serverHas(id, 0, 0), 15000));
        // A second tap restores one like and the pink drawable, and the server must follow.
        like.performClick();
        assertEquals("1", like.getText().toString());
        assertEquals(R.drawable.buttonshape_pink, LikeTest.background(like));
        assertTrue(ParseTestSupport.waitFor(() -> LikeTest.serverHas(id, 1, 1), 15000));
    }
}
