/*
 * Wraps another RecyclerView adapter and puts a user profile card on top: position 0 is the card,
 * and every later position p is passed to the wrapped adapter as p - 1. The card shows the user's
 * real name, post count, about-me text, and a background color found by color name. It also hooks
 * up the listeners that let the about-me text be edited in place. Those listeners read the
 * package-visible context field to reach the input method service.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.parse.ParseUser;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private RecyclerView.Adapter adapter;
    private ParseUser user;
    Context context;

    public ProfileAdapter(Context context, RecyclerView.Adapter adapter, ParseUser user){
        this.adapter = adapter;
        this.user = user;
        this.context = context;
    }

    private void bindUserInfo(RecyclerView.ViewHolder viewHolder, int position){

        ProfileViewHolder userViewHolder =  (ProfileViewHolder)viewHolder;


        userViewHolder.name.setText(user.getString("realName"));

        // posts is shown through toString whatever its stored type. For example, 12 gives "12
        // Pops", and a missing value gives "0 Pops".
        if(user.get("posts") != null){
            userViewHolder.pops.setText(user.get("posts").toString() + " " + "Pops");
        }
        else
            userViewHolder.pops.setText("0" + " " + "Pops");

        // With no stored about-me text, the view keeps whatever text it already had.
        if(user.getString("aboutMe") != null && !user.getString("aboutMe").isEmpty()) {
            userViewHolder.aboutMeView.setText(user.getString("aboutMe"));
        }

        String colorName = user.getString("color");

        // Turns the stored color name into a color resource id through AppUtils, then reads the
        // actual color value from resources.
        int resourceId = AppUtils.getColorResource(context, colorName);
        int color = context.getResources().getColor(resourceId);

        userViewHolder.background.setBackgroundColor(color);

        // New listeners are attached on every bind, replacing any set earlier.
        userViewHolder.aboutMeView.setOnClickListener(new AboutMeClickListener(this, userViewHolder));
        userViewHolder.aboutMeEdit.setOnFocusChangeListener(new AboutMeFocusListener(this, userViewHolder));

    }


    @Override
    public int getItemCount() {
        // One extra row for the card, so an empty wrapped adapter still shows the card.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 11235 marks the card. If the wrapped adapter ever returned 11235, its rows would be sent
        // down the card path.
        return position==0 ? 11235 : adapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 11235:
                // this is the users info
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_user_info_cardview, parent, false);
                viewHolder = new ProfileViewHolder(view);
                break;
            default:
                // this is the passed in adapter
                viewHolder = adapter.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)){
            case 11235:
                bindUserInfo(holder, position);
                break;
            default:
                // Shifts back by one so the wrapped adapter sees its own positions; for example,
                // list position 3 becomes its item 2.
                adapter.onBindViewHolder(holder, position-1);
                break;
        }

    }
}
