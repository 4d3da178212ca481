/*
 * Tests liking from a feed row. A post is created at a place of this test's own and the GPS is
 * fixed there, then a new user signs in and waits for the feed to show it. Each click changes the
 * button's count and background at once. The test then polls the server through REST until the
 * post's likes, points and likers match, and until one Like notification from the liker exists.
 * The second click undoes the count, the colour and the server fields.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Like and unlike a post from its feed row: count, colour and the post on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedTest.SpringfieldGeocoder.class, qualifiers = "w360dp-h1400dp")
public class LikeTest {
    /** A place of this test's own, so that posts of other tests stay out of its feed. */
    private static final double LAT = 20 + Math.random() * 40;
    /**
     * Ranges are 20..60 latitude and -120..-80 longitude; for example, a random value of 0.5 gives
     * 40, -100.
     */
    private static final double LNG = -120 + Math.random() * 40;

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** Whether the post on the server has the given likes (and points) and number of likers. */
    static boolean serverHas(String postId, int likes, int likers) {
        // Any failed request or missing field counts as "not yet", so waitFor keeps polling
        // instead of failing.
        try {
            JSONObject post = ParseTestSupport.rest("GET", "/classes/Post/" + postId, null);
            // Points must move with likes, and a post without a likers array counts as zero
            // likers. After one like the expected state is likes 1, points 1 and one liker.
            return post.getInt("likes") == likes && post.getInt("points") == likes
                    && (post.has("likers") ? post.getJSONArray("likers").length() : 0) == likers;
        } catch (Exception e) {
            return false;
        }
    }

    static int background(Button button) {
        // Resource id of the drawable the background was inflated from, which can be compared with
        // R.drawable ids.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void likeThenUnlikeFromFeedRow() throws Exception {
        String id = FeedTest.createPost("like me", LAT, LNG);
        FeedTest.gpsFix(LAT, LNG);
        String liker = ParseTestSupport.uniqueName("liker");
        HomeActivity home = FeedTest.signInAndStartHome(liker);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.fragment_recycler_view_feed);
        // The wait needs two rows, and the post's like button is taken from the second.
        assertTrue(ParseTestSupport.waitFor(() -> feed.getChildCount() == 2, 15000));
        Button like = (Button) feed.getChildAt(1).findViewById(R.id.likeButton);
        assertEquals("0", like.getText().toString());
        assertEquals(R.drawable.buttonshape_grey, background(like));

        like.performClick();
        assertEquals("1", like.getText().toString());
        assertEquals(R.drawable.buttonshape_pink, background(like));
        assertTrue(ParseTestSupport.waitFor(() -> serverHas(id, 1, 1), 15000));
        // the post's author is told of the like
        String where = java.net.URLEncoder.encode(new JSONObject().put("type", "Like")
                .put("sentFrom", liker).toString(), "UTF-8");
        // The liker's name is unique, so exactly one Like notification from that user shows the
        // like reached the author.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return ParseTestSupport.rest("GET", "/classes/Notification?where=" + where, null)
                        .getJSONArray("results").length() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 15000));

        // A second click on the same button unlikes the post.
        like.performClick();
        assertEquals("0", like.getText().toString());
        assertEquals(R.drawable.buttonshape_grey, background(like));
        assertTrue(ParseTestSupport.waitFor(() -> serverHas(id, 0, 0), 15000));
    }
}
