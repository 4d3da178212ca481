package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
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

import java.util.ArrayList;
import java.util.List;

/** The Poppin' tab: people around me, the header map's radius and places, popular posts. */
@RunWith(RobolectricTestRunner.class)
public class PoppinTest {
    /** A place of this test's own, so users and posts of other tests stay out of its lists. */
    private static final double LAT = 20 + Math.random() * 40;
    /**
     * LAT falls in 20..60 and LNG in -120..-80, so the offsets of up to one degree used below
     * still give valid coordinates.
     */
    private static final double LNG = -120 + Math.random() * 40;

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * The Parse REST encoding of a GeoPoint, which both users' and posts' locations are stored as.
     */
    private static JSONObject geo(double lat, double lng) throws Exception {
        return new JSONObject().put("__type", "GeoPoint").put("latitude", lat).put("longitude", lng);
    }

    private static String createUserAt(String name, double lat, double lng) throws Exception {
        String id = ParseTestSupport.createUser(name, "secret1", null).getString("objectId");
        // createUser is given no location, so it is set by a second request on the new id.
        ParseTestSupport.rest("PUT", "/users/" + id, new JSONObject().put("location", geo(lat, lng)));
        return id;
    }

    private static void createPost(String userId, String text, int points) throws Exception {
        // Each post gets both an author pointer and a plain authorId. It sits 0.01 degrees north
        // of this test's place, inside both the 10 and the 2 mile radius.
        ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", text)
                .put("author", new JSONObject().put("__type", "Pointer").put("className", "_User")
                        .put("objectId", userId))
                .put("authorId", userId).put("location", geo(LAT + 0.01, LNG)).put("locationName", "Here")
                .put("likes", 0).put("comments", 0).put("points", points));
    }

    /** The texts of the given views (by id) that a list of the Poppin' tab shows. */
    private static List<String> shown(View holder, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) holder.findViewById(listId);
        if (list != null) {
            // Exact specs of 1080 by 10000 px make the list lay out its rows; an unlaid list has
            // no children to read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
        }
        // A list not yet inflated gives an empty result, so callers keep polling instead of
        // failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aroundMeFollowsMapRadiusAndPopularPostsComeByPoints() throws Exception {
        // One degree of latitude is about 69 miles. So 0.01, 0.05 and 1 degree are about 0.7, 3.5
        // and 69 miles: two of them inside 10 miles, one inside 2.
        String name = ParseTestSupport.uniqueName("pop");
        String near = createUserAt(name + "near", LAT + 0.01, LNG);      // about 0.7 miles
        createUserAt(name + "mid", LAT + 0.05, LNG);                     // about 3.5 miles
        createUserAt(name + "far", LAT + 1, LNG);                        // about 69 miles
        createPost(near, "three " + name, 3);
        createPost(near, "nine " + name, 9);
        createPost(near, "one " + name, 1);
        // The signed-in user is created with no location and must not be among the two people
        // listed.
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // With a user signed in, the login activity starts another activity, and home is started
        // from that intent.
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
        ViewPager pager = ((MaterialViewPager) home.findViewById(R.id.materialViewPager)).getViewPager();
        // Page 1 of the pager is the Poppin' tab.
        pager.setCurrentItem(1);
        // Lists are searched from the window's root, since they are not inside the toolbar.
        View holder = home.findViewById(R.id.poppin_toolbar).getRootView();

        // people within the default 10 miles, the signed-in user left out
        assertTrue(ParseTestSupport.waitFor(() -> shown(holder, R.id.fragment_recycler_view_bubblers,
                R.id.profile_name).size() == 2, 15000));
        List<String> around = shown(holder, R.id.fragment_recycler_view_bubblers, R.id.profile_name);
        assertTrue(around.contains(name + "near") && around.contains(name + "mid"));

        // the header map is centred on the device; zooming it in to 11 makes the search radius
        // 2 miles, and with the device's next fix the list follows
        GoogleMap map = ((MapView) home.findViewById(R.id.mapView)).getMap();
        // A 1e-9 tolerance: the camera target must be the device's latitude itself.
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(map.getCameraPosition().target).zoom(11).build()));
        // -1 is returned only if the zoom never stored a radius.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("user_picked_search_radius", -1));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertTrue(ParseTestSupport.waitFor(() -> shown(holder, R.id.fragment_recycler_view_bubblers,
                R.id.profile_name).size() == 1, 15000));
        assertEquals(name + "near", shown(holder, R.id.fragment_recycler_view_bubblers, R.id.profile_name).get(0));
        // Marker count before any places come, for the check at the end.
        int shapes = map.getMarkers().size();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Listener count while people around me is shown; leaving it must remove exactly one.
        int listening = shadowOf(manager).getLocationUpdateListeners().size();

        // popular posts: the day's posts around, most points first
        home.findViewById(R.id.popular_posts_textview).performClick();
        View tab = home.findViewById(R.id.fragment_layout);
        assertTrue(ParseTestSupport.waitFor(() -> shown(tab, R.id.fragment_recycler_view_feed,
                R.id.comment_textView).size() >= 3, 15000));
        // people around me are left, and their location updates stop
        assertEquals(listening - 1, shadowOf(manager).getLocationUpdateListeners().size());
        // A 500 ms pause whose result is ignored, so later results land before the order is read.
        ParseTestSupport.waitFor(() -> false, 500);
        // Creation order was 3, 9, 1; the expected 9, 3, 1 holds only if points decide the order.
        assertEquals(java.util.Arrays.asList("nine " + name, "three " + name, "one " + name),
                shown(tab, R.id.fragment_recycler_view_feed, R.id.comment_textView));

        // nearby places on the header map, from the places stand-in's data (stubs/server/places.json):
        // a fix beside its two bars puts them up, nearest first; the cafe and the restaurant there
        // (other types) and the tavern 26 km away (beyond the 16 km search) are not among them
        fix.setLatitude(-41.29);
        fix.setLongitude(174.78);
        fix.setElapsedRealtimeNanos(31_000_000_000L); // past the app's 30 s between updates
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        List<String> places = new ArrayList<>();
        assertTrue(ParseTestSupport.waitFor(() -> {
            places.clear();
            for (Marker marker : map.getMarkers()) {
                // Markers without a title are not places and are left out.
                if (marker.getTitle() != null) places.add(marker.getTitle() + ", " + marker.getSnippet());
            }
            return !places.isEmpty();
        }, 15000));
        assertEquals(java.util.Arrays.asList("The Copper Anchor, 12 Quayside Lane, Harbourton",
                "Lantern Room, 3 Cable Steps, Harbourton"), places);
        // the device's marker follows it: no stale one stays behind
        assertEquals(shapes + places.size(), map.getMarkers().size());
    }
}
