/*
 * Asks whether a picture should come from the camera or the gallery and reports the choice to the
 * host activity, which must implement DialogClickListener. The listener field is package-visible
 * so the two button handlers can read it at click time.
 */
package com.zennebex.bubble.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zennebex.bubble.R;

public class SourceDialogFragment extends DialogFragment {

    DialogClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (DialogClickListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement DialogFragmentClickListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button maps to camera and the negative button to gallery. Both handlers
        // call the listener set in onAttach.
        builder.setMessage("Source")
                .setPositiveButton(R.string.camera, new CameraClickListener(this))
               .setNegativeButton(R.string.gallery, new GalleryClickListener(this));

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
