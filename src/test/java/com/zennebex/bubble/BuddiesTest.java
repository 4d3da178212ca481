/*
 * Runs buddy flows between signed-in users on the Parse server and checks the result both on
 * screen and in the users' buddies and pendingBuddies arrays read back over REST. Users and server
 * state are set up with PeopleTestSupport and REST calls, and then the app is signed in. Screens
 * are reached through the profile, the feed's FAB buddy button and the own-profile page. Each
 * server check polls with waitUntil, because the app saves asynchronously.
 */
package com.zennebex.bubble;

import static com.zennebex.bubble.PeopleTestSupport.content;
import static com.zennebex.bubble.PeopleTestSupport.get;
import static com.zennebex.bubble.PeopleTestSupport.texts;
import static com.zennebex.bubble.PeopleTestSupport.user;
import static com.zennebex.bubble.PeopleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buddy request from a profile, accept or deny from the FAB's buddy feed, list, remove. */
@RunWith(RobolectricTestRunner.class)
public class BuddiesTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Gives a user's id array as its JSON text, or "[]" when the field is absent, so "never set"
     * and "emptied" compare the same.
     */
    private static String list(String userId, String key) throws Exception {
        JSONArray ids = get("/users/" + userId).optJSONArray(key);
        return ids == null ? "[]" : ids.toString();
    }

    /** Opens the buddy requests and buddy posts from the feed's FAB menu. */
    private static View openBuddyFeed(HomeActivity home, String expected) throws Exception {
        // The screen is treated as open only once the expected text has been rendered in the
        // content fragment.
        home.findViewById(R.id.buddy_feed_button).performClick();
        waitUntil(() -> texts(content(home).getView()).contains(expected));
        return content(home).getView();
    }

    @Test
    public void requestFromProfileIsAcceptedFromBuddyFeed() throws Exception {
        String asker = ParseTestSupport.uniqueName("ask");
        String asked = ParseTestSupport.uniqueName("asked");
        String askerId = user(asker, new JSONObject().put("realName", "Ann Asker"));
        String askedId = user(asked, new JSONObject().put("realName", "Ben Asked"));

        HomeActivity home = PeopleTestSupport.signIn(asker);
        View profile = PeopleTestSupport.openProfile(home, asked);
        FloatingActionButton add = (FloatingActionButton) profile.findViewById(R.id.add_buddies_Button);
        assertEquals("Add Buddy", add.getLabelText());
        add.performClick();
        // The label changes at once on the tap; the server change is checked separately below.
        assertEquals("Pending", add.getLabelText());
        // The request lands only in the asked user's pendingBuddies, holding exactly the asker's
        // id.
        waitUntil(() -> list(askedId, "pendingBuddies").equals("[\"" + askerId + "\"]"));

        ParseUser.logOut();
        home = PeopleTestSupport.signIn(asked);
        // The asker's name shows up once the pending request has loaded into the buddy feed.
        View feed = openBuddyFeed(home, asker);
        feed.findViewById(R.id.buddy_request_accept).performClick();
        // Accepting must add each user to the other's buddies, not just one side.
        waitUntil(() -> list(askedId, "buddies").contains(askerId)
                && list(askerId, "buddies").contains(askedId));
        // The accepted request is removed from pending, and the request list on screen empties
        // with it.
        assertEquals("[]", list(askedId, "pendingBuddies"));
        assertTrue(((RecyclerView) feed.findViewById(R.id.fragment_recycler_view_buddies))
                .getAdapter().getItemCount() == 0);
    }

    @Test
    public void buddyPostsListAndRemove() throws Exception {
        String me = ParseTestSupport.uniqueName("me");
        String buddy = ParseTestSupport.uniqueName("bud");
        // The buddy is made with createUser directly; only this user goes through the people
        // helper.
        String myId = user(me, new JSONObject());
        String buddyId = ParseTestSupport.createUser(buddy, "secret1", null).getString("objectId");
        // as the Cloud functions leave them after an accepted request
        ParseTestSupport.rest("PUT", "/users/" + myId, new JSONObject().put("buddies", new JSONArray().put(buddyId))
                .put("pendingBuddies", new JSONArray()));
        ParseTestSupport.rest("PUT", "/users/" + buddyId, new JSONObject().put("buddies", new JSONArray().put(myId))
                .put("realName", "Bud  Dy"));
        // A post by the buddy; the buddy feed shows it, which is what openBuddyFeed waits for.
        ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", "from my buddy")
                .put("author", PeopleTestSupport.pointer("_User", buddyId)).put("authorId", buddyId)
                .put("authorUsername", buddy).put("likes", 0).put("comments", 0).put("locationName", "Park"));

        HomeActivity home = PeopleTestSupport.signIn(me);
        openBuddyFeed(home, "from my buddy");

        // own profile: the buddies button lists the buddy, whose row opens the profile
        home.getSupportFragmentManager().popBackStack();
        // Page 2 of the header's pager, the signed-in user's own profile in this flow.
        PeopleTestSupport.header(home).getViewPager().setCurrentItem(2);
        // The buddies button only gets its click listener once the profile has loaded, so tapping
        // earlier would do nothing.
        waitUntil(() -> home.findViewById(R.id.buddies_Button).hasOnClickListeners());
        home.findViewById(R.id.buddies_Button).performClick();
        waitUntil(() -> texts(content(home).getView()).contains(buddy));
        PeopleTestSupport.tapRow((RecyclerView) content(home).getView()
                .findViewById(R.id.fragment_recycler_view_current_buddies), buddy);
        // Opening a buddy's profile shows Remove instead of Add, and the real name keeps its
        // double space.
        waitUntil(() -> "Remove Buddy".equals(((FloatingActionButton) content(home).getView()
                .findViewById(R.id.add_buddies_Button)).getLabelText()));
        assertTrue(texts(content(home).getView()).contains("Bud  Dy"));

        content(home).getView().findViewById(R.id.add_buddies_Button).performClick();
        // Removing must clear both users' buddies arrays.
        waitUntil(() -> list(myId, "buddies").equals("[]") && list(buddyId, "buddies").equals("[]"));
    }

    @Test
    public void denyDropsTheRequestOnly() throws Exception {
        String asker = ParseTestSupport.uniqueName("ask");
        String asked = ParseTestSupport.uniqueName("asked");
        String askerId = ParseTestSupport.createUser(asker, "secret1", null).getString("objectId");
        String otherId = user(ParseTestSupport.uniqueName("ask"), new JSONObject());
        // The asked user starts with two requests: the asker's first, then the other's.
        String askedId = user(asked, new JSONObject()
                .put("pendingBuddies", new JSONArray().put(askerId).put(otherId)));

        HomeActivity home = PeopleTestSupport.signIn(asked);
        RecyclerView requests = (RecyclerView) openBuddyFeed(home, asker)
                .findViewById(R.id.fragment_recycler_view_buddies);
        // newest first: a row bound to the other request and then to the asker's, who has no
        // picture, shows none
        RecyclerView.ViewHolder row = requests.getAdapter().createViewHolder(requests, 100);
        requests.getAdapter().bindViewHolder(row, 0);
        requests.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.buddy_request_profile_picture).getVisibility());
        // Row 1 is the asker's, since the newest request is listed first.
        requests.getChildAt(1).findViewById(R.id.buddy_request_deny).performClick();
        // Denying removes only the asker's id from pending and adds no buddy on either side.
        waitUntil(() -> list(askedId, "pendingBuddies").equals("[\"" + otherId + "\"]"));
        assertEquals("[]", list(askedId, "buddies"));
        assertEquals("[]", list(askerId, "buddies"));
    }
}
