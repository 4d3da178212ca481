/*
 * Starts camera capture through takePicture when the post screen's image button is clicked.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {
    final PostFragment fragment;


    TakePictureClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.takePicture();
    }
}
