/*
 * Finds users whose username contains the first search term, using a Parse query on the _User
 * class in the background, and delivers the matches to a ParseObjectsCallback on the UI thread.
 */
package com.zennebex.bubble.search;

import android.os.AsyncTask;

import com.zennebex.bubble.callbacks.ParseObjectsCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class UserSearchTask extends AsyncTask<String,Void,List<ParseObject>> {

    private ParseObjectsCallback callback;

    public UserSearchTask(ParseObjectsCallback callback) {
        this.callback = callback;
    }

    protected List<ParseObject> searchUsers(String[] search) {
        ParseQuery<ParseObject> query = new ParseQuery<>("_User");
        // A substring match: a term of "ann" matches the username "joanna"; search[0] must exist,
        // so calling execute with no arguments throws here.
        query.whereContains("username", search[0]);

        List<ParseObject> searchResults = null;

        try {
            searchResults = query.find();
        } catch (ParseException pe) {

        }

        // If the query threw a ParseException, this is still null, and deliverUsers passes that
        // null to the callback instead of an empty list.
        return searchResults;
    }

    protected void deliverUsers(List<ParseObject> results) {
        callback.onObjectsLoaded(results);
    }

    @Override
    protected List<ParseObject> doInBackground(String[] terms) {
        return searchUsers(terms);
    }

    @Override
    protected void onPostExecute(List<ParseObject> result) {
        deliverUsers(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
