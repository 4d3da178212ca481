/*
 * Shows a mixed list of ListItem entries, where each item is either a section header or a user
 * result. getItemViewType returns 1 for headers and 0 for users, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder either sets the header text or fills in the
 * user's name and picture and attaches a click handler. The context must also implement
 * SearchResultListener, and clicks reach it through the package-visible listener field.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.models.ListItem;
import com.squareup.picasso.Picasso;
import com.parse.ParseFile;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ListItem> results;
    /**
     * Scratch field overwritten by every user-row bind, so it only points at the row bound most
     * recently.
     */
    private SearchResultViewHolder holder;
    /**
     * Also scratch: it holds the view inflated most recently.
     */
    private View view;
    SearchResultListener listener;

    public SearchResultsAdapter(Context context, List<ListItem> results){
        this.context = context;
        this.results = results;

        try {
            // The cast fails at construction if the context lacks the interface, and is rethrown
            // with a descriptive message.
            listener = (SearchResultListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement onSearchResultClickListener.");
        }
    }


    @Override
    public int getItemCount() {
        return results.size();
    }


    @Override
    public int getItemViewType(int position) {

        boolean isHeader = results.get(position).isHeader();
        return isHeader ? 1 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if(viewType==1){
            // Need to inflate the header view
            view = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
            viewHolder = new SearchHeaderViewHolder(view);
        }

        else{
            // Need to inflate the results view
            view = LayoutInflater.from(context).inflate(R.layout.around_me_item, parent, false);

            viewHolder = new SearchResultViewHolder(view);
        }


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ListItem item = results.get(position);
        View v = viewHolder.itemView;



        // The type is recomputed from the same item that decided which holder was created, so the
        // casts below line up.
        if(getItemViewType(position)==1){
            ((SearchHeaderViewHolder) viewHolder).setHeaderText(item.getHeaderText());
        }
        else if(getItemViewType(position)==0){
            holder = (SearchResultViewHolder)viewHolder;
            holder.position = position;
            holder.user = item.getUser();


            // The matching image view is made visible and the other one hidden.
            ParseFile profilePic = holder.user.getParseFile("profilePicture");
            if(profilePic != null){
                holder.image.setVisibility(View.GONE);
                holder.circleImage.setVisibility(View.VISIBLE);
                // Loads the stored photo as a 52 by 52 centre-cropped square, with stub and error
                // drawables.
                Picasso.with(holder.circleImage.getContext()).load(profilePic.getUrl())
                        .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).resize(52,52).centerCrop().into(holder.circleImage);
            }
            else {
                holder.circleImage.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // With no photo, AppUtils builds a drawable from the real name instead.
                Drawable drawable = AppUtils.getNameDrawable(holder.user.getString("realName"));
                holder.image.setImageDrawable(drawable);
            }

            // The row text is the username, while the fallback image uses the real name.
            holder.name.setText(holder.user.getString("username"));
            holder.userId = holder.user.getObjectId();



            // A fresh handler replaces the previous one on every bind.
            attachClickListener(holder);

        }


    }

    public void attachClickListener(SearchResultViewHolder holder){

        holder.itemView.setOnClickListener(new SearchResultClickHandler(this, holder));
    }
}
