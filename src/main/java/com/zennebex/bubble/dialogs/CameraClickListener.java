/*
 * Handler for the positive button that forwards the camera choice, with the dialog fragment
 * itself, to the fragment's listener.
 */
package com.zennebex.bubble.dialogs;

import android.content.DialogInterface;

class CameraClickListener implements DialogInterface.OnClickListener {

    final SourceDialogFragment dialog;

    CameraClickListener(SourceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onCameraSelected(this.dialog);
    }
}
