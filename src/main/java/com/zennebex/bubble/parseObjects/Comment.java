/*
 * Wraps a row of the Parse "Comment" class, reading and writing each field by its key through the
 * ParseObject getters and put. File fields are turned into their URLs, or null when no file is
 * stored, and the creation time becomes relative text.
 */
package com.zennebex.bubble.parseObjects;

import com.zennebex.bubble.common.AppUtils;
import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * Custom class representing a Comment to be used throughout the app
 */
@ParseClassName("Comment")
public class Comment extends ParseObject {

    public Comment(){}

    public String getComment() {

        return getString("comment");
    }

    public void setProfilePic(ParseFile profilePic){ put("profilePic",profilePic); }

    public void setComment(String comment){
        put("comment",comment);
    }

    public String getCommenter() {
        return getString("commenter");
    }

    public void setCommenter(String commenter){
        put("commenter",commenter);
    }

    public String getLocationName(){
        return getString("locationName");
    }

    public void setLocationName(String locationName){
        put("locationName",locationName);
    }

    public String getPhotoUrl(){
        // Reads the "photo" key, for which this class has no setter.
        ParseFile photo = getParseFile("photo");

        if(photo != null){
            return photo.getUrl();
        } else{
            return null;
        }
    }
    public String getProfilePicUrl(){
        ParseFile photo = getParseFile("profilePic");

        if(photo != null){
            return photo.getUrl();
        } else{
            return null;
        }
    }
    public String getTimeAgo() {
        // getCreatedAt is null until the object has been saved, so an unsaved comment shows "Now".
        if(getCreatedAt() != null){
            return AppUtils.getTimeAgo(getCreatedAt());
        } else{
            return "Now";
        }
    }

}
