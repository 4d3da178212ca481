/*
 * Receives a Graph request's JSON result and passes it to the activity's loginWithFacebookProfile
 * when the response has no error; otherwise the error's text is shown as a long toast and nothing
 * else happens.
 */
package com.zennebex.bubble.activities;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback{
    final LoginActivity activity;
    FacebookMeCallback(LoginActivity callbackActivity) {
        this.activity = callbackActivity;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        // If the response is successful
        if (response.getError() == null) {
            activity.loginWithFacebookProfile(jsonObject);
        } else {
            Toast.makeText(activity.getApplicationContext(), response.getError().toString(), Toast.LENGTH_LONG).show();
        }

    }
}
