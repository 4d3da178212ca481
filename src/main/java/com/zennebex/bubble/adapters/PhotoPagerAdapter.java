/*
 * Feeds a ViewPager with full-screen images loaded by Picasso, taken either from an array of URLs
 * (one page each) or from a single URL (one page). instantiateItem inflates a photo page, picks
 * the URL for the position, starts the load with stub and error drawables, and adds the page to
 * the container. destroyItem removes that same view.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennebex.bubble.R;
import com.squareup.picasso.Picasso;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private String[] imageUrls;
    private String imageUrl;
    private ImageView imageView;
    private LayoutInflater inflater;


    // Shows a single image.
    public PhotoPagerAdapter(Context context, String photoUrl){
        this.context = context;
        this.imageUrl = photoUrl;
    }


    // Shows all the given images, one per page.
    public PhotoPagerAdapter(Context context, String[] imageUrls){
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.photo_item, container, false);
        imageView = (ImageView) view.findViewById(R.id.fullscreen_image_vew);



        String url = null;
        // Only one constructor runs, so just one source is set. With neither set, the page is
        // added without an image request.
        if(imageUrls!=null){
            url = imageUrls[position];

        }
        else if(imageUrl!=null){
            url = imageUrl;
        }

        if(url!=null) {
            Picasso.with(imageView.getContext()).load(url)
                    .error(R.drawable.ic_error).placeholder(R.drawable.ic_stub).into(imageView);
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast to FrameLayout requires the photo_item layout's root view to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A single-URL adapter reports one page even when that URL is null.
        return imageUrls != null ? imageUrls.length : 1;
    }
}
