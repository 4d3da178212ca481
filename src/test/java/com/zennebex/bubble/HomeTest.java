/*
 * Exercises HomeActivity's header and how it holds up when rebuilt, using real Parse users. One
 * test toggles location sharing, checks through the REST API that the user's location field goes
 * and comes back, then opens search and the points page. The others rebuild home with recreate(),
 * as a rotation does, and check that the tabs and the username editor still work. content pauses
 * briefly before reading the main content fragment, giving pending fragment changes time to apply.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.fragments.EditProfileFragment;
import com.zennebex.bubble.fragments.PopularityPointsFragment;
import com.zennebex.bubble.fragments.SearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home header's location toggle, search and points. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Any failed request counts as no location, so the helper can be polled without throwing.
     */
    private static boolean serverHasLocation(String id) {
        try {
            return ParseTestSupport.rest("GET", "/users/" + id, null).has("location");
        } catch (Exception e) {
            return false;
        }
    }

    private static Fragment content(HomeActivity home) throws InterruptedException {
        ParseTestSupport.waitFor(() -> false, 100);
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main);
    }

    @Test
    public void headerTogglesLocationAndOpensSearchAndPoints() throws Exception {
        // A random place between 10 and 20 degrees keeps this user away from other tests' spots.
        FeedTest.gpsFix(10 + Math.random() * 10, 10 + Math.random() * 10);
        HomeActivity home = FeedTest.signInAndStartHome(ParseTestSupport.uniqueName("home"));
        String id = com.parse.ParseUser.getCurrentUser().getObjectId();
        assertTrue(ParseTestSupport.waitFor(() -> serverHasLocation(id), 15000));

        home.findViewById(R.id.material_location_toggle).performClick();
        // Switching location off must remove the field from the server record.
        assertTrue(ParseTestSupport.waitFor(() -> !serverHasLocation(id), 15000));
        home.findViewById(R.id.material_location_toggle).performClick();
        // After switching it back on, a new fix is needed before a location is uploaded again.
        FeedTest.gpsFix(21, 21);
        assertTrue(ParseTestSupport.waitFor(() -> serverHasLocation(id), 15000));

        home.findViewById(R.id.material_search_button).performClick();
        assertTrue(content(home) instanceof SearchFragment);
        home.onBackPressed();
        // Back must take search off the content area.
        assertFalse(content(home) instanceof SearchFragment);
        home.findViewById(R.id.material_popularity).performClick();
        assertTrue(content(home) instanceof PopularityPointsFragment);
    }

    /** Home as it comes back after a rotation. */
    private static HomeActivity turned(Intent intent) {
        // recreate() rebuilds the activity the way a configuration change does; get() then returns
        // the new instance.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().recreate().get();
    }

    private static boolean hasTabs(HomeActivity home) {
        // The pager gets an adapter once the tabs are built.
        return ((ViewPager) home.findViewById(R.id.material_viewpager)).getAdapter() != null;
    }

    @Test
    public void homeTurnedOnItsSideKeepsItsTabsAndHeader() throws Exception {
        HomeActivity home = turned(FeedTest.signInAndStartHome(ParseTestSupport.uniqueName("turn")).getIntent());
        assertTrue(hasTabs(home));
        home.findViewById(R.id.material_search_button).performClick();
        assertTrue(content(home) instanceof SearchFragment);
    }

    @Test
    public void userTurnedWhilePickingAUsernameGetsTheTabsOnceSaved() throws Exception {
        String name = ParseTestSupport.uniqueName("turn");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        // Built by hand rather than taken from the launcher, so home starts straight away for a
        // user who has never set a username.
        Intent intent = new Intent().putExtra("Connection_Flag", "NETWORK_CONNECTION");
        ParseTestSupport.startHome(intent);
        // The new user is expected to land on the username editor, which the rebuilt home must
        // still show.
        HomeActivity home = turned(intent);
        ((TextView) home.findViewById(R.id.username_edit_fragment)).setText(name + "x");
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(
                ((TextView) home.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        home.findViewById(R.id.edit_profile_complete_button).performClick();
        // The tabs appear only once the new name is saved.
        assertTrue(ParseTestSupport.waitFor(() -> hasTabs(home), 15000));
        assertFalse(content(home) instanceof EditProfileFragment);
    }
}
