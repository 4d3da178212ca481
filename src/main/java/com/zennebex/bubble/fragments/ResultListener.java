/*
 * Callback interface that receives a response body together with a picture value, both as strings.
 */
package com.zennebex.bubble.fragments;

public interface ResultListener {

    public void onResult(String responseBody, String picture);
}
