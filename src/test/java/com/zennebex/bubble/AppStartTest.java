package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.JazzHandsActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.parseObjects.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app starts, sets Parse up, and shows the login screen or goes on for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    @Test
    public void startShowsLoginScreenWithParseSetUp() throws Exception {
        // BubbleApplication.onCreate has run: subclasses registered, installation being saved
        assertTrue(ParseObject.create("Post") instanceof Post);
        assertNotNull(ParseInstallation.getCurrentInstallation());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView username = (TextView) activity.findViewById(R.id.username);
        TextView password = (TextView) activity.findViewById(R.id.password);
        Button login = (Button) activity.findViewById(R.id.login);
        Button facebook = (Button) activity.findViewById(R.id.facebook_signup);
        TextView signUp = (TextView) activity.findViewById(R.id.signUp);
        for (View view : new View[]{username, password, login, facebook, signUp}) {
            assertNotNull(view);
            assertTrue(view.isShown());
        }
        assertTrue(login.getText().length() > 0);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesToIntroOnFirstOpenThenHome() throws Exception {
        String name = ParseTestSupport.uniqueName("start");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");

        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JazzHandsActivity.class.getName(), next.getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("First_open", false).apply();
        Robolectric.buildActivity(LoginActivity.class).setup();
        next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
