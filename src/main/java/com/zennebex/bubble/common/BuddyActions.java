package com.zennebex.bubble.common;

import android.app.Activity;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.zennebex.bubble.parseObjects.Comment;
import com.zennebex.bubble.parseObjects.Notification2;
import com.zennebex.bubble.parseObjects.Post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the signed-in user does to posts and to other users: likes, comments, posts,
 * notifications, buddy requests, phone verification and account deletion. Everything runs in the
 * background; failures are logged.
 *
 * Posts count "likes", "comments" and "points" (one point per like and per comment) and list the
 * usernames of their "likers" and "commenters". Buddy lists hold user object ids: "buddies" on
 * both users, and "pendingBuddies" on the user who was asked. Changes to another user's record
 * are made by Cloud functions (server/cloud/main.js), as only the server may make them.
 */
public final class BuddyActions {

    /** "@name" in a text, where a name is made of letters, digits, "_" and ".". */
    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_.]+)");

    private BuddyActions() {
    }

    // ---------------------------------------------------------------------------------------
    // Likes
    // ---------------------------------------------------------------------------------------

    /**
     * Likes the post as the current user: adds them to its likers and counts the like.
     */
    public static void likePost(String postId) {
        // No fetch is needed: increment and addUnique are sent as operations that the server
        // applies to the stored post, so likes saved at the same time by other users all count.
        Post post = ParseObject.createWithoutData(Post.class, postId);
        post.increment("likes");
        post.increment("points");
        // addUnique keeps one entry per username, but the counters above still go up on every
        // call.
        post.addUnique("likers", ParseUser.getCurrentUser().getUsername());
        post.saveInBackground(new ErrorLogCallback("Like"));
    }

    /**
     * Likes the post like {@link #likePost(String)}, then notifies its author.
     */
    public static void like(String postId) {
        // The like is saved and the post fetched at the same time; the notification needs only the
        // post's author and text, so their order does not matter.
        likePost(postId);
        ParseQuery<Post> query = ParseQuery.getQuery(Post.class);
        query.getInBackground(postId, new LikeNotificationCallback(ParseUser.getCurrentUser().getUsername()));
    }

    /**
     * Takes back the current user's like of the post.
     *
     * @param user the caller's user; the like removed is always the current user's
     */
    public static void unlikePost(String user, String postId) {
        Post post = ParseObject.createWithoutData(Post.class, postId);
        post.increment("likes", -1);
        post.increment("points", -1);
        // Both counters go down by one, the mirror of likePost, so points stay likes plus
        // comments.
        post.removeAll("likers", Collections.singletonList(ParseUser.getCurrentUser().getUsername()));
        post.saveInBackground(new ErrorLogCallback("Unlike"));
    }

    // ---------------------------------------------------------------------------------------
    // Notifications
    // ---------------------------------------------------------------------------------------

    /**
     * Saves a Notification for a user, which the notifications screen lists and the server
     * pushes to the user's devices. Users are not notified of their own actions.
     *
     * @param sendTo   username of the receiver
     * @param postText text of the post it is about, or null
     * @param message  push text, or null for the standard sentence of the type
     * @param type     "BuddyRequest", "Comment", "commentResponse", "Like" or "Mention"
     * @param postId   object id of the post it is about, or null
     * @param sentFrom username of the sender
     */
    public static void sendNotification(String sendTo, String postText, String message, String type,
                                        String postId, String sentFrom) {
        // A null receiver, such as a post without an author username, is skipped as well. The
        // comparison is exact, case included.
        if (sendTo == null || sendTo.equals(sentFrom)) {
            return;
        }
        Notification2 notification = new Notification2();
        notification.setSendTo(sendTo);
        notification.setSentFrom(sentFrom);
        notification.setType(type);
        if (postText != null) {
            notification.setPostText(postText);
        }
        if (message != null) {
            notification.setMessage(message);
        }
        if (postId != null) {
            // A pointer built from the id alone; the post is not fetched.
            notification.setPost(ParseObject.createWithoutData("Post", postId));
        }
        notification.saveInBackground(new ErrorLogCallback("Notification"));
    }

    // ---------------------------------------------------------------------------------------
    // Posts and comments
    // ---------------------------------------------------------------------------------------

    /**
     * Saves a new post of the current user at the given place, with an optional photo, and
     * notifies the mentioned users once it is saved.
     *
     * @param isEvent      true when the post announces an event, which is then saved as well
     * @param text         the post text
     * @param imageBytes   photo to attach, or null
     * @param location     where the post was written
     * @param locationName name of that place, e.g. "Springfield, IL"
     * @param mentioned    usernames mentioned in the text
     * @param eventName    name of the event (events only)
     * @param eventDate    when the event takes place (events only)
     * @param callback     told when the post is saved, or null
     */
    public static void sendPost(boolean isEvent, String text, byte[] imageBytes, ParseGeoPoint location,
                                String locationName, List<String> mentioned, String eventName,
                                String eventDate, SaveCallback callback) {
        ParseUser user = ParseUser.getCurrentUser();
        Post post = new Post();
        post.setText(text);
        post.setAuthor(user);
        post.setAuthorId(user.getObjectId());
        post.setAuthorUsername(user.getUsername());
        post.setLocation(location);
        post.setLocationName(locationName);
        // Counters start at zero; afterwards likes, unlikes and comments only ever add or subtract
        // one.
        post.setLikes(0);
        post.put("comments", 0);
        post.put("points", 0);
        if (mentioned != null && !mentioned.isEmpty()) {
            post.setMentioned(mentioned);
        }
        // The post keeps the picture the author has now; a later change of profile picture does
        // not reach saved posts.
        ParseFile profilePicture = user.getParseFile("profilePicture");
        if (profilePicture != null) {
            post.setProfilePic(profilePicture);
        }
        if (imageBytes != null) {
            // Saving the post uploads the photo first.
            post.put("photo", new ParseFile("photo.jpg", imageBytes));
        }
        // A copy, so changes the caller makes to its list after this call do not change who is
        // notified.
        List<String> toNotify = mentioned == null ? null : new ArrayList<>(mentioned);
        post.saveInBackground(new SentPostCallback(post, toNotify, isEvent, eventName, eventDate, callback));
    }

    /**
     * Saves the current user's comment on a post, with an optional photo, then counts it on the
     * post and notifies the post's author, its earlier commenters and the users mentioned.
     *
     * @param postUsername author of the post, used when the post does not name one
     */
    public static void postComment(String postId, String text, byte[] pictureBytes, ParseGeoPoint location,
                                   String locationName, String postUsername) {
        ParseUser user = ParseUser.getCurrentUser();
        Comment comment = new Comment();
        comment.setComment(text);
        comment.setCommenter(user.getUsername());
        comment.setLocationName(locationName);
        comment.put("location", location);
        comment.put("post", ParseObject.createWithoutData("Post", postId));
        ParseFile profilePicture = user.getParseFile("profilePicture");
        if (profilePicture != null) {
            comment.setProfilePic(profilePicture);
        }
        if (pictureBytes != null) {
            comment.put("photo", new ParseFile("photo.jpg", pictureBytes));
        }
        // The comment is saved and the post is fetched and counted at the same time, not one after
        // the other.
        comment.saveInBackground(new ErrorLogCallback("Comment"));

        ParseQuery<Post> query = ParseQuery.getQuery(Post.class);
        // postUsername is only a fallback for a post without an author username.
        query.getInBackground(postId, new CommentPostCallback(text, user.getUsername(), postUsername));
    }

    /**
     * The distinct usernames mentioned with "@" in a text.
     */
    static List<String> findMentions(String text) {
        List<String> usernames = new ArrayList<>();
        if (text != null) {
            Matcher matcher = MENTION.matcher(text);
            while (matcher.find()) {
                // Lowercased, so "@Ann" and "@ann" count once: "hi @Ann, @ann and @bob" gives
                // ["ann", "bob"]. A "." right after a name is part of it: "@bob." gives "bob.".
                String username = matcher.group(1).toLowerCase();
                // Keeps the order of first appearance.
                if (!usernames.contains(username)) {
                    usernames.add(username);
                }
            }
        }
        return usernames;
    }

    /**
     * Shows the current user's popularity points, the sum of the points of their posts, on the
     * popularity points screen of the activity.
     */
    public static void loadPopularityPoints(Activity activity) {
        ParseQuery<Post> query = ParseQuery.getQuery(Post.class);
        query.whereEqualTo("author", ParseUser.getCurrentUser());
        // At most 1000 posts are summed; points of any further posts are not counted.
        query.setLimit(1000);
        query.findInBackground(new PopularityPointsCallback(activity));
    }

    // ---------------------------------------------------------------------------------------
    // Buddies
    // ---------------------------------------------------------------------------------------

    /**
     * Asks a user to become the current user's buddy and notifies them.
     *
     * @param username       the user asked
     * @param senderUsername the current user's username
     */
    public static void sendRequest(String username, String senderUsername) {
        // The request is notified only when the server answers true, so a repeated request sends
        // no second notification.
        callBuddyFunction("sendBuddyRequest", username,
                new BuddyFunctionCallback("sendBuddyRequest", username, "BuddyRequest", senderUsername));
    }

    /**
     * Accepts a user's buddy request: each becomes the other's buddy.
     *
     * @param username        the user who asked
     * @param currentUsername the current user's username
     */
    public static void acceptBuddyRequest(String username, String currentUsername) {
        // No notification here; currentUsername is unused because notifyUsername is null.
        callBuddyFunction("acceptBuddyRequest", username,
                new BuddyFunctionCallback("acceptBuddyRequest", null, null, currentUsername));
    }

    /**
     * Turns down a user's buddy request.
     *
     * @param username        the user who asked
     * @param currentUsername the current user's username
     */
    public static void denyBuddyRequest(String username, String currentUsername) {
        callBuddyFunction("denyBuddyRequest", username,
                new BuddyFunctionCallback("denyBuddyRequest", null, null, currentUsername));
    }

    /**
     * Ends the buddyship of the current user and the given user, on both sides.
     */
    public static void removeBuddy(String username) {
        callBuddyFunction("removeBuddy", username,
                new BuddyFunctionCallback("removeBuddy", null, null, null));
    }

    /**
     * Each buddy function gets only the other user's username; the caller is the user whose
     * session makes the call.
     */
    private static void callBuddyFunction(String function, String username, BuddyFunctionCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        ParseCloud.callFunctionInBackground(function, params, callback);
    }

    // ---------------------------------------------------------------------------------------
    // Account
    // ---------------------------------------------------------------------------------------

    /**
     * Deletes the current user's account and everything they made: posts, comments, photos,
     * notifications, messages, phone records, and their place in other users' buddy lists.
     *
     * @param userId object id of the current user
     * @param callback told when the server has answered
     */
    public static void deleteUserData(String userId, FunctionCallback<Object> callback) {
        // The caller's callback gets the server's answer directly; nothing is logged here.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ParseCloud.callFunctionInBackground("deleteUserData", params, callback);
    }

    /**
     * Has the server give the US phone number a new verification code (on its Phone record),
     * which is sent to the phone by SMS.
     *
     * @param phoneNumber the 10-digit number, without "+1"
     */
    public static void requestVerificationCode(String phoneNumber) {
        Map<String, Object> params = new HashMap<>();
        // PhoneVerificationFragment looks the record up by the same "+1" number.
        params.put("phoneNumber", "+1" + phoneNumber);
        ParseCloud.callFunctionInBackground("requestVerificationCode", params,
                new ErrorLogCallback("Requesting a verification code"));
    }
}
