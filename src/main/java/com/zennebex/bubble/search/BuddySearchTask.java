package com.zennebex.bubble.search;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;

import com.zennebex.bubble.models.ListItem;
import com.zennebex.bubble.callbacks.ItemsCallback;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.parseObjects.DefaultParseObject;
import com.parse.ParseObject;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sectioned result list of buddies, nearby events, nearby people and all users for one
 * search term.
 */
public class BuddySearchTask extends AsyncTask<String,Void,List<ListItem>> implements LocationCallback {

    private Context context;
    private Location location;
    private ItemsCallback callback;

    /**
     * Each result list stays null when its query is skipped or fails, and the section for it is
     * then left out.
     */
    private List<ParseUser> buddyResults = null;
    private List<ParseUser> nearbyPeople = null;
    private List<ParseUser> allBubblers;
    private List<ParseObject> nearbyEvents = null;

    private List<ListItem> listItems = new ArrayList<>();

    //sections are added in this order, each only if it has results
    //Personal/Buddies
    //Nearby/Events
    //Nearby/People
    //Everybody/People

    private int sectionIndex = 0;

    public BuddySearchTask(Context context, ItemsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected List<ListItem> buildResults(String[] terms) {
        //building buddy search query
        if (ParseUser.getCurrentUser().<String>getList("buddies") != null) {
            ParseQuery<ParseUser> buddyUsernameQuery = ParseUser.getQuery();
            buddyUsernameQuery.whereContainedIn("objectId", ParseUser.getCurrentUser()
                    .<String>getList("buddies"));
            buddyUsernameQuery.whereContains("username", terms[0]);

            ParseQuery<ParseUser> buddyRealNameQuery = ParseUser.getQuery();
            buddyRealNameQuery.whereContainedIn("objectId", ParseUser.getCurrentUser()
                    .<String>getList("buddies"));
            buddyRealNameQuery.whereContains("realName", terms[0]);

            List<ParseQuery<ParseUser>> buddyQueries = new ArrayList<>();
            buddyQueries.add(buddyUsernameQuery);
            buddyQueries.add(buddyRealNameQuery);

            // Combining the two queries matches a buddy on either username or real name; the limit
            // caps it at five rows.
            ParseQuery<ParseUser> buddyQuery = ParseQuery.or(buddyQueries);
            buddyQuery.setLimit(5);

            try {
                buddyResults = buddyQuery.find();
            } catch (ParseException pe) {

            }
        }

        //user nearby queries, people and events
        if (location != null) {
            ParseQuery<ParseUser> nearbyUsernameQuery = ParseUser.getQuery();
            nearbyUsernameQuery.whereContains("username", terms[0]);

            ParseQuery<ParseUser> nearbyRealNameQuery = ParseUser.getQuery();
            nearbyRealNameQuery.whereContains("realName", terms[0]);

            List<ParseQuery<ParseUser>> nearbyUserQueries = new ArrayList<ParseQuery<ParseUser>>();
            nearbyUserQueries.add(nearbyUsernameQuery);
            nearbyUserQueries.add(nearbyRealNameQuery);

            ParseQuery<ParseUser> nearbyQuery = ParseQuery.or(nearbyUserQueries);

            ParseGeoPoint currentUserLocation
                    = new ParseGeoPoint(location.getLatitude(), location.getLongitude());

            // Nearby people and events share the same search radius from AppUtils, both centred on
            // the current location.
            nearbyQuery.whereWithinMiles("location", currentUserLocation, AppUtils.getSearchRadius(context));

            nearbyQuery.setLimit(5);

            try {
                nearbyPeople = nearbyQuery.find();
            } catch (ParseException pe) {

            }

            ParseQuery<ParseObject> eventNameQuery = new ParseQuery<>("Event");
            eventNameQuery.whereContains("eventName", terms[0]);

            ParseQuery<ParseObject> eventLocationQuery = new ParseQuery<>("Event");
            eventLocationQuery.whereContains("locationName", terms[0]);

            List<ParseQuery<ParseObject>> nearbyEventQueries = new ArrayList<ParseQuery<ParseObject>>();
            nearbyEventQueries.add(eventNameQuery);
            nearbyEventQueries.add(eventLocationQuery);

            ParseQuery<ParseObject> nearbyEventQuery = ParseQuery.or(nearbyEventQueries);

            nearbyEventQuery.whereWithinMiles("location", currentUserLocation, AppUtils.getSearchRadius(context));

            nearbyEventQuery.setLimit(5);
            try {
                nearbyEvents = nearbyEventQuery.find();
            } catch (ParseException pe) {

            }
        }



        //all user query
        ParseQuery<ParseUser> usernameQuery = ParseUser.getQuery();
        usernameQuery.whereContains("username", terms[0]);

        ParseQuery<ParseUser> realNameQuery = ParseUser.getQuery();
        realNameQuery.whereContains("realName", terms[0]);

        List<ParseQuery<ParseUser>> allUserQueries = new ArrayList<ParseQuery<ParseUser>>();
        allUserQueries.add(usernameQuery);
        allUserQueries.add(realNameQuery);

        ParseQuery<ParseUser> allQuery = ParseQuery.or(allUserQueries);

        // The all-users section may show up to ten rows, twice the other sections.
        allQuery.setLimit(10);

        //all users/people results
        try {
            // Failures leave allBubblers null, which drops the section rather than stopping the
            // search.
            allBubblers = allQuery.find();
        } catch (ParseException pe) {

        }

        // Buddies, when present, are always the first section, with index zero.
        if (buddyResults != null && buddyResults.size() != 0) {
            //add buddies section header to main list and set as header
            ListItem buddyHeader = new ListItem("Your Buddies");
            buddyHeader.setSectionIndex(sectionIndex);
            buddyHeader.isHeader = true;

            //add header
            listItems.add(buddyHeader);

            //add buddies
            for (ParseUser buddyUser : buddyResults) {
                //will be a ListItem constructed from user/buddy
                ListItem buddyListItem = new ListItem(buddyUser);

                //will be a list item that is not a header
                //but will contain the section index
                buddyListItem.isHeader = false;
                buddyListItem.setSectionIndex(sectionIndex);

                //add buddies to mainlist
                listItems.add(buddyListItem);
            }
        }
        //add events section header to main list and set as header
        if (nearbyEvents != null && nearbyEvents.size() != 0) {
            //increment to next section
            sectionIndex += 1;

            ListItem eventHeader = new ListItem("Events Near You");
            eventHeader.setSectionIndex(sectionIndex);
            eventHeader.isHeader = true;

            //add header
            listItems.add(eventHeader);

            //add events
            for (ParseObject event : nearbyEvents) {
                //will be a ListItem constructed from event
                ListItem eventListItem = new ListItem(event);

                //will be a list item that is not a header
                //but will contain the section index
                eventListItem.isHeader = false;
                eventListItem.setSectionIndex(sectionIndex);

                //add events to mainlist
                listItems.add(eventListItem);
            }
        }
        //add people nearby section header to main list and set as header
        if (nearbyPeople != null && nearbyPeople.size() != 0) {
            sectionIndex += 1;

            ListItem nearbyHeader = new ListItem("People Near You");
            nearbyHeader.setSectionIndex(sectionIndex);
            nearbyHeader.isHeader = true;

            //add header
            listItems.add(nearbyHeader);

            //add people nearby
            for (ParseUser nearbyUser : nearbyPeople) {
                //will be a ListItem constructed from user
                ListItem nearbyListItem = new ListItem(nearbyUser);

                //will be a list item that is not a header
                //but will contain the section index
                nearbyListItem.isHeader = false;
                nearbyListItem.setSectionIndex(sectionIndex);

                //add people nearby to mainlist
                listItems.add(nearbyListItem);
            }
        }
        //add everybody_bubble section header to main list and set as header
        if (allBubblers != null && allBubblers.size() != 0) {
            sectionIndex += 1;

            ListItem allHeader = new ListItem("All Bubblers");
            allHeader.setSectionIndex(sectionIndex);
            allHeader.isHeader = true;
            //add header
            listItems.add(allHeader);

            //add everybody
            for (ParseUser user : allBubblers) {
                //will be a ListItem constructed from user
                ListItem userListItem = new ListItem(user);

                //will be a list item that is not a header
                //but will contain the section index
                userListItem.isHeader = false;
                userListItem.setSectionIndex(sectionIndex);

                //add everybody to mainlist
                listItems.add(userListItem);
            }
        }

        // Returns the same list field each time, so running buildResults twice on one task would
        // add the sections again.
        return listItems;
    }

    @Override
    public void onLocationChanged(Location location, float accuracy) {
        // Written from the location controller while buildResults may be reading it in the
        // background.
        this.location = location;
    }

    @Override
    public void onAddressesFound(List<Address> addressResults) {
        //do nothing, nothing to handle here
    }

    protected void deliverResults(List<ListItem> results) {
        callback.onItemsLoaded(results);
    }

    @Override
    protected List<ListItem> doInBackground(String[] terms) {
        return buildResults(terms);
    }

    @Override
    protected void onPostExecute(List<ListItem> result) {
        deliverResults(result);
    }

    @Override
    protected void onPreExecute() {
        // Starts the location lookup before the background work so a fix can arrive in time for
        // the nearby queries.
        new LocationController(context, this, 31459).start();
    }
}
