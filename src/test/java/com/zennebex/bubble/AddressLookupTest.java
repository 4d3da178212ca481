/*
 * Checks, through the real login and home screens against the Parse server, that a new post takes
 * its place name from the geocoded device location. The shadow geocoder answers only at this run's
 * random point. So a first fix one degree away leaves the post waiting with a toast, and a second
 * fix at that point lets it be saved as "Springfield, IL" with the fix's latitude.
 * runAddressLookups stands in for Android by running each queued FetchAddressIntentService start,
 * and it has to run after each fix and before the post button is pressed.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.parse.ParseFile;
import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.services.FetchAddressIntentService;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The address of the device location, looked up for a new post's place name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressLookupTest.StreetGeocoder.class)
public class AddressLookupTest {
    /**
     * LAT is drawn from 20 to 60 and LNG from -120 to -80, a fresh point each run that the
     * geocoder below knows.
     */
    private static final double LAT = 20 + Math.random() * 40;
    private static final double LNG = -120 + Math.random() * 40;

    /** The device's geocoder: it knows one place (in Springfield, Illinois) and nothing else. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A tolerance of 1e-6 degrees: the first fix at LAT + 1 is a whole degree off, so it
            // gets an empty list.
            if (Math.abs(latitude - LAT) > 1e-6 || Math.abs(longitude - LNG) > 1e-6) {
                return Collections.emptyList();
            }
            // No coordinates are set on the address; the saved post's latitude is checked against
            // the device fix instead.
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

    /** Runs the address lookups the app started, as Android would run the IntentService. */
    private static void runAddressLookups() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every queued service start, running only the address lookups and dropping any
        // other service.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
                // handleIntent runs the lookup's work on the test thread, so its result has been
                // sent back before the loop goes on.
                Robolectric.buildIntentService(FetchAddressIntentService.class, i).create().handleIntent();
            }
        }
        // Used as a plain pause: the condition never holds, so the wait lasts its whole 100 ms and
        // lets the result reach the home screen.
        ParseTestSupport.waitFor(() -> false, 100);
    }

    @Test
    public void newPostTakesPlaceNameFromAddressOfDeviceLocation() throws Exception {
        String name = ParseTestSupport.uniqueName("where");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser me = ParseUser.logIn(name, "secret1");
        ParseFile picture = new ParseFile("me.png", new byte[]{1, 2, 3});
        picture.save();
        me.put("profilePicture", picture); // a new post carries its author's picture
        me.save();
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app as opened before, so the signed-in start goes to home rather than the
        // intro.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        // A fix one degree north of the only place the geocoder knows.
        FeedTest.gpsFix(LAT + 1, LNG);
        ParseTestSupport.waitFor(() -> false, 100);
        // With a user signed in, the login screen starts the next activity, which is taken from
        // the queue to build home.
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
        home.findViewById(R.id.fragment_float_action_post_button).performClick();
        ParseTestSupport.waitFor(() -> false, 200);
        ((EditText) home.findViewById(R.id.post_box)).setText("Hello from here");

        // the geocoder has no address for where the device is: the post waits for one
        runAddressLookups();
        home.findViewById(R.id.post_button).performClick();
        // Nothing is saved here; the test only checks that the user is told to wait.
        assertEquals("Address not found. Wait a few minutes and try again", ShadowToast.getTextOfLatestToast());

        // the device moves to a place the geocoder knows
        FeedTest.gpsFix(LAT, LNG);
        ParseTestSupport.waitFor(() -> false, 100);
        runAddressLookups();
        home.findViewById(R.id.post_button).performClick();
        // URL-encoded where clause {"authorUsername": name}, which finds only this run's unique
        // user's posts.
        String where = URLEncoder.encode(new JSONObject().put("authorUsername", name).toString(), "UTF-8");
        // A one-element array, so the polling lambda can hand the found rows back out.
        JSONArray[] saved = new JSONArray[1];
        // Polls the server for up to 15 s until exactly one post by this user exists; a failed
        // request counts as not yet.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return (saved[0] = ParseTestSupport.rest("GET", "/classes/Post?where=" + where, null)
                        .getJSONArray("results")).length() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        // The locality and the admin area come back joined, with Illinois shortened to IL.
        assertEquals("Springfield, IL", saved[0].getJSONObject(0).getString("locationName"));
        // The post is saved at the second fix (LAT), not at the first one that had no address.
        assertEquals(LAT, saved[0].getJSONObject(0).getJSONObject("location").getDouble("latitude"), 1e-6);
    }
}
