package com.zennebex.bubble.adapters;

import android.view.View;

/**
 * Click handler for grid images; it holds its adapter but does nothing on click.
 */
class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter gridAdapter;

    PhotoClickListener(PhotoGridAdapter photoGridAdapter) {
        this.gridAdapter = photoGridAdapter;
    }

    @Override
    public void onClick(View view) {

    }
}
