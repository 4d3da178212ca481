/*
 * Tests the profile's photo grid end to end against a Parse backend: a fresh user with two saved
 * photos signs in, the third page of the home pager is opened, and the photos button is tapped
 * until the grid shows two cells. The test then adds a generated PNG through the photo button, the
 * dialog's negative button and an ACTION_PICK result, and checks that a third cell appears and
 * that three Photo rows exist for the user. Tapping a cell checks the pager's size, position and
 * url order. A PhotoGridAdapter cell rebound from a remote photo to a local one must keep its
 * drawable.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.zennebex.bubble.adapters.PhotoGridAdapter;
import com.zennebex.bubble.parseObjects.Photo;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** A user's photo grid from the profile, adding a photo from the gallery, the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommentsTest.FileImageDecoder.class)  // the picked photo is shown from its file
public class PhotosTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test method, so the Parse state this test leaves behind is reset before
        // the next test.
        ParseTestSupport.resetParse();
    }

    /**
     * Builds a 40x30 RGB image with one red pixel at (5,5) and encodes it as PNG in memory; each
     * call returns new bytes for the same image.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Saves a Photo of the signed-in user through the SDK; returns its file's url. */
    private static String createPhoto() throws Exception {
        Photo photo = new Photo();
        photo.setUser(ParseUser.getCurrentUser());
        photo.setPhotoFile(new ParseFile("p.png", png()));
        // The save is synchronous, so the url read on the next line is taken only after the Photo
        // and its file have been saved.
        photo.save();
        return photo.getPhotoUrl();
    }

    /**
     * Walks the tree depth first in child order, so index 1 of the result is the second cell laid
     * out. A view with the image id is taken without searching its children, other groups are
     * descended, and other leaves are skipped.
     */
    private static void collectCells(View view, List<View> cells) {
        if (view.getId() == R.id.image) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCells(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /** The photo cells the grid shows. */
    private static List<View> cells(HomeActivity home) {
        View grid = home.findViewById(R.id.photo_gridview);
        List<View> cells = new ArrayList<>();
        // The grid can be absent before its page is attached; an empty list then lets waitFor keep
        // polling.
        if (grid != null) {
            // Without a measure and layout pass an adapter-backed grid has no child views to walk,
            // so a 1080x1920 pass is forced here.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            collectCells(grid, cells);
        }
        return cells;
    }

    @Test
    public void photoGridShowsPhotosAddsOneFromGalleryAndOpensPager() throws Exception {
        // A unique name keeps this user apart from users created by other tests on the same
        // backend.
        String name = ParseTestSupport.uniqueName("photos");
        ParseTestSupport.createUser(name, "secret1", null);
        ParseUser.logIn(name, "secret1");
        // The two photos are saved one after the other, so older is created before newer.
        String older = createPhoto();
        String newer = createPhoto();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        // With a user already signed in, LoginActivity starts another activity; that intent is
        // handed to startHome to get the HomeActivity under test.
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
        ViewPager pager = ((MaterialViewPager) home.findViewById(R.id.materialViewPager)).getViewPager();
        pager.setCurrentItem(2);
        assertTrue(ParseTestSupport.waitFor(() -> {
            View button = home.findViewById(R.id.photos_button);
            // The && chain clicks only once the button exists and has a listener. performClick
            // returns true only when a listener ran, so waitFor stops after the first real click.
            return button != null && button.hasOnClickListeners() && button.performClick();
        }, 15000));
        // Two cells, one for each photo created above.
        assertTrue(ParseTestSupport.waitFor(() -> cells(home).size() == 2, 15000));

        // add one from the gallery: it is saved for the user and shown in the grid
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the start of home itself
        }
        // The photo button opens an AlertDialog whose negative button the next lines press.
        home.findViewById(R.id.fragment_float_action_button_photo).performClick();
        // The condition never holds, so this waits the full 100 ms to let posted UI work run.
        ParseTestSupport.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        // Earlier start requests were drained above, so this is the request sent by the dialog's
        // button.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app.getFilesDir(), "picked.png");
        java.nio.file.Files.write(file.toPath(), png());
        // The result carries a file Uri to a real PNG; the shadow set in @Config decodes the
        // picked photo from that file.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(ParseTestSupport.waitFor(() -> cells(home).size() == 3, 15000));
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                // Counts only this user's Photo rows. A ParseException counts as not yet, and
                // polling goes on.
                return ParseQuery.getQuery("Photo").whereEqualTo("user", ParseUser.getCurrentUser()).count() == 3;
            } catch (ParseException e) {
                return false;
            }
        }, 15000));

        // a tap on the second photo (the older one, newest come first) opens the pager there
        cells(home).get(1).performClick();
        ParseTestSupport.waitFor(() -> false, 200);
        ViewPager photos = (ViewPager) home.findViewById(R.id.photo_pager_adapter);
        // The pager holds all three photos and starts at the tapped cell's index, 1.
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        // Reads the adapter's private imageUrls field by reflection; renaming the field breaks
        // this test only at run time.
        java.lang.reflect.Field urls = photos.getAdapter().getClass().getDeclaredField("imageUrls");
        urls.setAccessible(true);
        String[] shown = (String[]) urls.get(photos.getAdapter());
        assertEquals(newer, shown[0]);
        assertEquals(older, shown[1]);

        // a cell still loading a remote photo keeps showing the local one it is bound to next
        Photo remote = new Photo();
        remote.setPhotoFile(new ParseFile("remote.png", png()));
        // Saving gives the remote photo a server url, so the cell starts a network load for it.
        remote.save();
        remote.setColumnSpan(1);
        Photo local = new Photo();
        // The local photo points at a drawable resource by Uri and its file is never saved.
        local.setUri(Uri.parse("android.resource://" + home.getPackageName() + "/" + R.drawable.ic_stub));
        local.setPhotoFile(new ParseFile("local.png", png()));
        PhotoGridAdapter grid = new PhotoGridAdapter(home, null, Arrays.asList(remote, local));
        // The view bound to the remote photo at position 0 is passed back as convertView for
        // position 1. The cell is thus rebound to the local photo while the remote load may still
        // be in flight.
        ImageView cell = (ImageView) grid.getView(1, grid.getView(0, null, null), null).findViewById(R.id.image);
        Drawable before = cell.getDrawable();
        // Real time for the remote load's background work to finish before the main looper is
        // advanced.
        Thread.sleep(2000);
        // Picasso hands its loads over in batches, on the device's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ParseTestSupport.waitFor(() -> false, 500);
        // The very same Drawable instance must remain, so the late remote result did not replace
        // the local image.
        assertSame(before, cell.getDrawable());
    }
}
