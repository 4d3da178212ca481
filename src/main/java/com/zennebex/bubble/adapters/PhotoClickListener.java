package com.zennebex.bubble.adapters;

import android.view.View;

/**
 * Click handler for grid images: the image takes the tap, so it is handed to the cell, whose
 * click the grid turns into an item click.
 */
class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter gridAdapter;

    PhotoClickListener(PhotoGridAdapter photoGridAdapter) {
        this.gridAdapter = photoGridAdapter;
    }

    @Override
    public void onClick(View view) {
        ((View) view.getParent()).performClick();

    }
}
