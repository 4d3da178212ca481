package com.zennebex.bubble.fragments;

import org.json.JSONObject;

/**
 * Host callbacks: one when view inflation starts, one with the chosen username and the Facebook
 * JSON.
 */
public interface FacebookSignupListener {
    void onSignupData(String username, JSONObject userInfo);
    void onInflated();
}
