package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.FeedAdapter;
import com.zennebex.bubble.adapters.NoConnectionAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.zennebex.bubble.customLayouts.customViewPager.AdapterWrapper;
import com.zennebex.bubble.customLayouts.customViewPager.ScrollHelper;
import com.zennebex.bubble.dialogs.LoadingDialog;
import com.zennebex.bubble.parseObjects.Post;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Feed screen whose query depends on queryKey: "Show_current_posts" (the default), "Popular_posts"
 * or "Old_posts". Only the current-posts mode binds and wires the FAB buttons; in the other modes
 * those fields stay null.
 */
public class FeedFragment extends Fragment implements LocationCallback {

    RecyclerView.Adapter adapterWrapper;
    private View rootView;
    CustomRecyclerView recyclerView;
    //to control the FAB menu and button.
    FloatingActionMenu fabMenu;
    LinearLayoutManager layoutManager;
    //have to provide listeners for the FAB.
    PostListener listener;
    FeedAdapter feedAdapter = null;
    ProgressDialog progressDialog;
    //To specify the search criteria.
    String queryKey;
    //default search radius.
    double searchRadius = 10;
    //to know if using internet or not.
    private boolean connected;
    List<Post> posts = null;
    boolean loadingMore = false;
    //To obtain the user's last location.
    private LocationController locationController;
    //so we only need to call it once.
    Location location;
    private static final String TAG = FeedFragment.class.getSimpleName();
    private FloatingActionButton buddyFeedButton;
    private FloatingActionButton notificationsButton;
    FloatingActionButton postButton;
    FrameLayout floatingButtonBackground;
    private SwipeRefreshLayout swipeRefresh;
    //the screen size of the device
    Point screenSize;
    private Toolbar toolbar;
    boolean dialogDismissed = false;

