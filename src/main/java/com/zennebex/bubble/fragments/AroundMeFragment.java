/*
 * Lists users near the device by chaining location updates into Parse queries. onCreate creates
 * and starts a LocationController with this fragment as its callback. Each onLocationChanged
 * stores the fix and queries for other users within `radius` miles, newest accounts first, and
 * hands the results to UsersLoadCallback. setSearchRadius changes the radius, shows the spinner
 * and asks the controller for a fresh location. stopRefreshing redraws the list and hides the
 * spinner. Location work begins in onCreate, while the views are bound later, in onCreateView and
 * onViewCreated.
 */
package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

public class AroundMeFragment extends Fragment
        implements LocationCallback {

    private SwipeRefreshLayout swipeRefresh;

    private Point screenSize;

    CustomRecyclerView recyclerView;
    RecyclerView.Adapter adapter;

    OnScrollPositionListener listener;

    private LocationController locationController;

    private Location location;
    /**
     * Search radius in miles, as whereWithinMiles reads it; it stays 10 until setSearchRadius
     * replaces it.
     */
    double radius = 10;

    /**
     * Redraws the list from whatever the adapter now holds and hides the spinner; the adapter
     * field must be set before this runs.
     */
    final void stopRefreshing() {
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_around_me_recycler_view, container, false);

        swipeRefresh = (SwipeRefreshLayout)
                v.findViewById(R.id.swipe_container);

        recyclerView = (CustomRecyclerView) v.findViewById(R.id.fragment_recycler_view_bubblers);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Lets RecyclerView skip re-measuring itself when items change, since item changes don't
        // alter its own size.
        recyclerView.setHasFixedSize(true);

        // Apply the layout manager
        recyclerView.setLayoutManager(layoutManager);

        //Init scroll listeners
        setupRecyclerView();

        return v;
    }

    /**Starts listening for location updates.**/
    public void startLocationUpdates(){

        // Location updates start from onCreate, before the view exists, so the first result may
        // arrive before views are bound.
        locationController = new LocationController(getActivity(), this, 31459);
        locationController.start();

    }

    /**Sets the radius for the search. **/
    public void setSearchRadius(double radius){

        this.radius = radius;
        // Needs onCreateView to have run, since swipeRefresh is bound there, and onCreate to have
        // created the controller.
        swipeRefresh.setRefreshing(true);
        locationController.refreshLocation();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {

            // An activity that doesn't implement OnScrollPositionListener makes attaching fail
            // with a ClassCastException that names the activity.
            listener = (OnScrollPositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PostListener");

        }

    }

    /**Queries the users around the given location.**/
    public void loadNearbyUsers(Location location){

        // "_User" is Parse's built-in user class, so the results are ParseUser objects.
        ParseQuery<ParseUser> query = new ParseQuery<>("_User");
        ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
        // Leaves out the signed-in user by username; a logged-in current user is required here.
        query.whereNotEqualTo("username", ParseUser.getCurrentUser().getUsername());

        // Matches only users whose "location" geo point lies within radius miles of the fix, for
        // example within 10 miles by default.
        query.whereWithinMiles("location", point, radius);
        query.orderByDescending("createdAt");

        query.findInBackground(new UsersLoadCallback(this));

    }

    /**Called whenever the location updates.
     * This call loads users near the given location.
     * **/
    @Override
    public void onLocationChanged(Location location, float accuracy) {

        this.location = location;
        loadNearbyUsers(location);

    }

    @Override
    public void onAddressesFound(List<Address> addresses) {

        //No Op

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        //Start location updates.
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startLocationUpdates in onCreate, so location updates stop when the fragment
        // is destroyed.
        locationController.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle b){
        super.onViewCreated(view, b);

        screenSize = AppUtils.getScreenSize(getActivity());

        // Both dimensions pass through dpToPx before they are used as offsets below.
        screenSize.x = (int) AppUtils.dpToPx(getActivity(), screenSize.x );
        screenSize.y = (int) AppUtils.dpToPx(getActivity(), screenSize.y );

        //Configure swipe refresh
        swipeRefresh.setProgressViewOffset(false, -200, screenSize.y-100);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bubble_pink));
        swipeRefresh.setOnRefreshListener(new AroundMeRefreshListener(this));

    }

    public void setupRecyclerView(){

        recyclerView.addOnScrollListener(new BuddiesScrollListener(this));

    }

}
