/*
 * Handler for the negative button that forwards the gallery choice, with the dialog fragment
 * itself, to the fragment's listener.
 */
package com.zennebex.bubble.dialogs;

import android.content.DialogInterface;

class GalleryClickListener implements DialogInterface.OnClickListener {

    final SourceDialogFragment dialog;

    GalleryClickListener(SourceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onGallerySelected(this.dialog);
    }
}
