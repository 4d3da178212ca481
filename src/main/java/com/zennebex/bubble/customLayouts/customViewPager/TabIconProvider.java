package com.zennebex.bubble.customLayouts.customViewPager;

/**
 * A pager adapter that also has an icon for each page, shown by SlidingTabLayout next to the
 * page title.
 */
public interface TabIconProvider {

    /**
     * The drawable resource of the icon of the page at the given position.
     */
    int getIconRes(int position);
}
