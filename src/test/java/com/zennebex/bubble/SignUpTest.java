/*
 * Drives sign-up through LoginActivity's fragments. The steps are a form with live username and
 * password checks, a birthday from a DatePickerDialog, a gallery picture served by the shadow
 * content resolver, a description and a colour swatch, ending on phone verification. fillIn does
 * every step up to the colour, and signUp finishes from there. The test checks name availability
 * and the server's refusal of a taken name, then signs up a fresh user and reads the stored record
 * back over REST.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.fragments.PhoneVerificationFragment;
import com.zennebex.bubble.fragments.SignUpColorFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/** Sign up from the login screen: form, picture and description, colour; account created. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /**
     * The fragment now in the container, which is the current sign-up step.
     */
    private static Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The check views show an icon name as their text, for example "fa-check-circle"; returns that
     * text.
     */
    private static String icon(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A gallery item: a content Uri whose stream is a PNG the test drew. */
    static Uri galleryPicture(String name) throws Exception {
        // Draws a small RGB image with a single coloured pixel and encodes it as PNG bytes.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The Uri is derived from the name's hash, so different names give different gallery
        // items.
        Uri uri = Uri.parse("content://com.android.gallery3d.provider/picasa/item/" + Math.abs(name.hashCode()));
        // Each open gets a new stream over the same bytes, so the picture can be read more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Taps the i-th swatch of a colour grid; returns its colour. */
    static int pickColour(Activity activity, int gridId, int i) {
        GridView grid = (GridView) activity.findViewById(gridId);
        // Measuring and laying out in a 1000 by 1000 box makes the GridView create its children;
        // without that, getChildAt would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(i).performClick();
        // The colour comes from the same resource array the grid shows, at the same index i.
        return activity.getResources().getIntArray(R.array.fragment_color_picker)[i];
    }

    /** Signs a new user up from "sign up" on the login screen; returns it on the phone verification. */
    static LoginActivity signUp(String name) throws Exception {
        // "fa-check-circle" requires the name to be reported free before the form goes on.
        LoginActivity activity = fillIn(name, "fa-check-circle");
        // Completing on the colour step creates the account; waits up to 15 s for the phone
        // verification step.
        shadowOf(activity).clickMenuItem(R.id.complete_sign_up);
        assertTrue(ParseTestSupport.waitFor(() -> shown(activity) instanceof PhoneVerificationFragment, 15000));
        return activity;
    }

    /** Fills in the sign-up steps up to the colour, the name's check showing the icon. */
    private static LoginActivity fillIn(String name, String nameIcon) throws Exception {
        // A new activity on every call, so repeated sign-ups do not share form state.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signUp).performClick();
        ParseTestSupport.waitFor(() -> false, 100);

        ((TextView) activity.findViewById(R.id.username)).setText(name);
        // The username check depends on a server reply, so it is polled for up to 15 s.
        assertTrue(ParseTestSupport.waitFor(
                () -> icon(activity, R.id.check_user_info_view).equals(nameIcon), 15000));
        ((TextView) activity.findViewById(R.id.password)).setText("short");
        // A 5-letter password is refused with the cross icon and a 10-letter one is accepted, both
        // without waiting.
        assertEquals("fa-times-circle", icon(activity, R.id.check_user_password_view));
        ((TextView) activity.findViewById(R.id.password)).setText("longsecret");
        assertEquals("fa-check-circle", icon(activity, R.id.check_user_password_view));
        ((TextView) activity.findViewById(R.id.full_name)).setText("Ana Lima");
        ((TextView) activity.findViewById(R.id.email)).setText(name + "@example.com");
        activity.findViewById(R.id.female_button).performClick();
        activity.findViewById(R.id.birthday).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May; the field shows it as "5-17-1990", month
        // first.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        assertEquals("5-17-1990", ((TextView) activity.findViewById(R.id.birthday)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.sign_up);
        ParseTestSupport.waitFor(() -> false, 100);

        // picture from the gallery, and a description
        activity.findViewById(R.id.profile_image).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        // The picture dialog's negative button chose the gallery, which starts ACTION_PICK for a
        // result. The test answers with the drawn picture's Uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(name)));
        shadowOf(activity).clickMenuItem(R.id.continue_sign_up);
        // Continuing with an empty description is refused with this toast and the step stays open.
        assertEquals("Please tell us a little about yourself", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.description_textbox)).setText("Hello, I like maps");
        shadowOf(activity).clickMenuItem(R.id.continue_sign_up);
        ParseTestSupport.waitFor(() -> false, 100);

        // colour, once the picture is uploaded
        assertTrue(shown(activity) instanceof SignUpColorFragment);
        // Reflection reads the fragment's private newUser so the test can wait until the picture
        // upload has set profilePicture on it.
        java.lang.reflect.Field newUser = SignUpColorFragment.class.getDeclaredField("newUser");
        newUser.setAccessible(true);
        ParseUser created = (ParseUser) newUser.get(shown(activity));
        assertTrue(ParseTestSupport.waitFor(() -> created.has("profilePicture"), 15000));
        int picked = pickColour(activity, R.id.color_grid, 2);
        // Picking a swatch stores its colour int in default preferences under user_color.
        assertEquals(picked, PreferenceManager.getDefaultSharedPreferences(activity).getInt("user_color", 0));
        return activity;
    }

    @Test
    public void signUpCreatesAccountWithFormPictureAndDescription() throws Exception {
        String taken = ParseTestSupport.uniqueName("taken");
        // The taken name exists on the server before any form is filled in.
        ParseTestSupport.createUser(taken, "secret1", null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signUp).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        ((TextView) activity.findViewById(R.id.username)).setText(taken + "x");
        // The taken name plus one extra letter is free.
        assertTrue(ParseTestSupport.waitFor(
                () -> icon(activity, R.id.check_user_info_view).equals("fa-check-circle"), 15000));
        // deleting the last letter checks the name that is left
        ((TextView) activity.findViewById(R.id.username)).getEditableText().delete(taken.length(), taken.length() + 1);
        // Deleting the single character at index taken.length() leaves exactly the taken name,
        // which must turn to the cross icon.
        assertTrue(ParseTestSupport.waitFor(
                () -> icon(activity, R.id.check_user_info_view).equals("fa-times-circle"), 15000));

        // the server refuses the taken name at the last step: the loading dialog closes on its error
        LoginActivity refused = fillIn(taken, "fa-times-circle");
        // fillIn was told to expect the cross icon, so the form went on with the taken name; the
        // server refuses it only at completion.
        shadowOf(refused).clickMenuItem(R.id.complete_sign_up);
        // The latest dialog is the loading dialog, which must close when the error arrives.
        assertTrue(ParseTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        assertEquals("Account already exists for this username.", ShadowToast.getTextOfLatestToast());
        // After the refusal the colour step stays shown, so the user can try again.
        assertTrue(shown(refused) instanceof SignUpColorFragment);

        String name = ParseTestSupport.uniqueName("signup");
        signUp(name);
        assertEquals(name, ParseUser.getCurrentUser().getUsername());
        JSONObject where = new JSONObject().put("username", name);
        JSONObject user = ParseTestSupport.rest("GET", "/users?where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results").getJSONObject(0);
        assertEquals(name + "@example.com", user.getString("email"));
        assertEquals("Ana Lima", user.getString("realName"));
        assertEquals("female", user.getString("gender"));
        assertEquals("Hello, I like maps", user.getString("aboutMe"));
        // The prefix matches any day from 10 to 19 of May 1990, so a stored midnight shifted by
        // time zone still passes.
        assertTrue(user.getJSONObject("birthday").getString("iso").startsWith("1990-05-1"));
        assertNotNull(user.getJSONObject("profilePicture").getString("url"));
        int picked = activity.getResources().getIntArray(R.array.fragment_color_picker)[2];
        // The stored colour is upper-case hex of the RGB part with alpha masked off; for example
        // 0xFF123456 becomes "#123456".
        assertEquals(String.format("#%06X", 0xFFFFFF & picked), user.getString("color"));
        // Logging in with the typed password proves the account works with it.
        assertEquals(name, ParseUser.logIn(name, "longsecret").getUsername());
    }
}
