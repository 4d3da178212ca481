package com.zennebex.bubble.activities;

import android.widget.Toast;

import com.facebook.ag;
import com.facebook.ap;

import org.json.JSONObject;

class FacebookMeCallback implements ag{
    final LoginActivity activity;
    FacebookMeCallback(LoginActivity callbackActivity) {
        this.activity = callbackActivity;
    }

    @Override
    public void a(JSONObject jsonObject, ap response) {
        // If the response is successful
        if (response.a() == null) {
            activity.loginWithFacebookProfile(jsonObject);
        } else {
            Toast.makeText(activity.getApplicationContext(), response.a().toString(), Toast.LENGTH_LONG).show();
        }

    }
}
