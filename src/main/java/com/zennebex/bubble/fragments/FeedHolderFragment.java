/*
 * Hosts two feeds: a toolbar with two tabs sits above a container that first shows
 * AroundMeFragment. showAroundMe records which fragment type the container should hold, and
 * setDistance uses it to cast that fragment to AroundMeFragment or FeedFragment when passing the
 * search radius. Scroll deltas from the host hide the toolbar when positive and show it otherwise.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennebex.bubble.R;

public class FeedHolderFragment extends Fragment {

    private TextView whosAroundMeView, popularPostsView;
    private View rootView;
    private Point screenSize;
    private boolean hasLoaded = false;
    /**
     * Package-visible. setDistance relies on it naming the fragment type in the container, because
     * the cast there fails otherwise.
     */
    boolean showAroundMe = true;
    private LinearLayout toolbar;

    /**
     * True only when an active network exists and reports that it is connected.
     */
    final boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_around_me_and_popular_feed_holder, container, false);

        initScreenSize();

        bindViews();

        setListeners();

        return rootView;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created, a fresh AroundMeFragment replaces whatever the container
        // held.
        showFragment(new AroundMeFragment());
    }

    public void bindViews() {
        toolbar = (LinearLayout) rootView.findViewById(R.id.poppin_toolbar);
        whosAroundMeView = (TextView)rootView.findViewById(R.id.whos_around_me_textview);
        popularPostsView = (TextView)rootView.findViewById(R.id.popular_posts_textview);
    }

    public void setListeners() {
        whosAroundMeView.setOnClickListener(new DialogOpenListener(this));
        popularPostsView.setOnClickListener(new PopularPostsClickListener(this));
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_layout, fragment);
        // commit runs asynchronously, so the new fragment cannot yet be found by id right after
        // this call.
        fragmentTransaction.commit();
    }

    public void initScreenSize() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenSize = new Point();
        // getSize fills x with the display width and y with its height, in pixels.
        display.getSize(screenSize);
    }

    public void setToolbarVisibility(int dy) {
        // Traced values: dy 5 hides the toolbar, while dy 0 or -3 shows it. Only values of zero or
        // less reach the second test, so every one of them shows the toolbar.
        if (dy > 0) toolbar.setVisibility(View.GONE);
        else if (dy < 10) toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the host with the scroll delta of the shown list; shows or hides the toolbar.
     */
    public void setScrollPosition(int dy) {
        setToolbarVisibility(dy);
    }

    /**
     * Called by the host when the search radius preference changes; passes it to the shown list.
     */
    public void updateSearchRadius(double radius) {
        setDistance(radius);
    }

    /**
     * Looks up the current fragment in the container through the activity's support manager. That
     * fragment must exist and match showAroundMe.
     */
    public void setDistance(double radius) {

        if (showAroundMe) {
            AroundMeFragment fragment = (AroundMeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_layout);

            fragment.setSearchRadius(radius);
        } else {
            FeedFragment fragment = (FeedFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            fragment.setSearchRadius(radius);
        }

    }

}
