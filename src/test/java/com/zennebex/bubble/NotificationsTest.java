/*
 * Tests the notifications list reached from the feed's FAB menu. Four notifications of different
 * types are sent to a new user about that user's post, plus one sent to someone else. The user
 * then signs in and opens the list. The rows must show the four in reverse order of creation, each
 * with its type's text. Tapping rows must open the post, its comments or the buddy requests, with
 * Back presses in between to return to the list.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.fragments.BuddyRequestsFragment;
import com.zennebex.bubble.fragments.CommentFragment;
import com.zennebex.bubble.fragments.FeedItemFragment;
import com.zennebex.bubble.fragments.NotificationsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notifications list from the feed's FAB menu; a tap opens what the row is about. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * The fragment currently in home's main content container.
     */
    private static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main);
    }

    /** The notifications list once its rows are shown. */
    private static RecyclerView shownList(HomeActivity home) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the content is the notifications fragment and its list has four rows. Four
        // is the number sent to this user; the notification sent to the other user must not
        // appear.
        assertTrue(ParseTestSupport.waitFor(() -> content(home) instanceof NotificationsFragment
                && (list[0] = (RecyclerView) content(home).getView().findViewById(
                        R.id.fragment_recycler_view_notifications)).getChildCount() == 4, 15000));
        return list[0];
    }

    /** Taps row i of the notifications list and returns what home shows then. */
    private static Fragment tapRow(HomeActivity home, int i) throws Exception {
        shownList(home).getChildAt(i).performClick();
        // The condition is never true, so this only runs the main looper for about 100 ms, giving
        // the tap's fragment change time to take effect.
        ParseTestSupport.waitFor(() -> false, 100);
        return content(home);
    }

    @Test
    public void listsNotificationsByTypeAndOpensTheirScreens() throws Exception {
        String me = ParseTestSupport.uniqueName("note");
        String ann = ParseTestSupport.uniqueName("ann");
        ParseTestSupport.createUser(me, "secret1", null);
        // The post is authored by this test's user, so notifications about it can open it.
        String postId = ParseTestSupport.rest("POST", "/classes/Post", new JSONObject()
                .put("text", "free concert tonight").put("authorUsername", me)).getString("objectId");
        JSONObject post = new JSONObject().put("__type", "Pointer").put("className", "Post").put("objectId", postId);
        // created oldest first; the list shows the newest first
        for (String type : new String[]{"BuddyRequest", "Comment", "Mention", "Like"}) {
            JSONObject row = new JSONObject().put("sendTo", me).put("sentFrom", ann).put("type", type);
            ParseTestSupport.rest("POST", "/classes/Notification",
                    type.equals("BuddyRequest") ? row : row.put("post", post));
        }
        // This notification is addressed to the other user, so it must stay out of this user's
        // list.
        ParseTestSupport.rest("POST", "/classes/Notification", new JSONObject().put("sendTo", ann)
                .put("sentFrom", me).put("type", "Like").put("post", post));
        ParseUser.logIn(me, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        // The launcher starts home for the logged-in user, and that intent is handed to startHome.
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());

        ((FloatingActionMenu) home.findViewById(R.id.fragment_float_action_menu)).toggle(false);
        home.findViewById(R.id.notifications_button).performClick();
        RecyclerView list = shownList(home);
        // Newest first: Like, Mention, Comment, BuddyRequest, the reverse of the creation loop.
        String[] expected = {" likes your post!", " mentioned you in a comment!", " commented on your post!",
                " wants to be your buddy!"};
        for (int i = 0; i < 4; i++) {
            assertEquals(ann + expected[i],
                    ((TextView) list.getChildAt(i).findViewById(R.id.notification_text)).getText().toString());
        }

        // a like opens the post, a comment its comments, a buddy request the pending requests
        Fragment shown = tapRow(home, 0);
        assertTrue(shown instanceof FeedItemFragment);
        TextView text = (TextView) shown.getView().findViewById(R.id.comment_textView);
        assertTrue(ParseTestSupport.waitFor(() -> "free concert tonight".equals(text.getText().toString()), 15000));
        // the first Back closes the FAB menu still open behind, the second returns to the list
        home.onBackPressed();
        home.onBackPressed();
        // Row 2 is the Comment notification; row 1, the Mention, is not tapped.
        shown = tapRow(home, 2);
        assertTrue(shown instanceof CommentFragment);
        // The comment screen opened for the post the notification points to.
        assertEquals(postId, ((CommentFragment) shown).postId);
        // A single Back leaves the comments for the list before row 3, the buddy request, is
        // tapped.
        home.onBackPressed();
        assertTrue(tapRow(home, 3) instanceof BuddyRequestsFragment);
    }
}
