package com.zennebex.bubble.customLayouts.customViewPager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.MapFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The home screen's pager with a header laid over its top: a map of the user's surroundings with
 * the toolbar, the profile picture, the popularity points button, the search field and button
 * and the location toggle, and below them the tab strip. Lists in the pages leave room for the
 * header with an AdapterWrapper, and ScrollHelper slides the header up as they scroll, leaving
 * the tab strip in view.
 */
public class MaterialViewPager extends FrameLayout {

    /**
     * Height of the header part above the tabs; material_view_pager.xml uses the same value.
     */
    static final int HEADER_HEIGHT_DP = 200;
    /**
     * Height of the tab strip; material_view_pager.xml uses the same value.
     */
    static final int TABS_HEIGHT_DP = 56;
    /**
     * Size of the profile image in dp, and the square that loaded pictures are resized to.
     */
    private static final int PROFILE_IMAGE_DP = 64;

    private View headerContainer;
    private ViewPager viewPager;
    private SlidingTabLayout pagerTitleStrip;
    private Toolbar toolbar;
    private CircleImageView profileImageView;
    private TextView popularityView;
    private ImageButton searchButton;
    private TextView searchTextView;
    private CompoundButton locationToggleButton;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view. It must contain each id below with the view type it
        // is cast to.
        LayoutInflater.from(context).inflate(R.layout.material_view_pager, this, true);
        headerContainer = findViewById(R.id.material_header_container);
        viewPager = (ViewPager) findViewById(R.id.material_viewpager);
        pagerTitleStrip = (SlidingTabLayout) findViewById(R.id.material_tabs);
        toolbar = (Toolbar) findViewById(R.id.material_toolbar);
        profileImageView = (CircleImageView) findViewById(R.id.material_profile_image);
        popularityView = (TextView) findViewById(R.id.material_popularity);
        searchButton = (ImageButton) findViewById(R.id.material_search_button);
        searchTextView = (TextView) findViewById(R.id.material_search_text);
        locationToggleButton = (CompoundButton) findViewById(R.id.material_location_toggle);
        // A newly selected page shows the whole header again.
        viewPager.addOnPageChangeListener(new HeaderResetListener(this));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public SlidingTabLayout getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CircleImageView getProfileImageView() {
        return profileImageView;
    }

    public TextView getPopularityView() {
        return popularityView;
    }

    public ImageButton getSearchButton() {
        return searchButton;
    }

    public TextView getSearchTextView() {
        return searchTextView;
    }

    public CompoundButton getLocationToggleButton() {
        return locationToggleButton;
    }

    /**
     * Shows the picture at the given url in the header's profile image.
     */
    public void loadProfileImage(String url) {
        // At density 3 this is 192 px, and the picture is cropped to a 192 by 192 square.
        int size = (int) (PROFILE_IMAGE_DP * getResources().getDisplayMetrics().density);
        // No fade: the round image view cannot draw Picasso's fade-in drawable.
        Picasso.with(getContext())
                .load(url)
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_error)
                .resize(size, size)
                .centerCrop()
                .noFade()
                .into(profileImageView);
    }

    /**
     * Puts the map of the user's surroundings into the header, through the activity's fragment
     * manager.
     */
    public void setMapFragment(FragmentManager fragmentManager) {
        // Replace leaves only one map in the container, even if this is called again.
        fragmentManager.beginTransaction()
                .replace(R.id.material_header_map, new MapFragment())
                .commit();
    }

    /**
     * Slides the header up by a list's scroll offset, at most by the header's height, so the
     * tab strip stays in view.
     */
    void scrollHeader(int scrollOffset) {
        // At density 3 the range is 600 px. Offsets below 0 leave the header at rest, and offsets
        // past the range keep the tab strip in view.
        int range = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        headerContainer.setTranslationY(-Math.min(Math.max(scrollOffset, 0), range));
    }

    /**
     * How far the header with its tab strip (in its resting place) reaches below the top of the
     * given view: the room a list must leave at its top. 0 for a view already below the header.
     */
    int getHeaderRoomAbove(View view) {
        int[] pagerLocation = new int[2];
        int[] viewLocation = new int[2];
        // Both positions are in window coordinates, so their difference is the vertical gap
        // however deeply the view is nested.
        getLocationInWindow(pagerLocation);
        view.getLocationInWindow(viewLocation);
        int headerHeight = (int) ((HEADER_HEIGHT_DP + TABS_HEIGHT_DP)
                * getResources().getDisplayMetrics().density);
        // At density 2 the header and tabs are 256 dp, or 512 px. With the pager at 0, a list at
        // 100 gets 412 px of room and a list at 600 gets 0.
        return Math.max(0, pagerLocation[1] + headerHeight - viewLocation[1]);
    }

    /**
     * The MaterialViewPager shown by the activity of the given context, or null if it has none.
     */
    static MaterialViewPager find(Context context) {
        // View contexts are often wrappers such as a themed context, so they are unwrapped until
        // an Activity or a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        return find(((Activity) context).getWindow().getDecorView());
    }

    /**
     * Depth-first, children in order. The first match wins, which is the outermost one when pagers
     * are nested.
     */
    private static MaterialViewPager find(View view) {
        if (view instanceof MaterialViewPager) {
            return (MaterialViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MaterialViewPager pager = find(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
