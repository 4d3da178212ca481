/*
 * Wraps a row of the Parse "Post" class: text, author pointer with its id and username, location
 * point and name, like count, photo and profile-picture files, and lists of mentioned users,
 * likers and commenters. Each accessor reads or writes one key, and getInt gives 0 for a key with
 * no value. photoUri is held only on this instance and is never put into the Parse data.
 */
package com.zennebex.bubble.parseObjects;

import android.net.Uri;

import com.zennebex.bubble.common.AppUtils;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseGeoPoint;

import java.util.List;

@ParseClassName("Post")
public class Post extends ParseObject {

    private Uri photoUri;

    public Post() {

    }

    public ParseObject getAuthor() {
        return getParseObject("author");
    }

    public void setLikes(int likes) {
        put("likes", likes);
    }

    public void setPhotoUri(Uri uri) {
        this.photoUri = uri;
    }

    public void setProfilePic(ParseFile profilePic) {
        put("profilePic", profilePic);
    }

    public void setLocation(ParseGeoPoint location) {
        put("location", location);
    }

    public void setAuthor(ParseObject user) {
        put("author", user);
    }

    public void setMentioned(List<String> mentioned) {
        // addAll appends to the stored array rather than replacing it, so setMentioned(["a"]) then
        // setMentioned(["b"]) leaves ["a","b"] once saved.
        addAll("mentioned",mentioned);
    }

    public List<String> getCommenters() {
        return getList("commenters");
    }

    public void setAuthorId(String authorId) {
        put("authorId", authorId);
    }

    public int getCommentCount() {
        // The count lives under the key "comments", not one named after the method.
        return getInt("comments");
    }

    public void setAuthorUsername(String authorUsername) {
        put("authorUsername", authorUsername);
    }

    public List<String> getLikers() {
        return getList("likers");
    }

    public void setText(String text) {
        put("text", text);
    }

    public void setLocationName(String locationName) {
        put("locationName", locationName);
    }

    public int getLikeCount() {
        return getInt("likes");
    }

    public String getTimeAgo() {
        // getCreatedAt is null before the first save, so a post still being created reads "Now".
        if (getCreatedAt() != null) {
            return AppUtils.getTimeAgo(getCreatedAt());
        } else {
            return "Now";
        }
    }

    public void markCreatedNow() {
        put("createdAt","Now");
    }

    public String getLocationName() {
        return getString("locationName");
    }

    public List<String> getMentioned() {
        return getList("mentioned");
    }

    public int getPoints() {
        return getInt("points");
    }

    public String getProfilePicUrl() {
        ParseFile profilePic = getParseFile("profilePic");

        // Null when no profile picture file is stored.
        if (profilePic != null) {
            return profilePic.getUrl();
        } else {
            return null;
        }
    }

    public String getAuthorUsername() {
        return getString("authorUsername");
    }
    public String getPhotoUrl() {
        ParseFile photo = getParseFile("photo");

        if (photo != null) {
            return photo.getUrl();
        } else {
            return null;
        }
    }

    public String getText(){
        return getString("text");
    }
}
