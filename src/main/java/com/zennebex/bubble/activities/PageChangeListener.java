package com.zennebex.bubble.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Receives page events from the intro pager; only the page-selected callback acts, the other two
 * are left empty.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final JazzHandsActivity activity;
    PageChangeListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // show the button once the last page is reached
        if (i == JazzHandsActivity.PAGE_IMAGES.length - 1) {
            // The button stays hidden on earlier pages, so the home screen is only reachable from
            // the last page.
            activity.makePopButton.setVisibility(View.VISIBLE);
            activity.makePopButton.setOnClickListener(new PageClickListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
