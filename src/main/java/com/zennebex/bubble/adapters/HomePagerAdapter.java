/*
 * Supplies the home pager's three tabs, Feed, Poppin' and Profile, as fragments built on demand,
 * and an icon for each tab. It records each fragment as it is instantiated and forgets it when it
 * is destroyed, so HomeActivity can call into a tab that exists. It returns null for a tab that
 * does not. The includeOwnPosts value given at construction is passed to the feed tab.
 */
package com.zennebex.bubble.adapters;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.customLayouts.customViewPager.TabIconProvider;
import com.zennebex.bubble.fragments.FeedFragment;
import com.zennebex.bubble.fragments.FeedHolderFragment;
import com.zennebex.bubble.fragments.ProfileFragment;
import com.parse.ParseUser;

public class HomePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements TabIconProvider {
    /**
     * Titles and ICONS are indexed in parallel, and the title count sets the page count.
     */
    private static final String[] TITLES = {"Feed", "Poppin'", "Profile"};
    private static final int[] ICONS = {R.drawable.bubble_icon_white, R.drawable.popping_icon, R.drawable.profile_icon};
    private String category;
    /**
     * HomeActivity passes its network state here, and each new feed tab gets it.
     */
    private boolean includeOwnPosts;
    /**
     * Live fragments keyed by position, filled in instantiateItem and cleared in destroyItem.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePagerAdapter(android.support.v4.app.FragmentManager fragmentManager, boolean includeOwnPosts) {
        super(fragmentManager);
        this.includeOwnPosts = includeOwnPosts;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (category != null) {
                    fragment = FeedFragment.newInstance("Show_current_posts", includeOwnPosts);
                } else {
                    fragment = FeedFragment.newInstance("Show_current_posts", includeOwnPosts);
                }
                break;
            case 1:
                fragment = new FeedHolderFragment();
                break;
            case 2:
                // The profile tab opens for the current user at creation time.
                fragment = ProfileFragment.newInstance(ParseUser.getCurrentUser().getObjectId(),
                        ParseUser.getCurrentUser().getUsername());
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a restored fragment or a new one from getItem, and either is
        // recorded here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super runs, so getFragment stops returning a fragment that is being
        // destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    public Fragment getFragment(int position) {
        // Null for a page that is not instantiated.
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return TITLES[0 % TITLES.length];
            case 1:
                return TITLES[1 % TITLES.length];
            case 2:
                return TITLES[2 % TITLES.length];
        }
        // Beyond the three cases the position wraps; for example, position 4 gives 4 % 3 = 1,
        // which is "Poppin'".
        return TITLES[position % TITLES.length];
    }

    public int getIconRes(int index) {
        // Valid indexes are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return ICONS[index];
    }
}
