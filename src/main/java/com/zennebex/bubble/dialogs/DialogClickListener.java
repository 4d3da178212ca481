package com.zennebex.bubble.dialogs;

import android.support.v4.app.DialogFragment;

/**
 * Host activity callbacks for the camera and gallery choices of SourceDialogFragment.
 */
public interface DialogClickListener {
    void onGallerySelected(DialogFragment dialog);
    void onCameraSelected(DialogFragment dialog);
}
