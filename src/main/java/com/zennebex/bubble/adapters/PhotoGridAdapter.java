/*
 * Feeds an asymmetric photo grid one cell per Photo. Each cell loads a remote URL through Picasso,
 * scaled to its column span, or else shows a local Uri. The screen width is measured once in the
 * constructor, and getView uses it to size each image. Taps on an image go through
 * PhotoClickListener to the cell.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.parseObjects.Photo;
import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import java.util.List;

public class PhotoGridAdapter extends android.widget.BaseAdapter {
    /**
     * Points at the image of the cell bound most recently, since getView overwrites it on every
     * call.
     */
    ImageView imageView;
    private Context context;
    private List<Photo> photos;

    /**
     * Screen size after AppUtils.convertPixels; if the window manager lookup throws a
     * NullPointerException, it is logged and this stays unset.
     */
    private Point screenSize;

    public PhotoGridAdapter(Context context, AsymmetricGridView listView, List photos) {
        super();
        this.context = context;
        this.photos = photos;

        try {
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);

            // The raw pixel size is passed through AppUtils.convertPixels before use, so later
            // width math works in those scaled units.
            screenSize.x = (int) AppUtils.convertPixels(context, screenSize.x);
            screenSize.y = (int) AppUtils.convertPixels(context, screenSize.y);
        } catch (NullPointerException e) {
            Log.e("Null Window Manager", e.getMessage());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused as it is; only a new cell is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image,
                    parent, false);
        }

        imageView = (ImageView) convertView.findViewById(R.id.image);
        Photo photo = getPhoto(position);

        int column = photo.getColumnSpan();
        int row = photo.getColumnSpan();

        // A remote URL takes priority over a local URI. A local URI first cancels a remote load
        // still pending for the recycled cell; with neither, the cell keeps its earlier image.
        if (photo.getPhotoUrl() != null) {
            // The width is a share of the screen by column span over three, and height 0 keeps the
            // aspect ratio. For example, x = 360 and span 2 give 360 * 2 / 3 = 240.
            com.squareup.picasso.Picasso.with(imageView.getContext())
                    .load(photo.getPhotoUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_error)
                    .resize(screenSize.x * column / 3, 0)
                    .into(imageView);
        } else {
            // Cancelling stops a remote load still pending for the recycled cell from overwriting
            // the local image.
            com.squareup.picasso.Picasso.with(imageView.getContext()).cancelRequest(imageView);
            if (photo.getUri() != null)
                imageView.setImageURI(photo.getUri());
        }

        // A fresh listener is set on every bind, so recycled cells keep forwarding taps to their
        // parent cell.
        bindClickListener(imageView);

        return convertView;
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    public void bindClickListener(ImageView imageView) {
        imageView.setOnClickListener(new PhotoClickListener(this));
    }


    public AsymmetricItem getAsymmetricItem(int position) {
        // A Photo serves as the grid's AsymmetricItem, which carries the span used in layout.
        return getPhoto(position);
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    /**
     * One cell per photo; the grid wrapper arranges the cells into rows by their spans.
     */
    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
