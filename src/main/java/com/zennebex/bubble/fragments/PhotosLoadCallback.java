package com.zennebex.bubble.fragments;

import com.zennebex.bubble.parseObjects.Photo;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Stores the results, assigns their spans and shows them. The ParseException is not checked, so
 * photoList is used as it arrives.
 */
class PhotosLoadCallback implements FindCallback<Photo> {
    final PhotoGridFragment fragment;

    PhotosLoadCallback(PhotoGridFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(List<Photo> photoList, ParseException e) {
        fragment.photos = photoList;
        fragment.assignSpans(fragment.photos);
        fragment.showPhotos(fragment.photos);
    }
}
