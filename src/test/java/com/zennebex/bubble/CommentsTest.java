/*
 * Walks a post's comments from the feed: listing a stored comment, attaching a camera photo,
 * failing a send when that photo file is gone, then sending a mention. It then checks the saved
 * comment and the three notifications on the server. Robolectric is filled in for this flow: a
 * geocoder that places any point in Springfield, an image decoder that reads file descriptors on
 * newer SDKs, and a media provider for the camera's scan call. The last part deletes the server
 * session and reopens the comments, to check that a failed load still lists a new comment and that
 * leaving removes the location listener each visit added. find polls rows over REST oldest first,
 * and runAddressLookups runs queued address lookups.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A post's comments from the feed's comment button; adding one with a photo and a mention. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CommentsTest.SpringfieldGeocoder.class, CommentsTest.FileImageDecoder.class})
public class CommentsTest {
    /** A place of its own, so that posts of other tests are out of the feed's reach. */
    private static final double LAT = 30 + Math.random() * 15;
    // LAT lies between 30 and 45 and LNG between -115 and -85, drawn afresh each run.
    private static final double LNG = -115 + Math.random() * 30;

    /** The device's geocoder: the test location is in Springfield, Illinois. */
    @Implements(Geocoder.class)
    public static class SpringfieldGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Answers every point with the same town, keeping the coordinates it was asked about.
            Address address = new Address(Locale.US);
            address.setLocality("Springfield");
            address.setAdminArea("Illinois");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Robolectric's image decoder, completed for the file descriptor that an ImageView showing a
     * file uri decodes on Android 12 and later (read as a stream; the descriptor is left open).
     */
    @Implements(value = ImageDecoder.class, minSdk = 31)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder createFromAssetFileDescriptor(AssetFileDescriptor file,
                boolean preferAnimation, ImageDecoder.Source source) {
            // The descriptor's bytes are read as a stream through a 16 KiB buffer.
            return ImageDecoder_nCreateInputStream(
                    new FileInputStream(file.getFileDescriptor()), new byte[16384], source);
        }
    }

    /**
     * The device's media provider, which Android asks to scan a camera's output file before the
     * camera starts; the scanned file keeps its file uri.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** The rows of a class that match, oldest first; none while the server cannot answer. */
    private static JSONArray find(String className, JSONObject where) {
        // Errors yield an empty array, so a polling caller simply tries again instead of failing.
        try {
            return ParseTestSupport.rest("GET", "/classes/" + className + "?order=createdAt&where="
                    + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** Runs the address lookups the app asked for, as Android runs an IntentService. */
    private static void runAddressLookups(Application app) {
        // Drains every queued service start, running only the address lookups.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
                Robolectric.buildIntentService(FetchAddressIntentService.class, i).create().startCommand(0, 1);
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsListAndNewCommentWithPhotoAndMention() throws Exception {
        String me = ParseTestSupport.uniqueName("cm");
        String earlier = ParseTestSupport.uniqueName("early");
        String friend = ParseTestSupport.uniqueName("friend");
        String author = ParseTestSupport.uniqueName("auth");
        String authorId = null;
        // Each user is created in turn; authorId keeps the id of the last one, the post's author.
        for (String name : new String[]{me, earlier, friend, author}) {
            authorId = ParseTestSupport.createUser(name, "secret1", null).getString("objectId");
        }
        // A pointer to a new post at the test location, with one comment by earlier already
        // counted and recorded.
        JSONObject post = new JSONObject().put("__type", "Pointer").put("className", "Post").put("objectId",
                ParseTestSupport.rest("POST", "/classes/Post", new JSONObject().put("text", "market is open")
                .put("authorUsername", author).put("author", new JSONObject().put("__type", "Pointer")
                        .put("className", "_User").put("objectId", authorId)).put("authorId", authorId)
                .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", LAT).put("longitude", LNG))
                .put("comments", 1).put("commenters", new JSONArray().put(earlier))).getString("objectId"));
        ParseTestSupport.rest("POST", "/classes/Comment", new JSONObject().put("comment", "great peaches")
                .put("commenter", earlier).put("post", post));
        ParseUser.logIn(me, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // A fresh last-known GPS fix at the post's place, so the feed reaches this post.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());

        // the feed shows the post; its comment button opens the comments
        assertTrue(ParseTestSupport.waitFor(() -> home.findViewById(R.id.commentButton) != null, 15000));
        home.findViewById(R.id.commentButton).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        View root = home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.fragment_recycler_view_comment);
        // Only the one stored comment is listed at first.
        assertTrue(ParseTestSupport.waitFor(() -> list.getChildCount() == 1, 15000));
        assertEquals("great peaches", text(list.getChildAt(0), R.id.comment_textView));
        // The comments screen has asked for its address by now; running the lookup gives new
        // comments a place name.
        runAddressLookups(app);

        // a photo from the camera: the camera app writes the file the comment screen asked for
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        root.findViewById(R.id.image_button).performClick();
        // The camera intent carries the output uri the comment screen picked; the test writes a 64
        // by 48 JPEG there as the camera would.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        ParseTestSupport.waitFor(() -> false, 100);
        assertNotNull(((ImageView) root.findViewById(R.id.comment_picture_taken)).getDrawable());

        // a photo that cannot be read any more stops the send, and the user is told
        File shot = new File(photo.getPath()), moved = new File(shot.getPath() + "~");
        // With the photo file moved away, sending must fail before anything is listed.
        assertTrue(shot.renameTo(moved));
        root.findViewById(R.id.send_button).performClick();
        // Still one comment: the failed send added no row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(moved.renameTo(shot));

        ((TextView) root.findViewById(R.id.comment_post_textview)).setText("see you @" + friend);
        root.findViewById(R.id.send_button).performClick();
        // Two rows now, the new one second, and its place name is the geocoded town shortened to
        // "Springfield, IL".
        assertTrue(ParseTestSupport.waitFor(() -> list.getChildCount() == 2, 5000));
        assertEquals("see you @" + friend, text(list.getChildAt(1), R.id.comment_textView));
        assertEquals("Springfield, IL", text(list.getChildAt(1), R.id.post_location_textView));

        // saved with its photo; the author, the earlier commenter and the mentioned user are told
        JSONObject onPost = new JSONObject().put("post", post);
        // Three notifications on this post: one each for the author, the earlier commenter and the
        // mentioned friend.
        assertTrue(ParseTestSupport.waitFor(() -> find("Notification", onPost).length() == 3, 15000));
        // Comments come oldest first, so index 1 is the one just sent.
        JSONObject saved = find("Comment", onPost).getJSONObject(1);
        assertEquals(me, saved.getString("commenter"));
        assertEquals("File", saved.getJSONObject("photo").getString("__type"));
        for (String[] told : new String[][]{{author, "Comment"}, {earlier, "commentResponse"}, {friend, "Mention"}}) {
            assertEquals(1, find("Notification", new JSONObject().put("post", post).put("sentFrom", me)
                    .put("sendTo", told[0]).put("type", told[1])).length());
        }

        // leaving the comments stops their location updates; reopened after the session ended
        // elsewhere, their load fails, and a comment sent then is still listed
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        home.onBackPressed();
        ParseTestSupport.waitFor(() -> false, 100);
        // Listener count once the comments screen has been left; reopening and leaving again must
        // return to it.
        int listening = shadowOf(manager).getLocationUpdateListeners().size();
        String token = new JSONObject().put("sessionToken", ParseUser.getCurrentUser().getSessionToken()).toString();
        // Finds this user's session by its token and deletes it, so the app's next server calls
        // fail for the session.
        ParseTestSupport.rest("DELETE", "/sessions/" + ParseTestSupport.rest("GET", "/sessions?where="
                + URLEncoder.encode(token, "UTF-8"), null).getJSONArray("results").getJSONObject(0).getString("objectId"), null);
        home.findViewById(R.id.commentButton).performClick();
        // The comments load fails with an error mentioning the session, shown as a toast.
        assertTrue(ParseTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("session"), 15000));
        runAddressLookups(app);
        ParseTestSupport.waitFor(() -> false, 100);
        View again = home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main).getView();
        ((TextView) again.findViewById(R.id.comment_post_textview)).setText("on my way");
        again.findViewById(R.id.send_button).performClick();
        // The comment sent after the failed load is still listed, as the only row.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.fragment_recycler_view_comment)).getAdapter().getItemCount());
        home.onBackPressed();
        ParseTestSupport.waitFor(() -> false, 100);
        // Leaving the reopened screen removes the location listener it added, even after the
        // failed load.
        assertEquals(listening, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
