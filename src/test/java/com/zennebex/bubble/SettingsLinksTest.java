/*
 * Signs a new user in, lets LoginActivity hand off to HomeActivity, and opens settings from the
 * profile page. It then taps each settings row and reads the Intent it started from the activity
 * shadow's queue of started activities. The queue is drained before the first tap, so each tap's
 * Intent is the next one read. Last, the edit-profile row must swap the home content fragment
 * rather than start an activity.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager;
import com.zennebex.bubble.fragments.EditProfileFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other rows of settings: share, rate, links, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLinksTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * performClick runs the listener at once, so the Intent it starts is next in the queue; the
     * result is null if the row started nothing.
     */
    private static Intent tap(HomeActivity home, int row) {
        home.findViewById(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsShareRateOpenLinksAndEditProfile() throws Exception {
        String name = ParseTestSupport.uniqueName("links");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written before LoginActivity is built, so it is already stored when the
        // activity is set up.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // LoginActivity starts home itself; startHome turns that queued Intent into the running
        // HomeActivity.
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
        ((MaterialViewPager) home.findViewById(R.id.materialViewPager)).getViewPager().setCurrentItem(2);
        // The profile page fills in asynchronously, so this retries for up to 15 s. performClick
        // returns true only when a listener ran.
        assertTrue(ParseTestSupport.waitFor(() -> {
            View button = home.findViewById(R.id.settings_button);
            return button != null && button.hasOnClickListeners() && button.performClick();
        }, 15000));
        // The condition is never true, so waitFor only idles for 200 ms while settings appears.
        ParseTestSupport.waitFor(() -> false, 200);
        // Drains Intents queued before the taps, such as home's own start, so each tap reads its
        // own Intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start of home itself
        }

        Intent share = tap(home, R.id.share_bubble_friends);
        // The share row wraps an ACTION_SEND Intent in a chooser; the inner Intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.zennebex.bubble"));
        assertEquals("market://details?id=com.zennebex.bubble",
                tap(home, R.id.rate_bubble_on_store).getDataString());
        assertEquals("https://twitter.com/demosite", tap(home, R.id.follow_twitter).getDataString());
        assertEquals(Intent.ACTION_VIEW, tap(home, R.id.like_on_facebook).getAction());
        assertEquals("http://demo-site.example/contact", tap(home, R.id.contact_us).getDataString());

        // Edit profile does not start an activity; after a 200 ms idle the content container must
        // hold an EditProfileFragment.
        home.findViewById(R.id.edit_my_profile).performClick();
        ParseTestSupport.waitFor(() -> false, 200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main)
                instanceof EditProfileFragment);
    }
}
