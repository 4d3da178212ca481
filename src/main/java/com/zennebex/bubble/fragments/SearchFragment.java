/*
 * Shows results for a search box. onCreateView only inflates the layout. onViewCreated binds the
 * list, gives it a LinearLayoutManager and attaches a SearchBoxWatcher to the box. search starts a
 * new BuddySearchTask with this fragment as its ItemsCallback, and onItemsLoaded shows the
 * returned items with a matching background.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.SearchResultsAdapter;
import com.zennebex.bubble.callbacks.ItemsCallback;
import com.zennebex.bubble.models.ListItem;
import com.zennebex.bubble.search.BuddySearchTask;

import java.util.ArrayList;
import java.util.List;

/**This extends the fragment class to provide search functionality.**/
public class SearchFragment extends Fragment implements ItemsCallback {

    //Layout and search
    private RecyclerView recyclerView;
    private SearchResultsAdapter adapter;
    private List<ListItem> results = new ArrayList<>();

    /**
     * LinearLayoutManager is vertical by default, so no orientation is set.
     */
    private void setupLayoutManager(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up in onViewCreated, so recyclerView is null until then.
        return inflater.inflate(R.layout.fragment_search_recycler_view, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.search_recycler_view);
        setupLayoutManager();

        EditText search = (EditText) view.findViewById(R.id.search_box);

        search.addTextChangedListener(new SearchBoxWatcher(this, search));

    }

    @Override
    public void onItemsLoaded(List<ListItem> items) {

        // Each result set gets a new adapter, which replaces the previous one.
        adapter = new SearchResultsAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();

        // Null or empty results show the street drawable; any item switches to the clouds color.
        if(items == null){

            recyclerView.setBackgroundResource(R.drawable.street);


        }else if(items.size() == 0){

            recyclerView.setBackgroundResource(R.drawable.street);

        }else{

            recyclerView.setBackgroundResource(R.color.clouds);

        }

    }

    /**Exposes the search functionality through the Task class.**/
    public void search(Context context, String text){

        // A new task is created for each call, and this fragment receives its items.
        new BuddySearchTask(context, this).execute(text);

    }


}
