package com.zennebex.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.parse.Parse;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.services.NotificationService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Helpers for tests that run the app against the local parse-server (server/start.sh):
 * resetting the Parse SDK between tests, waiting for its callbacks, and REST calls with the
 * master key to create the data a test starts from.
 */
final class ParseTestSupport {
    /**
     * The local parse-server, reached from the JVM that runs Robolectric.
     */
    static final String SERVER = "http://127.0.0.1:1337/parse";
    static final String APP_ID = "YOUR_PARSE_APPLICATION_ID";
    /**
     * Can be overridden with -Dparse.masterKey; it must match the server's master key.
     */
    static final String MASTER_KEY = System.getProperty("parse.masterKey", "bubble-local-master-key");

    private ParseTestSupport() {
    }

    /**
     * Robolectric keeps library statics between tests but runs Application.onCreate for each one;
     * Parse refuses a second initialize, so its package-private destroy() undoes the first.
     */
    static void resetParse() throws Exception {
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /** Runs the main looper (where Parse posts its callbacks) until the condition holds. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // A wall-clock deadline, because the server and Parse's worker threads run in real time
        // while Robolectric's main looper only moves when idled.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives the server and Parse's threads time between polls.
            Thread.sleep(25);
        }
        // One last idle and check, so a callback that arrived during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Starts home as the device would: Robolectric does not create a bound service itself, so the
     * NotificationService that home binds to is created and registered first.
     */
    static HomeActivity startHome(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Created through its lifecycle so onBind returns the binder that home gets.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationService.class), service.onBind(intent));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static String uniqueName(String prefix) {
        // Ten hex characters of a random UUID, e.g. "note" + "3f9a0c1b2d", keep names unique on a
        // server that keeps data between runs.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** Creates a user on the server; returns the created object (objectId, sessionToken). */
    static JSONObject createUser(String username, String password, String email) throws Exception {
        JSONObject body = new JSONObject().put("username", username).put("password", password);
        if (email != null) {
            body.put("email", email);
        }
        // Email is sent only when given.
        return rest("POST", "/users", body);
    }

    static JSONObject rest(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", APP_ID);
        c.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // getInputStream throws for a 4xx or 5xx status, so the error stream is read to keep the
        // server's message.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String text = buf.toString("UTF-8");
        if (code >= 400) {
            // A failing request stops the test setup with the method, path, status and server
            // text.
            throw new IllegalStateException(method + " " + path + " -> " + code + " " + text);
        }
        return new JSONObject(text);
    }
}
