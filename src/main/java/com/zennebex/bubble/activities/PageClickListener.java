/*
 * Opens the home screen on any click, reaching JazzHandsActivity through the PageChangeListener
 * that created it.
 */
package com.zennebex.bubble.activities;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final PageChangeListener pageListener;
    PageClickListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onClick(View view) {
        pageListener.activity.launchHome();
    }
}
