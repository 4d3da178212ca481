package com.zennebex.bubble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.fragments.PopularityPointsFragment;
import com.zennebex.bubble.fragments.SearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the home header's location toggle, search and points. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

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
        FeedTest.gpsFix(10 + Math.random() * 10, 10 + Math.random() * 10);
        HomeActivity home = FeedTest.signInAndStartHome(ParseTestSupport.uniqueName("home"));
        String id = com.parse.ParseUser.getCurrentUser().getObjectId();
        assertTrue(ParseTestSupport.waitFor(() -> serverHasLocation(id), 15000));

        home.findViewById(R.id.material_location_toggle).performClick();
        assertTrue(ParseTestSupport.waitFor(() -> !serverHasLocation(id), 15000));
        home.findViewById(R.id.material_location_toggle).performClick();
        FeedTest.gpsFix(21, 21);
        assertTrue(ParseTestSupport.waitFor(() -> serverHasLocation(id), 15000));

        home.findViewById(R.id.material_search_button).performClick();
        assertTrue(content(home) instanceof SearchFragment);
        home.onBackPressed();
        assertFalse(content(home) instanceof SearchFragment);
        home.findViewById(R.id.material_popularity).performClick();
        assertTrue(content(home) instanceof PopularityPointsFragment);
    }
}
