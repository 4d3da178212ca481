package com.zennebex.bubble.customLayouts.customViewPager;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip of the MaterialViewPager: one tab per page of the bound ViewPager, showing the
 * page title (and the page icon, when the adapter is a TabIconProvider and the tab layout has an
 * image view), with a coloured line under the selected tab that follows the pager while it
 * scrolls. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_VIEW_PADDING_DP = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final SlidingTabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabViewImageViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The strip fills the width, so evenly distributed tabs share the whole strip.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds each tab from the given layout, putting the page title in textViewId and the page
     * icon in imageViewId (either id may be 0). Must be called before setViewPager.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewImageViewId = imageViewId;
    }

    /**
     * True gives every tab the same share of the strip's width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Colours of the line under the selected tab, used in turn by page position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Binds the strip to a pager whose adapter is already set, and builds the tabs from it.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter yet, no tabs are built; setViewPager has to be called again once an
        // adapter is set.
        if (adapter == null) {
            return;
        }
        // Tab i is always built for page i, so the child index of a tab is its page position.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            ImageView tabIconView = null;

            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                if (tabViewTextViewId != 0) {
                    tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
                }
                if (tabViewImageViewId != 0) {
                    tabIconView = (ImageView) tabView.findViewById(tabViewImageViewId);
                }
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A custom tab whose root is itself a TextView still gets the title when no text view
            // id was given.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }

            // Width 0 with weight 1 gives every tab the same share whatever its title length, and
            // replaces the layout params of a custom tab.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                tabView.setLayoutParams(lp);
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            // An icon is shown only when the tab layout has an image view and the adapter is a
            // TabIconProvider.
            if (tabIconView != null && adapter instanceof TabIconProvider) {
                tabIconView.setImageResource(((TabIconProvider) adapter).getIconRes(i));
            }

            tabView.setOnClickListener(new TabClickListener(this, i));
            tabStrip.addView(tabView);
            // Only the current page's tab starts selected; onPageSelected keeps this in step
            // afterwards.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Converts dp to pixels: 16 dp at density 2 gives 32 px on every side.
        int padding = (int) (TAB_VIEW_PADDING_DP * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the current page's tab into view when the layout is shown.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Selects the page of a tapped tab.
     */
    void onTabClicked(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Moves the indicator (and, if the tabs overflow, the strip) with the pager's scroll.
     */
    void onPageScrolled(int position, float positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Positions with no tab, for example before the tabs are built or after they are rebuilt
        // with fewer, are ignored.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        tabStrip.onViewPagerPageChanged(position, positionOffset);
        View selectedTitle = tabStrip.getChildAt(position);
        // Scrolls on by the part of the tab already passed: offset 0.5 on a 200 px tab adds 100
        // px.
        int extraOffset = selectedTitle != null
                ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
        scrollToTab(position, extraOffset);
    }

    /**
     * Marks the selected tab once the pager has settled on a page.
     */
    void onPageSelected(int position) {
        tabStrip.onViewPagerPageChanged(position, 0f);
        scrollToTab(position, 0);
        // Exactly one tab ends up selected; all the others are cleared.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(position == i);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Puts the tab's left edge at the left of the view; HorizontalScrollView keeps the
            // scroll within the strip at either end.
            scrollTo(selectedChild.getLeft() + positionOffset, 0);
        }
    }
}
