/*
 * Shows one or more photos in a swipeable pager, opened at a chosen index. Callers build it with
 * one of the newInstance overloads. Each stores either a single URL or a URL array under the same
 * key, plus the start position. onCreate reads them back into url or urls. onCreateView then
 * builds the PhotoPagerAdapter from whichever was set and moves the pager to the position.
 */
package com.zennebex.bubble.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.PhotoPagerAdapter;

public class PhotoDisplayFragment extends Fragment{

    private ViewPager pager;
    private int position;
    private String[] urls;
    private String url;
    private PhotoPagerAdapter adapter;



    /**
     * A single URL is stored under the same "All_URLS" key as the array form; onCreate tells the
     * two apart by type.
     */
    public static PhotoDisplayFragment newInstance(String url, int position){
        PhotoDisplayFragment fragment = new PhotoDisplayFragment();
        Bundle arguments = new Bundle();
        arguments.putString("All_URLS", url);
        arguments.putInt("position_of_picture",position);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Used for a gallery: for example, passing three URLs and position 2 opens the pager on the
     * third photo.
     */
    public static PhotoDisplayFragment newInstance(String[] urls, int position){
        PhotoDisplayFragment fragment = new PhotoDisplayFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray("All_URLS", urls);
        arguments.putInt("position_of_picture",position);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_photo, container, false);
        pager = (ViewPager) view.findViewById(R.id.photo_pager_adapter);
        // Relies on onCreate having run first. urls stays null in the single-URL case, so the
        // single-URL adapter is used.
        if(urls != null){
            adapter = new PhotoPagerAdapter(getActivity(),urls);
        }else{
            adapter = new PhotoPagerAdapter(getActivity(),url);
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Bundle returns null from getStringArray when the key holds a String, which is how a
            // single URL falls through to getString.
            if(getArguments().getStringArray("All_URLS") != null){
            urls = getArguments().getStringArray("All_URLS");
            }else{
                url = getArguments().getString("All_URLS");
            }
            // A missing position reads as 0, the first photo.
            position = getArguments().getInt("position_of_picture");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }



}
