package com.zennebex.bubble.search;

import android.os.AsyncTask;

import com.zennebex.bubble.callbacks.ParseObjectsCallback;
import com.parse.kf;
import com.parse.mh;
import com.parse.po;

import java.util.List;

/**
 * Looks up users by username in the background and passes the list to the callback.
 */
public class UserSearchTask extends AsyncTask<String,Void,List<mh>> {

    private ParseObjectsCallback callback;

    public UserSearchTask(ParseObjectsCallback callback) {
        this.callback = callback;
    }

    protected List<mh> searchUsers(String[] search) {
        po<mh> query = new po<>("_User");
        // Only the first search term is used, so the caller must pass at least one.
        query.b("username", search[0]);

        List<mh> searchResults = null;

        try {
            // A failed query is swallowed and the callback receives null rather than an empty
            // list.
            searchResults = query.b();
        } catch (kf pe) {

        }

        return searchResults;
    }

    protected void deliverUsers(List<mh> results) {
        callback.onObjectsLoaded(results);
    }

    @Override
    protected List<mh> doInBackground(String[] arg0) {
        return searchUsers(arg0);
    }

    @Override
    protected void onPostExecute(List<mh> result) {
        deliverUsers(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
