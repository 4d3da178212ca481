/*
 * Binds a list of Parse user records to mention rows in a RecyclerView. Each row shows the
 * username and, when the record has one, a profile picture loaded with Picasso. The constructor
 * takes its click callback from the context, so the context passed in must implement
 * AdapterCallback. Each created holder gets that callback, and a tap reports the username the row
 * shows.
 */
package com.zennebex.bubble.customLayouts.mentionLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.squareup.picasso.Picasso;
import com.parse.ParseObject;

import java.util.List;

public class MentionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so a caller that changes this list must then call a notify method before
     * the view reads the new contents.
     */
    private List<ParseObject> mentions;
    private AdapterCallback callback;

    public MentionAdapter(Context context, List<ParseObject> mentions) {
        this.context = context;
        this.mentions = mentions;

        try {
            // A context that does not implement AdapterCallback fails here, when the adapter is
            // built, rather than on the first tap.
            callback = (AdapterCallback) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMention((MentionViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mentions.size();
    }

    public MentionViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mention, parent, false);
        return new MentionViewHolder(v, callback);
    }

    public void bindMention(MentionViewHolder holder, int position) {
        // position comes from RecyclerView and lies within getItemCount, the size of this same
        // list.
        ParseObject mention = mentions.get(position);
        holder.nameView.setText(mention.getString("username"));

        // A recycled row is cleared first, so rows without a profile picture, or whose file yields
        // no URL, show no image.
        Picasso.with(holder.avatar.getContext()).cancelRequest(holder.avatar);
        holder.avatar.setImageDrawable(null);
        // The file is looked up by key twice. A row with no file, or no URL, keeps the avatar
        // cleared above.
        if (mention.getParseFile("profilePicture") != null) {
            String url = mention.getParseFile("profilePicture").getUrl();
            if (url != null) {
                // Images are resized to 52 by 52 pixels and center-cropped. The stub shows while
                // loading, and the error drawable shows if the load fails.
                Picasso.with(holder.avatar.getContext())
                        .load(url)
                        .error(R.drawable.ic_error)
                        .placeholder(R.drawable.ic_stub)
                        .resize(52, 52)
                        .centerCrop()
                        .into(holder.avatar);
            }
        }
    }
}
