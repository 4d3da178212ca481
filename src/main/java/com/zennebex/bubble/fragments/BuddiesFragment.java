/*
 * Shows a list of users picked by object id. newInstance stores a user id and an id list in the
 * arguments, and onCreate reads them back. onCreateView binds the list and calls loadBuddies,
 * which queries either the passed ids, for another user, or the current user's own "buddies"
 * field. BuddiesLoadCallback passes a successful result to showBuddies, which installs an adapter
 * and swaps the background.
 */
package com.zennebex.bubble.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.UserListAdapter;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class BuddiesFragment extends Fragment {

    private CustomRecyclerView recyclerView;

    //Current user id
    private String userId = null;
    private ArrayList<String> buddyIds;

    public BuddiesFragment(){}

    /**
     * The keys used here must match the ones read back in onCreate.
     */
    public static BuddiesFragment newInstance(String userId, ArrayList<String> buddyIds){

        BuddiesFragment fragment = new BuddiesFragment();

        Bundle args = new Bundle();
        args.putString("User_object_id", userId);
        args.putStringArrayList("buddy_string_array", buddyIds);

        fragment.setArguments(args);

        return fragment;
    }

    private void setupLayoutManager(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**Queries the users with the given object ids.**/
    public void queryBuddies(ArrayList<String> buddies) {

        // With a null list no query runs, so no adapter is ever set and the list stays empty.
        if (buddies != null) {

            ParseQuery<ParseUser> query = ParseQuery.getQuery("_User");
            // Matches users whose objectId is in the list, sorted A to Z by username; an empty
            // list matches no one, which leads to the empty-state background.
            query.whereContainedIn("objectId", buddies);
            query.addAscendingOrder("username");
            query.findInBackground(new BuddiesLoadCallback(this));

        }

    }

    /**Shows the loaded buddies in the list.**/
    void showBuddies(List<ParseUser> users){

        // A fresh adapter is built for every result, including a null one, and it replaces any
        // earlier adapter.
        UserListAdapter adapter = new UserListAdapter(getActivity(), users);

        //Set adapter
        recyclerView.setAdapter(adapter);

        // Null and empty results both show the street drawable; any loaded user switches to the
        // plain clouds color.
        if(users == null){

            recyclerView.setBackgroundResource(R.drawable.street);


        }else if(users.size() == 0){

            recyclerView.setBackgroundResource(R.drawable.street);

        }else{

            recyclerView.setBackgroundResource(R.color.clouds);

        }

    }

    /**Loads either the current user's buddies or users provided by the bundle arguments.**/
    private void loadBuddies(){

        // The passed list is used only when a user id was given and it differs from the signed-in
        // user's id; with no arguments, or with one's own id, the current user's live "buddies"
        // field is read instead.
        if (userId != null && !userId.equals(ParseUser.getCurrentUser().getObjectId())) {

            queryBuddies(buddyIds);

        } else {

            // The raw cast keeps whatever list Parse stored; a missing field gives null, which
            // queryBuddies skips.
            buddyIds = (ArrayList) ParseUser.getCurrentUser().getList("buddies");
            queryBuddies(buddyIds);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_current_buddies, container, false);

        recyclerView = (CustomRecyclerView) v.findViewById(R.id.fragment_recycler_view_current_buddies);
        setupLayoutManager();
        // Runs after onCreate has read the arguments, since onCreateView comes later in the
        // lifecycle.
        loadBuddies();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, userId stays null and loadBuddies falls back to the current user.
        if (getArguments() != null) {
            userId = getArguments().getString("User_object_id");
            buddyIds = getArguments().getStringArrayList("buddy_string_array");
        }


    }

}
