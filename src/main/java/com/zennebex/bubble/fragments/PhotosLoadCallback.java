package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.parseObjects.Photo;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Stores the results, assigns their spans and shows them; a failed query is shown as a toast.
 */
class PhotosLoadCallback implements FindCallback<Photo> {
    final PhotoGridFragment fragment;

    PhotosLoadCallback(PhotoGridFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(List<Photo> photoList, ParseException e) {
        if (e != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        fragment.photos = photoList;
        fragment.assignSpans(fragment.photos);
        fragment.showPhotos(fragment.photos);
    }
}
