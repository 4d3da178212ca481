/*
 * Shows one image picked by drawable resource name. newInstance stores the name in the fragment's
 * arguments, onCreate reads it back, and onCreateView looks the name up among this package's
 * drawables and puts the result in the image view. Because the name travels in the arguments
 * rather than a constructor, it comes back when the system rebuilds the fragment.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennebex.bubble.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link JazzHandsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JazzHandsFragment extends Fragment {

    private String drawableName;
    private ImageView imageView;

    public static JazzHandsFragment newInstance(String drawableName) {
        JazzHandsFragment fragment = new JazzHandsFragment();
        Bundle args = new Bundle();
        args.putString("drawable", drawableName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_jazz_hands_screen_one, container, false);
        //bindViews.
        imageView = (ImageView) rootView.findViewById(R.id.jazz_hands_image_view);
        //get the drawable file to display.
        Context context = imageView.getContext();
        // getIdentifier searches by name at run time and returns 0 when no drawable has that name.
        int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        imageView.setImageResource(drawableId);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onCreateView, so the name is in place when the image is looked
            // up.
            drawableName = getArguments().getString("drawable");
        }
    }
}
