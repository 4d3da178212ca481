/*
 * One test seeds three users whose names share a unique prefix: a buddy of the signed-in user, one
 * near a faked device location, and one far away with no picture. It grants fine location, sets
 * the shadow LocationManager's last known GPS fix, signs in, searches for the prefix and reads the
 * results as text. It checks the sections and their order, then rebinds a single view holder to
 * different rows to check which picture views show. Finally it taps a row and waits for that
 * profile.
 */
package com.zennebex.bubble;

import static com.zennebex.bubble.PeopleTestSupport.texts;
import static com.zennebex.bubble.PeopleTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The header search finds buddies, people near the device and everybody; a row opens a profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Builds a location field in the REST API's GeoPoint form, with __type, latitude and
     * longitude.
     */
    private static JSONObject at(double latitude, double longitude) throws Exception {
        return new JSONObject().put("location", new JSONObject().put("__type", "GeoPoint")
                .put("latitude", latitude).put("longitude", longitude));
    }

    @Test
    public void searchShowsBuddiesNearbyAndEverybodyAndOpensProfile() throws Exception {
        String term = ParseTestSupport.uniqueName("q");
        String buddyId = user(term + "bud", new JSONObject());
        user(term + "near", at(40.72, -74.0));
        // "far" has no picture
        String farId = ParseTestSupport.createUser(term + "far", "secret1", null).getString("objectId");
        // The location and real name are added after creation; that real name is what the opened
        // profile shows at the end.
        ParseTestSupport.rest("PUT", "/users/" + farId, at(34.05, -118.24).put("realName", "Far Away"));
        String me = ParseTestSupport.uniqueName("me");
        user(me, new JSONObject().put("buddies", new JSONArray().put(buddyId)));

        // the device is in New York, a mile from the "near" user
        Application app = RuntimeEnvironment.getApplication();
        // Permission and last known fix are set before sign-in, so the location is in place when
        // home starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        HomeActivity home = PeopleTestSupport.signIn(me);
        RecyclerView results = PeopleTestSupport.search(home, term, "All Bubblers");
        String shown = texts(results);
        // Sections in order: buddies with the one buddy, people near with only the near user, then
        // everybody. The far user, about as far from the device as the coordinates set, is not in
        // the near section.
        assertTrue(shown, shown.startsWith("Your Buddies\n" + term + "bud\n"
                + "People Near You\n" + term + "near\n" + "All Bubblers\n"));
        String everybody = shown.substring(shown.indexOf("All Bubblers"));
        assertTrue(everybody.contains(term + "bud") && everybody.contains(term + "near")
                && everybody.contains(term + "far"));
        // Eight lines: three headers, the buddy, the near user, and the three users under
        // everybody.
        assertEquals(8, shown.split("\n").length);

        // a row bound to "bud" and then to "far" shows far's initials alone, and back bud's picture
        int far = 5;
        while (!texts(results.getChildAt(far)).contains(term + "far")) {
            far++;
        }
        // A fresh holder is bound to row 1 (bud), then to far, then back to bud. This checks that
        // reusing a row resets its picture views in both directions.
        RecyclerView.ViewHolder row = results.getAdapter().createViewHolder(results, 0);
        results.getAdapter().bindViewHolder(row, 1);
        results.getAdapter().bindViewHolder(row, far);
        // Far has no picture, so its picture view is hidden and only initials remain.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.profile_picture_aroundMe2).getVisibility());
        results.getAdapter().bindViewHolder(row, 1);
        // After rebinding to bud, the other picture view is hidden again, so far's state does not
        // carry over.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.profile_picture_aroundMe).getVisibility());

        PeopleTestSupport.tapRow(results, term + "far");
        // Tapping far replaces the home content with far's profile, recognised by the real name
        // set earlier.
        PeopleTestSupport.waitUntil(() -> "Far Away".equals(((TextView) PeopleTestSupport.content(home)
                .getView().findViewById(R.id.fullUserName)).getText().toString()));
    }
}
