/*
 * Downloads nearby places as JSON text on a background thread and parses it on the UI thread.
 * doInBackground builds the request URL from string resources and the given location, and returns
 * the whole body only for HTTP 200, or null otherwise. onPostExecute turns that text into a
 * JSONObject and hands it to the callback, or hands null when the download or the parsing failed.
 * The terms passed to execute are never read.
 */
package com.zennebex.bubble.search;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.zennebex.bubble.R;
import com.zennebex.bubble.callbacks.JsonCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlacesTask extends AsyncTask<String,Void,String> {

    private Context context;
    private Location location;
    private JsonCallback callback;
    private String url;

    public NearbyPlacesTask(Context context, Location location, JsonCallback callback) {
        this.context = context;
        this.location = location;
        this.callback = callback;
    }

    protected String fetchNearbyPlaces(String[] terms) {
        StringBuilder jSonString = new StringBuilder();
        // Built outside the try, so a null location throws here before any request; %7C is the
        // URL-encoded "|", which joins the two requested types, bar and night_club, and the radius
        // is fixed at 16000.
        url = context.getResources().getString(R.string.places_nearby_search_url) + "?location="
                + location.getLatitude()
                + ","
                + location.getLongitude()
                + "&radius=16000&types=bar%7Cnight_club&key="
                + context.getResources().getString(R.string.google_server_key)
                + "&sensor=true";
        HttpURLConnection httpUrlConnection = null;
        try {
            httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConnection.connect();

            // Any status other than 200 skips reading and falls through to return null.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream jsonInputStream = httpUrlConnection.getInputStream();
                InputStreamReader jSonReader = new InputStreamReader(jsonInputStream);
                BufferedReader jSonReaderBuffer = new BufferedReader(jSonReader);

                String line = "";

                // The do-while appends the empty starting string first and then each line read;
                // readLine strips line breaks, so the body arrives joined on one line, which the
                // JSON parser accepts.
                do {
                    jSonString.append(line);
                } while((line = jSonReaderBuffer.readLine()) != null);

                return jSonString.toString();
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // Disconnecting also closes the response stream and its reader.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return null;
    }

    protected void deliverPlaces(String rawPlaces) {
        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the result.
        super.onPostExecute(rawPlaces);

        // nothing was downloaded
        if (rawPlaces == null) {
            // A null download reaches the callback the same way as a parse failure, so the
            // callback cannot tell the two apart.
            callback.onJsonReceived(null);
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawPlaces);
            callback.onJsonReceived(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onJsonReceived(null);
        }

    }

    @Override
    protected String doInBackground(String[] terms) {
        return fetchNearbyPlaces(terms);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverPlaces(result);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
