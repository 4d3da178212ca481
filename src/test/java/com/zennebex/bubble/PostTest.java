/*
 * Creates a post through the home screen's FAB menu and checks both the feed and the saved rows. A
 * friend user, a media content provider and a GPS fix at a random place are set up before the home
 * screen starts. The test opens the post screen, types a mention and picks the suggestion, takes a
 * camera photo through the provider's recorded path, and picks a place. It then posts and checks
 * the new post on top of the feed and the count of location listeners. It also checks the saved
 * Post row's location, place name, photo and mention, and the Mention notification for the friend.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.location.LocationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** A new post with a mention, a camera photo and a place, saved where the device is. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedTest.SpringfieldGeocoder.class, qualifiers = "w360dp-h1400dp")
public class PostTest {
    /** A place of this test's own, so that posts of other tests stay out of its feed. */
    private static final double LAT = 20 + Math.random() * 40;
    /**
     * Drawn once when the class loads: LAT lies in 20 to 60 and LNG in -120 to -80.
     */
    private static final double LNG = -120 + Math.random() * 40;

    /** The media provider as a camera intent of an app targeting API 22 reaches it: scan_file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can read the path the app passed to call; it stays null until call
         * runs, and new File(null) at the camera step would then throw.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Records the path on each call and answers with a fixed media content Uri under
            // EXTRA_STREAM.
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the CRUD methods below answer null or
            // 0.
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * Sends the where clause as URL-encoded JSON in a GET query and returns the response's results
     * array.
     */
    private static JSONArray find(String className, JSONObject where) throws Exception {
        return ParseTestSupport.rest("GET", "/classes/" + className + "?where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
    }

    @Test
    public void newPostIsSavedAndShownOnTopOfFeed() throws Exception {
        String name = ParseTestSupport.uniqueName("poster");
        String friend = ParseTestSupport.uniqueName("pal");
        ParseTestSupport.createUser(friend, "secret1", null);
        // Registers the provider under the authority "media", where the camera step's call reaches
        // it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        FeedTest.gpsFix(LAT, LNG);
        HomeActivity home = FeedTest.signInAndStartHome(name);
        ShadowActivity shadow = shadowOf(home);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.fragment_recycler_view_feed);
        // The adapter is set once the feed has loaded, so the test waits for it before using the
        // FAB menu.
        assertTrue(ParseTestSupport.waitFor(() -> feed.getAdapter() != null, 15000));

        // the FAB menu's own button opens it; its post button opens the new post screen
        FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.fragment_float_action_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The menu's own toggle is the FloatingActionButton child without an id; buttons with
            // ids are left alone.
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                menu.getChildAt(i).performClick();
            }
        }
        LocationManager manager = (LocationManager) home.getSystemService(Activity.LOCATION_SERVICE);
        // The listener count before the post screen opens, compared again once the post screen has
        // closed.
        int listening = shadowOf(manager).getLocationUpdateListeners().size();
        View postButton = home.findViewById(R.id.fragment_float_action_post_button);
        // The post button is shown only after the menu opens, so waitFor polls for up to 3 s.
        assertTrue(ParseTestSupport.waitFor(postButton::isShown, 3000));
        postButton.performClick();
        ParseTestSupport.waitFor(() -> false, 200);
        FeedTest.runAddressLookups();

        EditText box = (EditText) home.findViewById(R.id.post_box);
        // Appended piece by piece as typing would arrive; the query is the first 8 characters of
        // the friend's name, so the name must be at least that long.
        for (String typed : Arrays.asList("Hi ", "@", friend.substring(0, 8))) {
            box.append(typed);
        }
        RecyclerView mentions = (RecyclerView) home.findViewById(R.id.mention_recycler_view);
        // Exactly one suggestion row must match the typed prefix.
        assertTrue(ParseTestSupport.waitFor(() -> mentions.isShown() && mentions.getChildCount() == 1, 15000));
        // a row still showing an earlier user's picture shows none for the friend, who has none
        RecyclerView.ViewHolder row = mentions.getAdapter().createViewHolder(mentions, 0);
        ImageView avatar = (ImageView) row.itemView.findViewById(R.id.mention_image_view);
        avatar.setImageResource(R.drawable.ic_stub);
        mentions.getAdapter().bindViewHolder(row, 0);
        assertNull(avatar.getDrawable());
        mentions.getChildAt(0).performClick();
        // The suggestion replaces "@" and the typed prefix with the full name and a trailing
        // space.
        assertEquals("Hi @" + friend + " ", box.getText().toString());

        // the camera writes its photo where the app asked
        home.findViewById(R.id.image_button).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // Writes a 40x30 JPEG to the path the app passed to the provider, as a camera would; the
        // result data is null since the file's place is known.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(MediaProvider.scanned));
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) home.findViewById(R.id.post_image)).getDrawable());

        home.findViewById(R.id.location_button).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The picker result carries only a place id and name, and the name is what the screen
        // shows.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_PLACE_ID, "p1").putExtra(PlacePicker.EXTRA_PLACE_NAME, "Union Station"));
        assertEquals("Union Station", ((TextView) home.findViewById(R.id.location_textview)).getText().toString());

        home.findViewById(R.id.post_button).performClick();
        assertTrue(ParseTestSupport.waitFor(
                () -> FeedTest.shownTexts(feed, R.id.comment_textView).contains("Hi @" + friend + " "), 5000));
        // Index 0 is the post on top of the feed.
        assertEquals("Union Station", FeedTest.shownTexts(feed, R.id.post_location_textView).get(0));
        // the closed post screen no longer asks for locations
        assertEquals(listening, shadowOf(manager).getLocationUpdateListeners().size());

        // A one-element array lets the lambda hand out the last result, since captured locals must
        // be effectively final.
        JSONArray[] saved = new JSONArray[1];
        JSONObject mine = new JSONObject().put("authorUsername", name);
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                // Waits until exactly one Post by this username exists and it has its photo field.
                return (saved[0] = find("Post", mine)).length() == 1 && saved[0].getJSONObject(0).has("photo");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        JSONObject post = saved[0].getJSONObject(0);
        assertEquals("Union Station", post.getString("locationName"));
        // Compared to 1e-6 degrees against the GPS fix set at the start.
        assertEquals(LAT, post.getJSONObject("location").getDouble("latitude"), 1e-6);
        assertEquals(LNG, post.getJSONObject("location").getDouble("longitude"), 1e-6);
        assertEquals(friend, post.getJSONArray("mentioned").getString(0));
        JSONObject mention = new JSONObject().put("sendTo", friend).put("type", "Mention");
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                // Exactly one Mention notification addressed to the friend.
                return find("Notification", mention).length() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }
}
