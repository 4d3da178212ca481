/*
 * Three tests each create a user with an email address, reach settings through openSettings, and
 * use one row: log out, password reset or delete account. Results are checked in several places:
 * Parse's current user, the shadow application's started activities, a mail log file on disk, and
 * REST queries. Dialogs are reached through ShadowDialog's latest dialog. tearDown resets Parse
 * after every test.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Log out, password reset mail, delete account, from the profile's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Relative path from the working directory; the reset test expects a JSON "to" field with the
     * typed address in it.
     */
    private static final File MAIL_LOG = new File("server/run/mail.log");

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** Signs a new user in, starts home as the launcher does, and opens settings from the profile. */
    static HomeActivity openSettings(String name) throws Exception {
        ParseTestSupport.createUser(name, "secret1", name + "@example.com");
        ParseUser.logIn(name, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity home = ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
        ViewPager pager = ((MaterialViewPager) home.findViewById(R.id.materialViewPager)).getViewPager();
        // Page 2 of the home pager is the profile, which holds the settings button.
        pager.setCurrentItem(2);
        // Polls for up to 15 s. It returns false until the button exists and has a listener, so it
        // never taps a button that does nothing yet, then taps it once.
        assertTrue(ParseTestSupport.waitFor(() -> {
            android.view.View button = home.findViewById(R.id.settings_button);
            if (button == null || !button.hasOnClickListeners()) {
                return false;
            }
            button.performClick();
            return true;
        }, 15000));
        // Idles 200 ms; the log_out row being present shows the settings view is up.
        ParseTestSupport.waitFor(() -> false, 200);
        assertNotNull(home.findViewById(R.id.log_out));
        return home;
    }

    /**
     * Fails the test unless the latest dialog is an AlertDialog; a null dialog fails too, because
     * instanceof is false for null.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        return (AlertDialog) dialog;
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null if the tree has
     * none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logOutReturnsToLoginWithNobodySignedIn() throws Exception {
        HomeActivity home = openSettings(ParseTestSupport.uniqueName("out"));
        home.findViewById(R.id.log_out).performClick();

        // Log out must start LoginActivity, clear the current Parse user and finish home.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ParseUser.getCurrentUser());
        assertTrue(home.isFinishing());
    }

    @Test
    public void changePasswordSendsResetMailToTypedAddress() throws Exception {
        String name = ParseTestSupport.uniqueName("reset");
        HomeActivity home = openSettings(name);
        home.findViewById(R.id.change_my_password).performClick();
        AlertDialog dialog = latestDialog();
        // The dialog's text field is found by walking its window's view tree.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(name + "@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Matches the quoted JSON pair, so the log has to record this exact address as the
        // recipient.
        String to = "\"to\":\"" + name + "@example.com\"";
        // A read error, for example while the file is being written, counts as not yet and the
        // poll goes on.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return MAIL_LOG.exists() && new String(Files.readAllBytes(MAIL_LOG.toPath()),
                        StandardCharsets.UTF_8).contains(to);
            } catch (java.io.IOException e) {
                return false;
            }
        }, 15000));
    }

    @Test
    public void deleteAccountRemovesUserAndLogsOut() throws Exception {
        String name = ParseTestSupport.uniqueName("delete");
        HomeActivity home = openSettings(name);
        // The id is read before deletion, because the current user becomes null once the account
        // is gone.
        String id = ParseUser.getCurrentUser().getObjectId();
        home.findViewById(R.id.delete_my_account).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits first for the local log out, then for the server to stop returning the user.
        assertTrue(ParseTestSupport.waitFor(() -> ParseUser.getCurrentUser() == null, 5000));
        JSONObject where = new JSONObject().put("objectId", id);
        // Queries users by objectId; an empty results array means the server has deleted the
        // account. Any exception counts as not yet.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return ParseTestSupport.rest("GET", "/users?where="
                        + java.net.URLEncoder.encode(where.toString(), "UTF-8"), null)
                        .getJSONArray("results").length() == 0;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }
}
