package com.zennebex.bubble.models;

import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * One row of the sectioned search results: either a section header with its text, or a result
 * row holding a user (or another Parse object, such as an event) and the index of its section.
 */
public class ListItem {

    /**
     * True for a section header row; the search task sets it on every item it builds.
     */
    public boolean isHeader;
    /**
     * Null for result rows.
     */
    private String headerText;
    /**
     * Null for header rows.
     */
    private ParseObject object;
    /**
     * Stays 0 until setSectionIndex is called, for headers as for result rows.
     */
    private int sectionIndex;

    /**
     * A section header showing the given text.
     */
    public ListItem(String headerText) {
        this.headerText = headerText;
        this.isHeader = true;
    }

    /**
     * A result row for a user.
     */
    public ListItem(ParseUser user) {
        // Stored as the general object; getUser recovers it by its runtime type.
        this.object = user;
        this.isHeader = false;
    }

    /**
     * A result row for any other Parse object, such as an event.
     */
    public ListItem(ParseObject object) {
        this.object = object;
        this.isHeader = false;
    }

    /**
     * Same value as the public field, which callers can also change directly.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * The user of a result row; null for a header or a row built from a non-user object.
     */
    public ParseUser getUser() {
        return object instanceof ParseUser ? (ParseUser) object : null;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
