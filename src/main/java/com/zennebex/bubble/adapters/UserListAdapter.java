/*
 * Lists ParseUsers in a RecyclerView, one row per user, showing the username and either the
 * profile photo or a coloured initials badge. The context must implement AdapterCallback. Each
 * holder receives it at creation and reports clicks with the user id and name. A null user list is
 * shown as empty.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.squareup.picasso.Picasso;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter {


    private List<ParseUser> users;
    private Context context;
    private AdapterCallback callback;

    /**
     * Scratch value rewritten in every bind that has no photo, and read only inside bindUser.
     */
    private String initials;


    public UserListAdapter(Context context, List<ParseUser> users){
        this.context = context;
        this.users = users;

        try {
            // The cast fails at construction if the context lacks the interface, and is rethrown
            // with a descriptive message.
            callback = (AdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return users!=null ? users.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserViewHolder)holder, position);
    }


    public void bindUser(UserViewHolder viewHolder, int position){

        // Both picture views are shown first so a recycled row starts from a known state; one of
        // them is then hidden below.
        viewHolder.image.setVisibility(View.VISIBLE);
        viewHolder.circleImage.setVisibility(View.VISIBLE);

        ParseUser user = users.get(position);
        viewHolder.name.setText(user.getUsername());
        viewHolder.userId = user.getObjectId();
        viewHolder.itemView.setTag(this);


        ParseFile profilePicture = user.getParseFile("profilePicture");


        if(profilePicture != null){
            viewHolder.image.setVisibility(View.GONE);
            Picasso
                    .with(viewHolder.circleImage.getContext())
                    .load(profilePicture.getUrl())
                    .error(R.drawable.ic_error)
                    .placeholder(R.drawable.ic_stub).resize(52,52)
                    .centerCrop()
                    .into(viewHolder.circleImage);
        }
        else{
            viewHolder.circleImage.setVisibility(View.GONE);

            // A new random color is picked on every bind, so a user's badge color can change when
            // the row is rebound.
            int color3 = ColorGenerator.DEFAULT.getRandomColor();

            String fullName = user.getString("realName");
            if(fullName!=null) {
                // The trimmed name is split on runs of spaces, so " Ann  Lee" gives ["Ann",
                // "Lee"] and initials "AL", while "Ann" gives "An".
                String[] arry = fullName.trim().split(" +");
                // Names with three or more words use only the first two, so "Ann Marie Lee" gives
                // "AM". A blank or whitespace-only name trims to "", splits into [""], and gives
                // empty initials.
                if (arry.length != 1) {
                    // display the first letters of the first and second name
                    initials = arry[0].substring(0, 1) + arry[1].substring(0, 1);
                } else {
                    // display the first two letters of the name
                    initials = arry[0].substring(0, Math.min(2, arry[0].length()));
                }
            }
            else{
                // A missing real name shows "NA".
                initials = "NA";
            }


            // -1 is the ARGB int for opaque white. toUpperCase turns initials such as "An" into
            // "AN".
            TextDrawable myDrawable3 = TextDrawable.builder().beginConfig().textColor(-1).useFont(Typeface.DEFAULT).fontSize(30).bold().toUpperCase().endConfig()
                    .build(initials, color3);
            viewHolder.image.setImageDrawable(myDrawable3);

        }

    }


    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Rows use the same around_me_item layout as search results, and each
        // holder gets the callback for its click handler.
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.around_me_item, parent, false), callback);
    }


}
