package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.squareup.picasso.Picasso;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

/**
 * Shows pending buddy requests ahead of the rows of a wrapped adapter in one list. View type 100
 * marks a request row and 200 a wrapped row.
 */
public class BuddyRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerView.Adapter adapter;
    List<ParseObject> buddyRequests;

    public BuddyRequestAdapter(Context context, RecyclerView.Adapter adapter,
                              List<ParseObject> buddyRequests) {
        this.context = context;
        this.adapter = adapter;
        this.buddyRequests = buddyRequests;
    }

    private void bindBuddyRequest(RecyclerView.ViewHolder viewHolder, int position) {
        BuddyRequestViewHolder holder = (BuddyRequestViewHolder) viewHolder;

        // The list holds ParseObjects but each entry is cast to ParseUser, so each must be one or
        // this cast throws.
        final ParseUser buddyRequest = (ParseUser) buddyRequests.get(position);
        final String username = buddyRequest.getUsername();
        // This is the current user's name, not the request's, so both listeners receive the same name
        // for every row.
        final String currentUsername = ParseUser.getCurrentUser().getUsername();

        ParseFile picture = buddyRequest.getParseFile("profilePicture");
        String url = picture != null ? picture.getUrl() : null;

        // With no picture URL the image view is hidden, so a recycled holder shows no earlier one.
        if (url != null) {
            holder.profileImageView.setVisibility(View.VISIBLE);
            Picasso.with(holder.profileImageView.getContext())
                    .load(url)
                    .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).resize(52, 52).centerCrop().into(holder.profileImageView);
        } else {
            holder.profileImageView.setVisibility(View.INVISIBLE);
        }
        holder.usernameView.setText(username);
        // The position is captured at bind time, so a listener removes whatever entry sits at that
        // index when clicked.
        holder.denyButton.setOnClickListener(new DenyClickListener(this, username, currentUsername, position));
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, username, currentUsername, position));
    }

    @Override
    public int getItemCount() {
        // For example, 3 requests and 10 wrapped items give 13 rows.
        return adapter.getItemCount() + buddyRequests.size();
    }

    // Buddy requests come first, followed by the items of the wrapped adapter.
    @Override
    public int getItemViewType(int position) {
        return position < buddyRequests.size() ? 100 : 200;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case 100:
                view = LayoutInflater.from(context).inflate(R.layout.buddy_request, parent, false);
                viewHolder = new BuddyRequestViewHolder(view);
                break;
            case 200:
                // The wrapped adapter is asked for view type 200, not for its own type, so it must
                // build a holder for any type it gets.
                viewHolder = adapter.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 100:
                bindBuddyRequest(holder, position);
                break;
            case 200:
                // Wrapped positions are shifted down by the request count: with 3 requests, row 5
                // binds wrapped item 2.
                adapter.onBindViewHolder(holder, position - buddyRequests.size());
                break;
        }
    }
}
