/*
 * Opens the place picker through pickPlace when the post screen's location button is clicked.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PickPlaceClickListener implements View.OnClickListener {
    final PostFragment fragment;


    PickPlaceClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickPlace();
    }
}