    private void bindViews() {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.fragment_recycler_view_feed);
        fabMenu = (FloatingActionMenu) rootView.findViewById(R.id.fragment_float_action_menu);
        floatingButtonBackground = (FrameLayout) rootView.findViewById(R.id.floating_button_background);
        // The three FAB buttons are looked up only for current posts, so postButton,
        // buddyFeedButton and notificationsButton are null in every other mode.
        if(queryKey.equals("Show_current_posts")){
            buddyFeedButton = (FloatingActionButton) rootView.findViewById(R.id.buddy_feed_button);
            notificationsButton = (FloatingActionButton) rootView.findViewById(R.id.notifications_button);
            postButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_float_action_post_button);
        }else{
            fabMenu.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        // Vertical list orientation for the feed.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    /*****************************************************************************
     * This Method is called after posts were loaded to refresh the adapter,
     * stop the refresh indicator and set the appropriate background
     * for the recyclerView.
     * **************************************************************************/
    final void finishLoading() {
        // feedAdapter stays null until the first query result arrives, so it is guarded here.
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
        swipeRefresh.setRefreshing(false);
        updateBackground();
    }

    private void updateBackground(){
        //Update the background
        if(posts == null || posts.size() == 0) {
            recyclerView.setBackgroundResource(R.drawable.street);
        } else {
            recyclerView.setBackgroundResource(R.color.clouds);
        }
    }

    /**
     * Builds the fragment with its query key and connection state in the arguments bundle, which
     * are read back on creation.
     */
    public static FeedFragment newInstance(String key, boolean connected) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("Query_Key", key);
        args.putBoolean("connected", connected);
        fragment.setArguments(args);
        return fragment;
    }

    /*********************************************************************
     * This method is used to choose the right loadPosts method to call.
     ********************************************************************/
    private void loadPostsForLocation(Location location){
        // Every mode currently runs the same query; the mode only changes the filters inside
        // loadPosts. An unknown key loads nothing.
        if(queryKey.equals("Show_current_posts")) {
            loadPosts(location, null);
        }else if(queryKey.equals("Popular_posts")){
            loadPosts(location, null);
        }else if(queryKey.equals("Old_posts")){
            // Old posts is the only mode that shows the toolbar, which onCreateView hides by
            // default.
            toolbar.setVisibility(View.VISIBLE);
            loadPosts(location, null);
        }
    }
    /**********************************************************
     * This method is used to initialize all of the
     * fields and other important variables for this class.
     ***********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to current posts whenever the arguments or the key are missing, so queryKey
        // is never null after this runs.
        if(getArguments() != null) {
            connected = getArguments().getBoolean("connected");
            if (getArguments().getString("Query_Key") != null) {
                queryKey = getArguments().getString("Query_Key");
            } else {
                queryKey = "Show_current_posts";
            }
        }else{
            queryKey = "Show_current_posts";
        }
        screenSize = AppUtils.getScreenSize(getActivity());
        // Both screen dimensions go through AppUtils.convertPixels before they are used for the
        // adapter and the refresh offset.
        screenSize.x = (int) AppUtils.convertPixels(getActivity(),screenSize.x);
        screenSize.y = (int) AppUtils.convertPixels(getActivity(), screenSize.y);
        setHasOptionsMenu(true);
        // This fragment is the LocationCallback, so the first location triggers the first post
        // load through onLocationChanged.
        locationController = new LocationController(getActivity(), this, 31459);
        //get the user's latest location.
        locationController.requestLocation();
        // The stored radius is an int preference with a default of 10, and it replaces the field
        // default set above.
        searchRadius = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("user_picked_search_radius", 10);
    }

    /******************************************************
     * This method is called to initialize the views.
     ******************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //get the views.
        rootView = inflater.inflate(R.layout.fragment_feed_recycler_view, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Hidden by default; loadPostsForLocation shows it again for old posts.
        toolbar.setVisibility(View.GONE);
        bindViews();
        setupRecyclerView();
        //if not connected open up the NoConnectionAdapter.
        if (!connected) {
            // No loading dialog is shown here, so PostsLoadCallback has none to dismiss.
            dialogDismissed = true;
            NoConnectionAdapter noConnectionAdapter = new NoConnectionAdapter(getActivity());
            // Old posts bypasses AdapterWrapper here and in PostsLoadCallback, so adapterWrapper
            // stays null in that mode.
            if (!queryKey.equals("Old_posts")) {
                adapterWrapper = new AdapterWrapper(noConnectionAdapter);
                recyclerView.setAdapter(adapterWrapper);
            }
            ScrollHelper.attach(getActivity(), recyclerView, null);
        }else{
            // Only current posts opens the dialog; PostsLoadCallback dismisses it once, on the
            // first result.
            if(queryKey.equals("Show_current_posts")) {
                //display a progress dialog for current posts.
                progressDialog = LoadingDialog.createLoadingDialog(getActivity());
                progressDialog.show();
            }
            //set all of the listeners for the views.
            setListeners();
            setScrollListener();
        }
        return rootView;
    }

    /**************************************************************************************
     * This method is called to set the ScrollListener to the recyclerView.
     *************************************************************************************/
    public void setScrollListener(){
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
    }

    /*******************************************************************************
     * The setSearch method to set the radius
     * from the current location to look for posts.
     ******************************************************************************/
    public void setSearchRadius(double radius){
        this.searchRadius = radius;
        //get the latest location.
        locationController.refreshLocation();
        swipeRefresh.setRefreshing(true);
    }

    /*******************************************************************************
     * Called by the host when the search radius preference changes: the feed is
     * reloaded with the new radius.
     ******************************************************************************/
    public void updateSearchRadius(double radius){
        setSearchRadius(radius);
    }

    /*******************************************************************************
     * Closes the opened FAB menu (the "pop") and tells the host it is gone, the same
     * as a tap on the dimmed background.
     ******************************************************************************/
    public void dismissPop(){
        listener.setFabVisible(false);
        fabMenu.close(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement PostListener, otherwise attaching fails straight
            // away.
            listener = (PostListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement PostListener");
        }
    }

    /******************************************************************************
     * Implement the LocationCallback interface from the LocationController class.
     ******************************************************************************/
    @Override
    public void onLocationChanged(Location userLocation, float distanceTo) {
        // Every location update saves the point on the current user and then reloads the feed for
        // it.
        ParseGeoPoint userGeoPoint = new ParseGeoPoint(userLocation.getLatitude(), userLocation.getLongitude());
        //store it in the user's ParseUser object.
        ParseUser.getCurrentUser().put("location", userGeoPoint);
        ParseUser.getCurrentUser().saveInBackground();
        location = userLocation;
        loadPostsForLocation(location);
    }

    @Override
    public void onAddressesFound(List<Address> addressList) {
    }

    /*****************************************************************************************
     * The loadPosts method
     * is a Parse Query to obtain all of the posts
     * that have the user's latlng within the last 24 hours.
     * the createdAt date is only used for the loading more posts behavior.
     *****************************************************************************************/
    public void loadPosts(Location location, Date createdAt) {
        loadingMore = false;
        ParseQuery<Post> postQuery = new ParseQuery<>("Post");
        //only show posts near the location of the user.
        postQuery.whereWithinMiles("location", new ParseGeoPoint(location
                .getLatitude(), location.getLongitude()), searchRadius);
        Calendar cal = Calendar.getInstance();
        Date minusOneDay = new Date();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day before now; this fits in an int.
        minusOneDay.setTime(cal.getTimeInMillis() - 1000 * 60 * 60 * 24);
        postQuery.setLimit(50);
        if (queryKey.equals("Show_current_posts")) {
            //to display only the latest posts near the location of this client.
            postQuery.whereGreaterThan("createdAt", minusOneDay);
            postQuery.orderByDescending("createdAt");
        }else if(queryKey.equals("Popular_posts")){
            postQuery.whereGreaterThan("createdAt", minusOneDay);
            postQuery.orderByDescending("points");
        }else if(queryKey.equals("Old_posts")){
            // Old posts are limited to the current user's own posts and have no age limit.
            postQuery.whereEqualTo("authorId", ParseUser.getCurrentUser().getObjectId());
            postQuery.orderByDescending("createdAt");
        }
        //if createdAt is not null, it means the user requested more posts.
        if (createdAt != null) {
            postQuery.whereLessThan("createdAt", createdAt);
            loadingMore = true;
        }
        postQuery.findInBackground(new PostsLoadCallback(this));
    }

    /*************************************************************************
     * This method is used to set swipeRefresh layout parameters and color.
     ************************************************************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The vertical offset depends on screenSize, which is set in the creation step before this
        // runs.
        swipeRefresh.setProgressViewOffset(false, -200, screenSize.y - 100);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bubble_pink));
        swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this));
    }

    /****************************************************************************************
     * This method is used to addPost to the beginning of posts
     * so that the most recent posts are shown.
     ***************************************************************************************/
    public void addPost(Post post) {
        posts.add(0, post);
        //create a new adapter.
        feedAdapter = new FeedAdapter(getActivity(), posts, screenSize, queryKey);
        feedAdapter.notifyItemInserted(0);
        //refresh the wrapped adapter.
        if(!queryKey.equals("Old_posts")){
            // adapterWrapper exists only outside old posts.
            adapterWrapper.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
        //make sure thh float_action_menu is not showing the FAB menu options.
        fabMenu.close(true);
    }
    /********************************************************
     * This method sets all of the onClick Listeners.
     *******************************************************/
    public void setListeners() {
        floatingButtonBackground.setOnTouchListener(new FeedTouchListener(this));
        //when the float_action_menu is opened.
        if(queryKey.equals("Show_current_posts")) {
            fabMenu.setOnMenuToggleListener(new FabMenuListener(this));
            postButton.setOnClickListener(new PostButtonClickListener(this));
            buddyFeedButton.setOnClickListener(new BuddyFeedClickListener(this));
            notificationsButton.setOnClickListener(new NotificationsClickListener(this));
        }
    }

    /*********************************************************************************************************
     * This method is specially designed to handle the scenario where the
     * float_action_menu is opened and the recyclerView is scrolling at the same time
     * to make sure the two actions don't conflict.
     **********************************************************************************************************/
    public void closeFabMenu(){
        if(fabMenu.isOpened()){
            postButton.setVisibility(View.GONE);
            fabMenu.close(true);
            listener.setFabVisible(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When old posts resumes with data, the adapter and background are set again.
        if(queryKey.equals("Old_posts") && feedAdapter != null){
            recyclerView.setAdapter(feedAdapter);
            updateBackground();
        }
    }
}
