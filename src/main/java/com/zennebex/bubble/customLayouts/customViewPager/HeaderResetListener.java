package com.zennebex.bubble.customLayouts.customViewPager;

import android.support.v4.view.ViewPager;

/**
 * Brings the MaterialViewPager's header fully back into view when another page is selected.
 */
class HeaderResetListener extends ViewPager.SimpleOnPageChangeListener {

    final MaterialViewPager pager;

    HeaderResetListener(MaterialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Offset 0 puts the header back at rest, whatever the scroll of the new page's list.
        pager.scrollHeader(0);
    }
}
