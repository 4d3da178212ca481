/*
 * Runs a first Facebook login end to end without network. GraphHost answers the SDK's Graph
 * requests from PROFILES, keyed by access token. pictureHost installs a Picasso singleton whose
 * downloader serves a local picture and records the profile ids asked for. The test clicks
 * sign-up, builds the result FacebookActivity would return through the SDK's LoginClient$Result
 * factory and feeds it to LoginActivity. It then takes the username screen through a name that
 * gets taken on the server and a free one, and reads the new user back through the Parse REST API.
 * tearDown empties PROFILES, drops the Picasso singleton and resets Parse.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.parse.ParseUser;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.zennebex.bubble.activities.JazzHandsActivity;
import com.zennebex.bubble.activities.LoginActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A new user logs in with Facebook, picks a username and colour, and keeps the profile
 * picture. Facebook's hosts are not reachable: its login screen's result is delivered as the SDK's
 * FacebookActivity returns it, and the Graph API answers from GraphHost (profiles by token).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookLoginTest.GraphHost.class, instrumentedPackages = "com.facebook")
public class FacebookLoginTest {

    /** Stand-in for graph.facebook.com: the SDK's connections reach these profiles, by access token. */
    @Implements(GraphRequest.class)
    public static class GraphHost {
        /**
         * A ConcurrentHashMap, so writes from the test thread and reads from whatever thread the
         * SDK connects on need no locking.
         */
        static final Map<String, JSONObject> PROFILES = new ConcurrentHashMap<>();

        /**
         * Replaces GraphRequest.createConnection: the access_token query parameter selects the
         * profile, and the returned connection never opens a socket, answering 200 with that
         * profile's JSON as its body. The token must be in PROFILES before the request, since a
         * missing profile leaves profile null for getInputStream.
         */
        @Implementation
        protected static HttpURLConnection createConnection(URL url) {
            JSONObject profile = PROFILES.get(Uri.parse(url.toString()).getQueryParameter("access_token"));
            return new HttpURLConnection(url) {
                @Override
                public int getResponseCode() { return 200; }

                @Override
                public InputStream getInputStream() {
                    // A fresh stream on every call, so each read gets the whole body from its
                    // start.
                    return new ByteArrayInputStream(profile.toString().getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public void connect() { }

                @Override
                public void disconnect() { }

                @Override
                public boolean usingProxy() { return false; }
            };
        }
    }

    /**
     * Picasso.setSingletonInstance throws when a singleton already exists, so the private static
     * field is cleared by reflection to allow a new one in each test.
     */
    private static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** graph.facebook.com/{id}/picture, as Picasso downloads it; notes the ids asked for. */
    private static void pictureHost(Application app, Set<String> asked) throws Exception {
        // Must run before setSingletonInstance below, or a singleton left from earlier would make
        // that call throw.
        resetPicasso();
        Uri picture = SignUpTest.galleryPicture("fb");
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                // The first path segment of graph.facebook.com/{id}/picture is the profile id,
                // e.g. "/123/picture" records "123".
                asked.add(uri.getPathSegments().get(0));
                // Every request gets the same local picture; false tells Picasso the bytes did not
                // come from its cache.
                return new Response(app.getContentResolver().openInputStream(picture), false);
            }

            @Override
            public void shutdown() { }
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        // PROFILES is static, so it is emptied here to keep one test's tokens out of the next.
        GraphHost.PROFILES.clear();
        resetPicasso();
        ParseTestSupport.resetParse();
    }

    @Test
    public void newFacebookUserPicksUsernameAndColour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> pictures = ConcurrentHashMap.newKeySet();
        pictureHost(app, pictures);
        // no Google Play services on this device: the SDK's advertising-id lookup cannot bind
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A 12-digit id, 100000000000 plus up to 1e10 (e.g. random 0.5 gives 105000000000), so
        // each run is very likely a Facebook user Parse has not seen.
        String fbId = String.valueOf(100000000000L + (long) (Math.random() * 1e10));
        // The id in the token makes the token a distinct PROFILES key for each run.
        String token = "EAAtoken" + fbId;
        GraphHost.PROFILES.put(token, new JSONObject().put("id", fbId).put("name", "Rui Costa")
                .put("email", "rui" + fbId + "@example.com").put("gender", "male").put("birthday", "03/09/1988"));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.facebook_signup).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the started intent; the login screen's result is delivered by
        // hand below.
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // what FacebookActivity returns once the person has logged in on its screen
        Parcelable request = login.intent.getParcelableExtra("request");
        // Grants the permissions the app reads profile fields with, valid for an hour (3600000 ms)
        // from now.
        AccessToken accessToken = new AccessToken(token, app.getString(R.string.facebook_app_id), fbId,
                Arrays.asList("public_profile", "email", "user_birthday"), null,
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600000L), new Date());
        // LoginClient$Result is not public, so its static createTokenResult is called by
        // reflection to build the Parcelable exactly as the SDK creates it.
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The SDK reads its login result back from this extra key.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) tokenResult.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, data);

        // The username field appearing shows the login reached the username screen.
        assertTrue(ParseTestSupport.waitFor(() -> activity.findViewById(R.id.username_facebookSignup) != null, 20000));
        // The picture downloaded for this exact id shows the app fetched the Facebook profile
        // picture.
        assertTrue(ParseTestSupport.waitFor(() -> pictures.contains(fbId), 10000));

        // someone takes the picked name before the save: the server's refusal leaves the screen to pick another
        String taken = ParseTestSupport.uniqueName("fb");
        ((TextView) activity.findViewById(R.id.username_facebookSignup)).setText(taken);
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(
                ((TextView) activity.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        // Created after the check passed, so the screen thinks the name is free and only the save
        // itself can fail.
        ParseTestSupport.createUser(taken, "secret1", null);
        shadowOf(activity).clickMenuItem(R.id.facebook_continue_button);
        assertTrue(ParseTestSupport.waitFor(() -> ShadowToast.showedToast("Account already exists for this username."), 15000));
        // The refused save must leave the activity open so another name can be picked.
        assertFalse(activity.isFinishing());

        String name = ParseTestSupport.uniqueName("fb");
        ((TextView) activity.findViewById(R.id.username_facebookSignup)).setText(name);
        assertTrue(ParseTestSupport.waitFor(() -> "fa-check-circle".equals(
                ((TextView) activity.findViewById(R.id.check_user_info_view)).getText().toString()), 15000));
        // The returned colour int is compared with the stored hex string further down.
        int picked = SignUpTest.pickColour(activity, R.id.color_gridview_facebookSignup, 1);
        shadowOf(activity).clickMenuItem(R.id.facebook_continue_button);

        // One-element array so the lambda can keep the last intent it took.
        Intent[] next = new Intent[1];
        String home = JazzHandsActivity.class.getName();
        // Each poll takes the next started intent off the queue, so activities started before home
        // are skipped until JazzHandsActivity appears.
        assertTrue(ParseTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && home.equals(next[0].getComponent().getClassName()), 20000));
        JSONObject user = ParseTestSupport.rest("GET", "/users/" + ParseUser.getCurrentUser().getObjectId(), null);
        assertEquals(name, user.getString("username"));
        assertEquals(String.format("#%06X", 0xFFFFFF & picked), user.getString("color"));
        assertEquals("Rui Costa", user.getString("realName"));
        assertEquals("male", user.getString("gender"));
        // The prefix matches any day 01 to 09 of March 1988, so only year, month and a day below
        // ten are checked.
        assertTrue(user.getJSONObject("birthday").getString("iso").startsWith("1988-03-0"));
        assertTrue(user.getBoolean("userNameSet"));
        // authData.facebook.id links the Parse user to the Facebook id the token was issued for.
        assertEquals(fbId, user.getJSONObject("authData").getJSONObject("facebook").getString("id"));
        // The picture lands on the server separately, after the signup finishes, so it is polled
        // for on its own.
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                return ParseTestSupport.rest("GET", "/users/" + user.getString("objectId"), null)
                        .has("profilePicture");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }
}
