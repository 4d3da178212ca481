/*
 * The photo grid's host callbacks: view photos from a start index, or add one.
 */
package com.zennebex.bubble.fragments;

public interface PhotoGridListener {
    void onPhotoClicked(String[] photoUrls, int startPos);
    void onAddPhotoClicked();
}
