package com.zennebex.bubble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.activities.LoginActivity;
import com.zennebex.bubble.customLayouts.customViewPager.MaterialViewPager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.concurrent.Callable;

/**
 * Helpers for the tests of jobs between users (buddies, profiles, messages, search): users with a
 * profile picture made on the server, signing one in and starting home, moving through home.
 */
final class PeopleTestSupport {
    /**
     * PNG bytes uploaded as every user's profile picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private PeopleTestSupport() {
    }

    /** Creates a user with password "secret1", a profile picture (sign-up asks for one) and fields. */
    static String user(String username, JSONObject fields) throws Exception {
        // Same password that signIn uses.
        String id = ParseTestSupport.createUser(username, "secret1", null).getString("objectId");
        // Uploaded directly because the body is binary, while rest() sends only JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(ParseTestSupport.SERVER + "/files/p.png").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-Parse-Application-Id", ParseTestSupport.APP_ID);
        c.setRequestProperty("X-Parse-Master-Key", ParseTestSupport.MASTER_KEY);
        c.setRequestProperty("Content-Type", "image/png");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(PNG);
        }
        // The File field must point at the name and url the server returns, not at the name sent.
        JSONObject file = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        fields.put("profilePicture", new JSONObject().put("__type", "File")
                .put("name", file.getString("name")).put("url", file.getString("url")));
        // The master key lets this PUT change the user without a session.
        ParseTestSupport.rest("PUT", "/users/" + id, fields);
        return id;
    }

    static JSONObject pointer(String className, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    static JSONObject get(String path) throws Exception {
        return ParseTestSupport.rest("GET", path, null);
    }

    static String where(JSONObject where) throws Exception {
        // The where JSON must be URL-encoded, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
        return "?where=" + URLEncoder.encode(where.toString(), "UTF-8");
    }

    /** Signs the user in and starts home as the launcher does. */
    static HomeActivity signIn(String username) throws Exception {
        ParseUser.logIn(username, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // First_open false skips the intro, so the login screen goes on to home.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("First_open", false).apply();
        // With a user logged in, the login screen starts home; that intent is taken from the
        // shadow below.
        Robolectric.buildActivity(LoginActivity.class).setup();
        return ParseTestSupport.startHome(shadowOf(app).getNextStartedActivity());
    }

    static MaterialViewPager header(HomeActivity home) {
        return (MaterialViewPager) home.findViewById(R.id.materialViewPager);
    }

    static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_content_main);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // An exception, such as a view not there yet, counts as not yet, not as failure; only the
        // 20 s limit fails the test.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                return false;
            }
        }, 20000));
    }

    /** Every text shown in the view tree, one per line. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only shown text counts, so hidden views cannot make a match.
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Types into the header search and waits for the list to show the text. */
    static RecyclerView search(HomeActivity home, String term, String expected) throws Exception {
        header(home).getSearchButton().performClick();
        // The search box exists only after the search button is tapped.
        ParseTestSupport.waitFor(() -> home.findViewById(R.id.search_box) != null, 5000);
        ((EditText) home.findViewById(R.id.search_box)).setText(term);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.search_recycler_view);
        waitUntil(() -> texts(list).contains(expected));
        return list;
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose text contains the given text is tapped, so the text should be
            // unique in the list.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // On failure the message lists what every row showed.
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    /** Finds the user through the header search and opens the profile; returns its view. */
    static View openProfile(HomeActivity home, String username) throws Exception {
        tapRow(search(home, username, username), username);
        // the profile has loaded once the buddy button got its action
        waitUntil(() -> content(home).getView().findViewById(R.id.add_buddies_Button).hasOnClickListeners());
        View profile = content(home).getView();
        ((FloatingActionMenu) profile.findViewById(R.id.floating_action_menu)).open(false);
        // Runs the main looper for 200 ms so the opened menu settles before its buttons are used.
        ParseTestSupport.waitFor(() -> false, 200);
        return profile;
    }
}
