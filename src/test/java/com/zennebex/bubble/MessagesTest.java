/*
 * Tests messaging between two buddies. Both users are made buddies of each other through REST.
 * Each in turn signs in, finds the other through the header search, opens the other's profile and
 * sends a message from the chat screen. Between sends the server is queried to check each
 * message's sender and that both messages share one conversation head, and that only one head has
 * the first sender as its first user.
 */
package com.zennebex.bubble;

import static com.zennebex.bubble.PeopleTestSupport.content;
import static com.zennebex.bubble.PeopleTestSupport.get;
import static com.zennebex.bubble.PeopleTestSupport.texts;
import static com.zennebex.bubble.PeopleTestSupport.user;
import static com.zennebex.bubble.PeopleTestSupport.waitUntil;
import static com.zennebex.bubble.PeopleTestSupport.where;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.parse.ParseUser;
import com.zennebex.bubble.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages between two buddies, opened from each other's profile. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void tearDown() throws Exception {
        ParseTestSupport.resetParse();
    }

    /** Opens the profile of the other user, taps Message and sends the text. */
    private static View send(String from, String to, String text, String shownBefore) throws Exception {
        // Logging out first ensures that signIn's logIn replaces the previous user's session.
        ParseUser.logOut();
        HomeActivity home = PeopleTestSupport.signIn(from);
        View profile = PeopleTestSupport.openProfile(home, to);
        View message = profile.findViewById(R.id.userposts_messageuser_button);
        message.performClick();
        // the send button gets its action once the conversation is found or created
        waitUntil(() -> content(home).getView().findViewById(R.id.sendMessageButton).hasOnClickListeners()
                && texts(content(home).getView()).contains(shownBefore));
        View chat = content(home).getView();
        ((EditText) chat.findViewById(R.id.messageBodyField)).setText(text);
        chat.findViewById(R.id.sendMessageButton).performClick();
        // texts() puts each TextView on its own line, so a row with sender and body reads as
        // "sender\ntext".
        waitUntil(() -> texts(chat.findViewById(R.id.listMessages)).contains(from + "\n" + text));
        // The message field is emptied once the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageBodyField)).getText().toString());
        return chat;
    }

    private static JSONArray messages(String text) throws Exception {
        // The texts contain unique usernames, so a match on the exact text finds only this test's
        // message.
        return get("/classes/Message" + where(new JSONObject().put("text", text))).getJSONArray("results");
    }

    @Test
    public void buddiesOpenOneConversationFromEachOthersProfile() throws Exception {
        String ann = ParseTestSupport.uniqueName("ann");
        String ben = ParseTestSupport.uniqueName("ben");
        String annId = user(ann, new JSONObject());
        // Ben is created already listing Ann, but Ann existed before Ben's id did, so her buddies
        // are set afterwards.
        String benId = user(ben, new JSONObject().put("buddies", new JSONArray().put(annId)));
        ParseTestSupport.rest("PUT", "/users/" + annId, new JSONObject().put("buddies", new JSONArray().put(benId)));

        String hello = "hello " + ben;
        String reply = "hi " + ann;

        // a new conversation: created on the first open
        send(ann, ben, hello, "Send");
        waitUntil(() -> messages(hello).length() == 1);
        JSONObject message = messages(hello).getJSONObject(0);
        assertEquals(annId, message.getJSONObject("sender").getString("objectId"));
        // The conversation head that the reply has to share.
        String headId = message.getJSONObject("parent").getString("objectId");

        // the other user opens the same conversation, sees the message and answers in it
        send(ben, ann, reply, ann + "\n" + hello);
        waitUntil(() -> messages(reply).length() == 1);
        // The reply went into the same conversation, not a new one.
        assertEquals(headId, messages(reply).getJSONObject(0).getJSONObject("parent").getString("objectId"));
        // Only one head exists for Ann as first user, so opening from the other profile did not
        // create a second one.
        assertEquals(1, get("/classes/MessageHead" + where(new JSONObject().put("firstUser",
                PeopleTestSupport.pointer("_User", annId)))).getJSONArray("results").length());
    }
}
