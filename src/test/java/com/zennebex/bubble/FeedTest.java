/*
 * Checks the home feed against posts written straight to Parse through the REST API, with the
 * device's position and geocoder simulated. gpsFix pushes a fix through Robolectric's
 * LocationManager shadow, SpringfieldGeocoder answers every reverse lookup, and createPost stores
 * posts in the field layout the feed reads. gpsFix and signInAndStartHome are also used by
 * HomeTest. The tests read rows from the RecyclerView's laid-out children, and the tall h1400dp
 * screen in @Config lets more rows be laid out at once.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.services.FetchAddressIntentService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The feed lists the last day's posts within the search radius, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedTest.SpringfieldGeocoder.class, qualifiers = "w360dp-h1400dp")
public class FeedTest {
    /** Each test works at a place of its own, so posts of other tests stay out of its feed. */
    static final double LAT = 20 + Math.random() * 40;
    static final double LNG = 60 + Math.random() * 40;  // the others' places lie west of -80

    /** The device's geocoder: every place is in Springfield, Illinois. */
    @Implements(Geocoder.class)
    public static class SpringfieldGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns the one address, so a place
         * name never depends on where a test works.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Springfield");
            address.setAdminArea("Illinois");
            return Collections.singletonList(address);
        }
    }

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** The device's GPS reports a fix at the given place. */
    static void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // Delivers the fix to the LocationManager as if the GPS had reported it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Signs a new user in and starts home from the launcher. */
    static HomeActivity signInAndStartHome(String name) throws Exception {
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // LoginActivity is expected to start home once First_open is false; that started intent is
        // then handed to ParseTestSupport.startHome.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Robolectric.buildActivity(LoginActivity.class).setup();
        return ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
    }

    /** Creates a new user's post on the server as BuddyActions.sendPost writes it. */
    static String createPost(String text, double lat, double lng) throws Exception {
        String name = ParseTestSupport.uniqueName("author");
        // Each post gets a new author, so every author name is unique.
        String id = ParseTestSupport.createUser(name, "secret1", null).getString("objectId");
        // Pointer and GeoPoint use Parse's typed JSON so the feed's queries can follow the author
        // and filter by distance; the counters start at zero.
        JSONObject body = new JSONObject().put("text", text)
                .put("author", new JSONObject().put("__type", "Pointer").put("className", "_User")
                        .put("objectId", id))
                .put("authorId", id).put("authorUsername", name)
                .put("location", new JSONObject().put("__type", "GeoPoint")
                        .put("latitude", lat).put("longitude", lng))
                .put("locationName", "Springfield, IL").put("likes", 0).put("comments", 0).put("points", 0);
        return ParseTestSupport.rest("POST", "/classes/Post", body).getString("objectId");
    }

    /** Runs the address lookups the app started, as Android runs an IntentService. */
    static void runAddressLookups() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every started service; those that are not address lookups are dropped from the
        // queue.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
                // handleIntent runs the service's work on the test thread, so the lookup is done
                // when this returns.
                Robolectric.buildIntentService(FetchAddressIntentService.class, i).create().handleIntent();
            }
        }
    }

    /** The texts of the rows of a list, top to bottom, found by the id of a text view in them. */
    static List<String> shownTexts(RecyclerView list, int id) {
        // Only children laid out on screen are read, so rows scrolled away are missed; rows
        // without a view of that id are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void feedShowsNearbyPostsNewestFirstAndWidensWithTheRadius() throws Exception {
        // an author without a picture whose name has one letter
        ParseTestSupport.rest("PUT", "/classes/Post/" + createPost("older", LAT + 0.01, LNG),
                new JSONObject().put("authorUsername", "O"));
        // One degree of latitude is about 111 km (69 miles), so this post must stay out of the
        // first feed but appear once the radius is 100 miles.
        createPost("far", LAT + 1, LNG);
        // Created last, so it is the newest and must be listed first.
        createPost("newer", LAT, LNG + 0.01);

        gpsFix(LAT, LNG);
        HomeActivity home = signInAndStartHome(ParseTestSupport.uniqueName("feed"));
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.fragment_recycler_view_feed);
        // Waits for both nearby posts before the order is checked.
        assertTrue(ParseTestSupport.waitFor(() -> shownTexts(feed, R.id.comment_textView).size() == 2, 15000));
        assertEquals(Arrays.asList("newer", "older"), shownTexts(feed, R.id.comment_textView));
        assertEquals("Springfield, IL", shownTexts(feed, R.id.post_location_textView).get(0));
        // a row bound to one post and then to the next draws the next one's initials
        RecyclerView.Adapter posts = feed.getAdapter();
        RecyclerView.ViewHolder row = posts.createViewHolder(feed, posts.getItemViewType(1));
        posts.bindViewHolder(row, 1);
        posts.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.profile_picture_imageView).getVisibility());

        // the user picks a 100-mile radius on the map: the feed asks for a new fix and reloads
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putInt("user_picked_search_radius", 100).apply();
        // A fresh fix about 111 m (0.001 degree) from the first is what makes the feed reload with
        // the new radius.
        gpsFix(LAT + 0.001, LNG);
        assertTrue(ParseTestSupport.waitFor(() -> shownTexts(feed, R.id.comment_textView).size() == 3, 15000));
        // Newest first: "far" was created between "older" and "newer".
        assertEquals(Arrays.asList("newer", "far", "older"), shownTexts(feed, R.id.comment_textView));
    }

    @Test
    public void ownPostsFromTheProfilePageInMoreAtTheEnd() throws Exception {
        String name = ParseTestSupport.uniqueName("old");
        String id = ParseTestSupport.createUser(name, "secret1", null).getString("objectId");
        // i runs 0 to 50, 51 posts, so "old0", the oldest, is only on the second page.
        for (int i = 0; i <= 50; i++) { // one more than a page
            ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", "old" + i)
                    .put("author", PeopleTestSupport.pointer("_User", id)).put("authorId", id)
                    .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", LAT - 40).put("longitude", LNG)));
        }
        gpsFix(LAT - 40, LNG);
        HomeActivity home = PeopleTestSupport.signIn(name);
        // Moves the header's pager to its third page.
        PeopleTestSupport.header(home).getViewPager().setCurrentItem(2);
        // performClick returns true only when a listener ran, so the poll ends once the button is
        // shown and wired.
        assertTrue(ParseTestSupport.waitFor(() -> {
            View button = home.findViewById(R.id.userposts_messageuser_button);
            return button != null && button.hasOnClickListeners() && button.performClick();
        }, 15000));
        ParseTestSupport.waitFor(() -> false, 200);
        RecyclerView feed = (RecyclerView) PeopleTestSupport.content(home).getView().findViewById(R.id.fragment_recycler_view_feed);
        // "old50" is the newest, so it heads the list.
        assertTrue(ParseTestSupport.waitFor(() -> shownTexts(feed, R.id.comment_textView).contains("old50"), 15000));
        // Scrolling near the end of the first page must bring "old1" into view.
        feed.scrollToPosition(49);
        assertTrue(ParseTestSupport.waitFor(() -> shownTexts(feed, R.id.comment_textView).contains("old1"), 15000));
        assertTrue(ParseTestSupport.waitFor(() -> {
            // Each poll scrolls 500 px further down until the next page loads and "old0" is laid
            // out.
            feed.scrollBy(0, 500);
            return shownTexts(feed, R.id.comment_textView).contains("old0");
        }, 15000));
    }

    @Test
    public void withoutConnectionTheFeedSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is how the device reports having no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        HomeActivity home = signInAndStartHome(ParseTestSupport.uniqueName("offline"));
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.fragment_recycler_view_feed);
        // Expects two children: a row at index 0 and the message at index 1.
        TextView message = (TextView) feed.getChildAt(1);
        assertEquals(home.getString(R.string.no_connection), message.getText().toString());
        assertEquals(2, feed.getChildCount());
    }
}
