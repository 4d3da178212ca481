package com.zennebex.bubble.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rebuilds the url array on every click so it matches the current photos list.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener{

    final PhotoGridFragment fragment;

    PhotoItemClickListener(PhotoGridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Open up the photo pager to show all of the photos.
        fragment.photoUrls = fragment.getPhotoUrls(fragment.photos);
        //open up the next fragment.
        fragment.listener.onPhotoClicked(fragment.photoUrls, position);
    }
}
