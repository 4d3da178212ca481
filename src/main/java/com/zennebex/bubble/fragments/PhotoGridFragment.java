package com.zennebex.bubble.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.PhotoGridAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.parseObjects.Photo;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.IOException;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhotoGridFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhotoGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    PhotoGridListener listener;
    PhotoGridAdapter adapter;
    private String userId;
    private AsymmetricGridView gridView;
    List<Photo> photos;
    private FloatingActionButton addButton;
    String[] photoUrls;

    public static PhotoGridFragment newInstance(String userId) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putString("param1", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        addButton = (FloatingActionButton) view.findViewById(R.id.fragment_float_action_button_photo);
        gridView = (AsymmetricGridView) view.findViewById(R.id.photo_gridview);
        //setup listeners
        addButton.setOnClickListener(new PhotoAddClickListener(this));
        //setup the grid
        setupGrid();
        loadPhotos();
        return view;
    }

    public void setupGrid(){
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // A quarter of the screen width is converted and then used as the requested column width
        // for 3 columns.
        screenSize.x = (int) AppUtils.convertPixels(getActivity(), screenSize.x / 4);
        screenSize.y = (int) AppUtils.convertPixels(getActivity(), screenSize.y / 4);
        gridView.setRequestedColumnCount(3);
        gridView.setRequestedColumnWidth(Utils.dpToPx(getActivity(), screenSize.x));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PhotoGridListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Adds a photo at position size, its 0-based index as in assignSpans, and picks its span with
     * the same six-cycle. For example, with 5 photos already, the new one is number 6,
     * 6 % 6 == 0, so it gets a 2x2 span. photos and adapter must already be loaded.
     */
    public void addPhoto(Uri photoUri){
        int numOfPhotos;
        if(photos != null){
            numOfPhotos = photos.size();
        }else{
            numOfPhotos = 0;
        }
        //create new photo
        Photo photo = new Photo();
        photo.setUri(photoUri);
        //currentUser
        photo.setUser(ParseUser.getCurrentUser());
        //figure out the position in the layout grid.
        photo.setPosition(numOfPhotos);
        //for 2 large photos then a row of 6 small photos.
        if((numOfPhotos + 1) % 6 != 1 && (numOfPhotos + 1) % 6 != 0) {
            photo.setRowSpan(1);
            photo.setColumnSpan(1);
        }else{
            photo.setRowSpan(2);
            photo.setColumnSpan(2);
        }
        try {
            byte[] photoFile = AppUtils.toByteArray(AppUtils.decodeBitmap(getActivity(), photoUri));
            //then create the ParseFile and save it.
            photo.setPhotoFile(new ParseFile("galleryPic", photoFile));
            // Saves through the Parse object and then adds the photo to the list locally. An
            // IOException while loading the image skips the whole add and is shown as a toast.
            photo.saveInBackground();
            photos.add(photo);
            adapter.notifyDataSetChanged();
            gridView.setAdapter(new AsymmetricGridViewAdapter(getActivity(), gridView, adapter));
        } catch (IOException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("param1");
        }
    }

    public void showPhotos(List<Photo> photoList){
        adapter = new PhotoGridAdapter(getActivity(), gridView, photoList);
        gridView.setAdapter(new AsymmetricGridViewAdapter(getActivity(), gridView, adapter));
        setItemClickListener();
    }

    public void loadPhotos(){
        // Queries by pointer to the user id from the arguments, newest first.
        ParseObject user = ParseObject.createWithoutData("_User",userId);
        ParseQuery<Photo> photoQuery = new ParseQuery<Photo>("Photo");
        photoQuery.whereEqualTo("user", user);
        photoQuery.orderByDescending("createdAt");
        photoQuery.findInBackground(new PhotosLoadCallback(this));
    }

    public String[] getPhotoUrls(List<Photo> photos){
        // The url array matches the list index by index, so a click position maps directly to its
        // url.
        String[] urls = new String[photos.size()];
        int urlCounter = 0;
        for(Photo photo : photos){
            urls[urlCounter] = photo.getPhotoUrl();
            urlCounter++;
        }
        return urls;
    }

    public void setItemClickListener(){
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    /**************************************************************************************************
     * This method is used to assign a definite position to each photo in the photos list.
     * this is later used to determine which photos are big and which are smaller for the
     * gridview.
     * ************************************************************************************************/
    public void assignSpans(List<Photo> photos){
        for(int count = 0; count < photos.size(); count++){
            if((count + 1) % 6 == 1){
                photos.get(count).setColumnSpan(2);
                photos.get(count).setRowSpan(2);
                photos.get(count).setPosition(count);
            }else if((count + 1) % 6 == 2){
                photos.get(count).setColumnSpan(1);
                photos.get(count).setRowSpan(1);
                photos.get(count).setPosition(count);
            }else if((count + 1) % 6 == 3){
                photos.get(count).setColumnSpan(1);
                photos.get(count).setRowSpan(1);
                photos.get(count).setPosition(count);
            }else if((count + 1) % 6 == 4){
                photos.get(count).setColumnSpan(1);
                photos.get(count).setRowSpan(1);
                photos.get(count).setPosition(count);
            }else if((count + 1) % 6 == 5){
                photos.get(count).setColumnSpan(1);
                photos.get(count).setRowSpan(1);
                photos.get(count).setPosition(count);
            }else if((count + 1) % 6 == 0){
                photos.get(count).setColumnSpan(2);
                photos.get(count).setRowSpan(2);
                photos.get(count).setPosition(count);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped when detached, so the click listeners must not run after this.
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
