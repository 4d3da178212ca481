/*
 * Set on the pager by SlidingTabLayout.setViewPager, it forwards scrolling and selection to that
 * layout.
 */
package com.zennebex.bubble.customLayouts.customViewPager;

import android.support.v4.view.ViewPager;

/**
 * Passes the pager's scroll and selection on to its tab strip.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is dropped; the layout scales the fraction by the tab width itself.
        tabLayout.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.onPageSelected(position);
    }

    /**
     * Scroll state is not needed by the strip.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
