/*
 * Robolectric tests that seed users and posts through the Parse REST helper, sign in, and read the
 * profile screens as newline-joined text. The own-profile test turns the home pager to its third
 * page and waits until the profile list shows a post. The buddy test opens another user's profile
 * through search, then follows its buddies button. Every test uses fresh unique names, and
 * tearDown resets Parse after each one, so no test sees another's data.
 */
package com.zennebex.bubble;

import static com.zennebex.bubble.PeopleTestSupport.content;
import static com.zennebex.bubble.PeopleTestSupport.texts;
import static com.zennebex.bubble.PeopleTestSupport.user;
import static com.zennebex.bubble.PeopleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The own profile (Profile tab) and another user's profile (from search). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProfileTest {
    /**
     * Expected colour for users whose colour field is "theme_indigo", compared as an ARGB int with
     * the colour of ColorDrawable backgrounds.
     */
    private static final int INDIGO = Color.parseColor("#3F51B5");

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Builds the user fields that the profile card reads; callers chain more puts on the result,
     * such as posts or buddies.
     */
    private static JSONObject person(String name, String about) throws Exception {
        return new JSONObject().put("realName", name).put("aboutMe", about).put("color", "theme_indigo");
    }

    /**
     * The cast throws if the background is not a plain ColorDrawable, so a wrong background fails
     * the test instead of passing.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void ownProfileShowsCardMostLikedPostsAndColour() throws Exception {
        String me = ParseTestSupport.uniqueName("own");
        // The stored posts count of 4 is what the card shows as "4 Pops", whatever number of Post
        // rows exist.
        String myId = user(me, person("Cara Own", "likes tea").put("posts", 4));
        // Likes per post by index. Sorted by likes, highest first, the order is post1 (5), post2
        // (3), post0 (1); post3, with 0 likes, is expected to be absent.
        int[] likes = {1, 5, 3, 0};
        for (int i = 0; i < likes.length; i++) {
            ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", "post" + i)
                    .put("author", PeopleTestSupport.pointer("_User", myId)).put("authorId", myId)
                    .put("authorUsername", me).put("likes", likes[i]).put("comments", 0));
        }

        HomeActivity home = PeopleTestSupport.signIn(me);
        // Page 2 is the profile tab. The wait needs both the colour view and "post2", so the text
        // is read only after the user card and the posts have both loaded.
        PeopleTestSupport.header(home).getViewPager().setCurrentItem(2);
        waitUntil(() -> home.findViewById(R.id.user_background_color) != null
                && texts(home.findViewById(R.id.fragment_recycler_view_profile)).contains("post2"));
        String shown = texts(home.findViewById(R.id.fragment_recycler_view_profile));
        // The card comes first: real name, post count, then the about text, each on its own line.
        assertTrue(shown, shown.startsWith("Cara Own\n4 Pops\nlikes tea\n"));
        assertTrue(shown, shown.indexOf("post1") < shown.indexOf("post2")
                && shown.indexOf("post2") < shown.indexOf("post0"));
        assertTrue(shown, !shown.contains("post3"));
        assertEquals(INDIGO, color(home.findViewById(R.id.user_background_color)));
        // The title strip takes the user's colour as well as the card background.
        assertEquals(INDIGO, color(PeopleTestSupport.header(home).getPagerTitleStrip()));
    }

    @Test
    public void buddysProfileShowsCardButtonsAndTheirBuddies() throws Exception {
        String me = ParseTestSupport.uniqueName("me");
        String other = ParseTestSupport.uniqueName("other");
        String myId = user(me, new JSONObject());
        // Each user lists the other as a buddy: other at creation, and me through the PUT that
        // follows.
        String otherId = user(other, person("Dan Other", "plays chess").put("posts", 2)
                .put("buddies", new JSONArray().put(myId)));
        ParseTestSupport.rest("PUT", "/users/" + myId, new JSONObject().put("buddies", new JSONArray().put(otherId)));

        HomeActivity home = PeopleTestSupport.signIn(me);
        View profile = PeopleTestSupport.openProfile(home, other);
        // The parent of the name view is the card, so its texts are exactly the three card lines.
        assertEquals("Dan Other\n2 Pops\nplays chess\n",
                texts((View) profile.findViewById(R.id.fullUserName).getParent()));
        assertEquals(INDIGO, color(profile.findViewById(R.id.profile_picture_background)));
        // On another user's profile, all three action buttons must be visible.
        for (int id : new int[]{R.id.buddies_Button, R.id.userposts_messageuser_button, R.id.photos_button}) {
            assertEquals(View.VISIBLE, profile.findViewById(id).getVisibility());
        }

        profile.findViewById(R.id.buddies_Button).performClick();
        // Tapping buddies replaces the home content with other's buddy list, which has to include
        // me.
        waitUntil(() -> texts(content(home).getView()).contains(me));
    }
}
