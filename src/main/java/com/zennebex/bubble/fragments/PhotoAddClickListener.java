/*
 * Passes a tap on the photo grid's add button to the host activity's onAddPhotoClicked, using the
 * listener set in onAttach.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PhotoAddClickListener implements View.OnClickListener{
    final PhotoGridFragment fragment;

    PhotoAddClickListener(PhotoGridFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onAddPhotoClicked();
    }
}
