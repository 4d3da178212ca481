/*
 * Tests phone verification after sign-up. SmsInbox stands in for the SMS content provider and
 * serves whatever messages a test puts in its static list. requestCode types a random number,
 * starts verification and polls the server's Phone record until a code appears. One test puts an
 * SMS carrying that code into the inbox. The other waits for the code field, types a wrong code
 * and then the right one. Both then expect the intro to start and the record to be marked
 * verified.
 */
package com.zennebex.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.activities.JazzHandsActivity;
import com.zennebex.bubble.activities.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** After sign-up the phone is verified with the code the server made, read from the SMS inbox. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    /** The SMS inbox (content://sms/inbox), newest first. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Each entry is {address, body}. The list is guarded by its own monitor because the test
         * adds entries while the provider reads them.
         */
        static final List<String[]> MESSAGES = new ArrayList<>();

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection; adding by column name fills only
            // the columns that were asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            synchronized (MESSAGES) {
                // Iterates from the end so that the latest entry comes first; _id is the list
                // index.
                for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                    cursor.newRow().add("_id", i).add("address", MESSAGES.get(i)[0]).add("body", MESSAGES.get(i)[1]);
                }
            }
            return cursor;
        }

        /**
         * Only query serves data; the other operations do nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() throws Exception {
        // Empties the static inbox so that one test's SMS is not seen by the next.
        SmsInbox.MESSAGES.clear();
        ParseTestSupport.resetParse();
    }

    private static JSONObject phoneRecord(String number) throws Exception {
        // The record stores the number with "+1" in front of the ten digits typed.
        JSONObject where = new JSONObject().put("phoneNumber", "+1" + number);
        // optJSONObject gives null while no record exists yet.
        return ParseTestSupport.rest("GET", "/classes/Phone?where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results").optJSONObject(0);
    }

    /** Asks for a code for a new number; returns the number and the code the server made. */
    private static String[] requestCode(LoginActivity activity) throws Exception {
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // "555" plus seven zero-padded digits; for example, a random value of 0.0123 gives 123000,
        // which becomes "5550123000".
        String number = "555" + String.format("%07d", (long) (Math.random() * 10000000));
        ((TextView) activity.findViewById(R.id.phone_number_input)).setText(number);
        activity.findViewById(R.id.start_verification_button).performClick();
        String[] code = new String[1];
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                JSONObject phone = phoneRecord(number);
                // Stores the code as soon as the record has one, so the lambda returns it through
                // the array.
                return phone != null && (code[0] = phone.optString("verificationCode", null)) != null;
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        return new String[]{number, code[0]};
    }

    /** The app goes on to the intro and the number's record is verified. */
    private static void assertVerified(String number) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // (the gallery pick of the sign-up was started before)
        assertTrue(ParseTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 20000));
        assertEquals(JazzHandsActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ParseTestSupport.waitFor(() -> {
            try {
                // optBoolean is false while the field is missing, so the wait continues until the
                // server sets it.
                return phoneRecord(number).optBoolean("verified");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }

    @Test
    public void codeFromSmsInboxVerifiesPhone() throws Exception {
        // The returned activity is where the phone number and the code are typed.
        LoginActivity activity = SignUpTest.signUp(ParseTestSupport.uniqueName("phone"));
        String[] code = requestCode(activity);
        // the gateway's SMS reaches the inbox before the app looks (3 s after the request)
        synchronized (SmsInbox.MESSAGES) {
            // Only the body matters to the check; it carries the code the server made.
            SmsInbox.MESSAGES.add(new String[]{"5550100199", "Your Bubble verification code: " + code[1]});
        }
        assertVerified(code[0]);
    }

    @Test
    public void typedCodeVerifiesPhoneAfterAWrongOne() throws Exception {
        LoginActivity activity = SignUpTest.signUp(ParseTestSupport.uniqueName("typed"));
        String[] code = requestCode(activity);
        // no SMS comes: the code field shows and the code is typed
        TextView typed = (TextView) activity.findViewById(R.id.verification_code_textview);
        assertTrue(ParseTestSupport.waitFor(() -> typed.getVisibility() == View.VISIBLE, 15000));
        // Appending "0" makes a wrong code; for example, "1234" becomes "12340".
        typed.setText(code[1] + "0");
        activity.findViewById(R.id.start_verification_button).performClick();
        assertTrue(ParseTestSupport.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // After the rejection the loading dialog is gone, so the code can be entered again.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog loading"));
        typed.setText(code[1]);
        // The same button submits the typed code.
        activity.findViewById(R.id.start_verification_button).performClick();
        assertVerified(code[0]);
    }
}
