/*
 * Drives the edit-profile screen, reached from settings on a Robolectric device, and checks
 * through the Parse REST API what the server stored. Each test gets a unique signed-in user from
 * SettingsTest.openSettings and types into the screen's views. It waits on the username check icon
 * in check_user_info_view before pressing complete, then polls the server until the save shows up.
 * Parse is reset after every test by ParseTestSupport.resetParse.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile from settings: new username, about me, picture and colour, saved. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        String name = ParseTestSupport.uniqueName("edit");
        HomeActivity home = SettingsTest.openSettings(name);
        // Read before editing so the record can still be fetched by id after its username changes.
        String id = ParseUser.getCurrentUser().getObjectId();
        home.findViewById(R.id.edit_my_profile).performClick();
        // A condition that never holds makes waitFor run its whole 200 ms, a pause that lets the
        // editor open before its views are looked up.
        ParseTestSupport.waitFor(() -> false, 200);

        TextView username = (TextView) home.findViewById(R.id.username_edit_fragment);
        assertEquals(name, username.getText().toString());
        String newName = name + "x";
        username.getEditableText().append("x");
        // Appending one letter gives name + "x", a name nobody holds yet, so the check icon is
        // expected to become fa-check-circle.
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(((TextView) home.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        // deleting the letter checks the name that is left, which is taken
        username.getEditableText().delete(name.length(), newName.length());
        assertTrue(ParseTestSupport.waitFor(() -> "fa-times-circle".equals(((TextView) home.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        // The whole name in upper case, e.g. "edit7x" typed as "EDIT7X", must also pass the check;
        // the server poll below expects it stored as newName, in lower case.
        username.setText(newName.toUpperCase());
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(((TextView) home.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        ((TextView) home.findViewById(R.id.about_me_edit_fragment)).setText("Cyclist and cook");

        // Tapping the picture opens an AlertDialog; its negative button, pressed next, is expected
        // to start an ACTION_PICK request for a picture.
        home.findViewById(R.id.profile_image_edit_fragment).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ParseTestSupport.waitFor(() -> false, 100);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a local picture's Uri as the pick result, so no real gallery is involved.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(SignUpTest.galleryPicture(name)));

        // The returned colour int is compared below with the hex string the server stores.
        int picked = SignUpTest.pickColour(home, R.id.edit_profie_colors_gridview, 3);
        home.findViewById(R.id.edit_profile_complete_button).performClick();

        // One-element array because the lambda can only capture effectively final locals, yet the
        // last fetched record is needed for the asserts after the wait.
        JSONObject[] saved = new JSONObject[1];
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                saved[0] = ParseTestSupport.rest("GET", "/users/" + id, null);
                // The save is taken as finished only once both the picture and the new name are on
                // the server, so the asserts don't read a half-written record.
                return saved[0].has("profilePicture") && newName.equals(saved[0].optString("username"));
            } catch (Exception e) {
                // A failed request counts as not yet, so polling carries on until the 20-second
                // limit.
                return false;
            }
        }, 20000));
        assertEquals("Cyclist and cook", saved[0].getString("aboutMe"));
        // Masking drops the alpha byte before formatting, e.g. 0xFF112233 & 0xFFFFFF gives
        // 0x112233, written "#112233".
        assertEquals(String.format("#%06X", 0xFFFFFF & picked), saved[0].getString("color"));
        assertTrue(saved[0].getBoolean("userNameSet"));
    }

    @Test
    public void savingWithNoColourPickedKeepsTheUsersColour() throws Exception {
        String name = ParseTestSupport.uniqueName("keep");
        HomeActivity home = SettingsTest.openSettings(name);
        ParseUser user = ParseUser.getCurrentUser();
        // The colour is set on the server before the editor opens, so a save that picks no colour
        // has a known value to keep.
        user.put("color", "#F44336");
        user.save();
        home.findViewById(R.id.edit_my_profile).performClick();
        ParseTestSupport.waitFor(() -> false, 200);
        ((TextView) home.findViewById(R.id.username_edit_fragment)).setText(name + "x");
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(((TextView) home.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        home.findViewById(R.id.edit_profile_complete_button).performClick();

        // A changed username marks the save as done; only then is the colour read back.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return (name + "x").equals(ParseTestSupport.rest("GET", "/users/" + user.getObjectId(), null).optString("username"));
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        assertEquals("#F44336", ParseTestSupport.rest("GET", "/users/" + user.getObjectId(), null).getString("color"));
    }
}
