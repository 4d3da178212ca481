/*
 * Checks that the popularity points screen, opened from the header's points view, shows the sum of
 * the signed-in user's own post points. Two users and three posts are created over REST, the first
 * user signs in, and HomeActivity is started through LoginActivity. The popularity view is clicked
 * and the points text is polled for "12".
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The popularity points screen, opened from the header's points. */
@RunWith(RobolectricTestRunner.class)
public class PopularityPointsTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Writes a Post row over REST with only text, points and an author pointer to a _User, so the
     * rows exist before the app signs in.
     */
    private static void createPost(String authorId, String text, int points) throws Exception {
        ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", text)
                .put("points", points).put("author", new JSONObject().put("__type", "Pointer")
                        .put("className", "_User").put("objectId", authorId)));
    }

    @Test
    public void headerPointsOpenScreenWithSumOfOwnPostsPoints() throws Exception {
        String name = ParseTestSupport.uniqueName("points");
        String id = ParseTestSupport.createUser(name, "secret1", null).getString("objectId");
        String other = ParseTestSupport.createUser(ParseTestSupport.uniqueName("other"), "secret1", null)
                .getString("objectId");
        // The user's points are 7 + 5 = 12; counting the other user's 100-point post would give
        // 112 instead.
        createPost(id, "first", 7);
        createPost(id, "second", 5);
        createPost(other, "not mine", 100);
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());

        ((MaterialViewPager) home.findViewById(R.id.materialViewPager)).getPopularityView().performClick();
        // The condition never holds, so this is a plain 100 ms pause for the screen to open.
        ParseTestSupport.waitFor(() -> false, 100);
        TextView points = (TextView) home.findViewById(R.id.points);
        // Polled for up to 15 s, since the total is set after the click returns.
        assertTrue(ParseTestSupport.waitFor(() -> "12".equals(points.getText().toString()), 15000));
    }
}
