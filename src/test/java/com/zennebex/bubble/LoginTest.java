/*
 * Logs in through the login screen against the local server. typeAndLogIn builds the activity,
 * fills in both fields and clicks login. The server's answer is handled on the main looper, so the
 * test polls for results with waitFor. On success it expects home to start for the right user with
 * three named tabs. With a wrong password it expects the server's error toast, no current user, no
 * new activity and the login button still shown.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with username and password against the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * The activity is returned so that a caller can check it stays on screen.
     */
    private static LoginActivity typeAndLogIn(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.username)).setText(username);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void logInReachesHomeScreen() throws Exception {
        String name = ParseTestSupport.uniqueName("login");
        ParseTestSupport.createUser(name, "secret1", null);
        Application app = RuntimeEnvironment.getApplication();
        // Marks first-open as done, so that a successful login leads to home and not to the intro.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();

        // the login screen lowercases what is typed
        typeAndLogIn(name.toUpperCase(), "secret1");
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] next = new Intent[1];
        assertTrue(ParseTestSupport.waitFor(
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // uniqueName gives lowercase text (a prefix plus lowercase UUID hex), so typing it in
        // capitals and getting back the original shows that the input was lowercased.
        assertEquals(name, ParseUser.getCurrentUser().getUsername());

        // startHome registers the notification service before building home.
        HomeActivity home = ParseTestSupport.startHome(next[0]);
        ViewPager pager = ((com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager)
                home.findViewById(R.id.materialViewPager)).getViewPager();
        // Three tabs, in the order Feed, Poppin', Profile.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Feed", pager.getAdapter().getPageTitle(0));
        assertEquals("Poppin'", pager.getAdapter().getPageTitle(1));
        assertEquals("Profile", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() throws Exception {
        String name = ParseTestSupport.uniqueName("login");
        ParseTestSupport.createUser(name, "secret1", null);
        Application app = RuntimeEnvironment.getApplication();

        LoginActivity activity = typeAndLogIn(name, "wrong-password");
        assertTrue(ParseTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 15000));
        // The toast shows the server's own error text.
        assertEquals("Invalid username/password.", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The login screen stays on, with its button still shown.
        assertTrue(activity.findViewById(R.id.login).isShown());
    }
}
