/*
 * Reveals the activity's makePopButton when the pager settles on its last page and makes that
 * button open the home screen; the scroll callbacks do nothing.
 */
package com.zennebex.bubble.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final JazzHandsActivity activity;
    PageChangeListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // show the button once the last page is reached
        if (position == JazzHandsActivity.PAGE_IMAGES.length - 1) {
            activity.makePopButton.setVisibility(View.VISIBLE);
            activity.makePopButton.setOnClickListener(new PageClickListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
