/*
 * Lists ColorItem swatches for a list view: getView paints each row's frame with the item's color
 * and attaches a ColorClickListener carrying that color, which saves it and tints the toolbar.
 * Rows are recycled through the view's tag, which holds a ColorViewHolder.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennebex.bubble.R;
import com.zennebex.bubble.models.ColorItem;

import java.util.ArrayList;

public class ColorAdapter extends ArrayAdapter {
    Context context;

    private ArrayList<ColorItem> colors;

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being built at
     * that moment.
     */
    private ColorViewHolder viewHolder;

    public ColorAdapter(Context mContext, int resource, ArrayList<ColorItem> colors) {

        super(mContext, resource,colors);
        this.context = mContext;
        this.colors = colors;
    }

    public ColorItem getColor(int i) {
        return colors.get(i);
    }
    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int i) {
        return getColor(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int fill = getColor(position).getColor();

        View vi = convertView;
        // A fresh row is inflated and tagged with its holder; a recycled row gives its holder back
        // from the tag.
        if (convertView == null) {
            vi = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
            viewHolder = new ColorViewHolder(vi);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) vi.getTag();
        }
        viewHolder.colorFrame.setBackgroundColor(fill);
        vi.setOnClickListener(new ColorClickListener(this, fill));
        return vi;
    }
}
