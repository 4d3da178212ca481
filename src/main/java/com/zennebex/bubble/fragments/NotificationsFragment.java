/*
 * Lists the signed-in user's notifications, newest first, in a pull-to-refresh recycler view.
 * onCreateView binds the views, sets a vertical layout and calls loadNotifications. The query
 * answers in NotificationsFindCallback, which builds a fresh adapter through showNotifications and
 * then calls finishRefresh. Swipes go through NotificationsRefreshListener, which reruns the same
 * query.
 */
package com.zennebex.bubble.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.NotificationsAdapter;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.zennebex.bubble.parseObjects.Notification2;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

public class NotificationsFragment extends Fragment {

    CustomRecyclerView recyclerView;
    private NotificationsAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    private void setUpRecyclerView() {
        // Set the layout manager
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Needs showNotifications to have run first, because the adapter is only assigned there. It is
     * package-private so the callback can call it.
     */
    final void finishRefresh() {
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications_recycler_view,
                container, false);

        recyclerView = (CustomRecyclerView) v.findViewById(R.id.fragment_recycler_view_notifications);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout_container);

        setUpRecyclerView();
        loadNotifications();
        return v;
    }

    public void loadNotifications() {
        ParseQuery query = ParseQuery.getQuery("Notification");
        // Notifications are matched by username, not by object id, in the sendTo field.
        query.whereEqualTo("sendTo", ParseUser.getCurrentUser().getUsername());
        query.orderByDescending("createdAt");
        query.findInBackground(new NotificationsFindCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        // refreshLayout is already bound here because onCreateView runs before onViewCreated.
        refreshLayout.setOnRefreshListener(new NotificationsRefreshListener(this));
        super.onViewCreated(v, b);
    }

    public void showNotifications(List<Notification2> notifications) {
        // Each load replaces the adapter instead of updating the old one, so the list shows only
        // the latest query result.
        adapter = new NotificationsAdapter(getActivity(), notifications);
        recyclerView.setAdapter(adapter);
    }
}
