package com.zennebex.bubble.callbacks;

import org.json.JSONObject;

/**
 * Receives a parsed JSON payload once it is ready for the caller to use.
 */
public interface JsonCallback {
    /**
     * @param json the json object to be passed
     */
    void onJsonReceived(JSONObject json);
}
