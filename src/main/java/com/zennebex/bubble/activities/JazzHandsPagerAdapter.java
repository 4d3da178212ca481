/*
 * Supplies the pager's pages for JazzHandsActivity, taking both the page count and each page's
 * image from the static PAGE_IMAGES array.
 */
package com.zennebex.bubble.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennebex.bubble.fragments.JazzHandsFragment;

/**
 * A pager adapter that shows one {@link com.zennebex.bubble.fragments.JazzHandsFragment} per page image, in
 * sequence.
 */
public class JazzHandsPagerAdapter extends FragmentPagerAdapter {
    final JazzHandsActivity activity;

    public JazzHandsPagerAdapter(JazzHandsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions whose fragment it has not already
        // created, from 0 to getCount() - 1, so each index stays within PAGE_IMAGES.
        return JazzHandsFragment.newInstance(JazzHandsActivity.PAGE_IMAGES[position]);
    }

    @Override
    public int getCount() {
        return JazzHandsActivity.PAGE_IMAGES.length;
    }
}
