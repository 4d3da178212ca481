package com.zennebex.bubble.customLayouts.customViewPager;

import android.view.View;

/**
 * Selects the page of the tab it was made for.
 */
class TabClickListener implements View.OnClickListener {

    final SlidingTabLayout tabLayout;
    final int position;

    /**
     * The position is fixed when the tab is built; rebuilding the tabs makes new listeners.
     */
    TabClickListener(SlidingTabLayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabLayout.onTabClicked(position);
    }
}
