/*
 * Progress dialog with its own content layout. The factory returns it indeterminate and not
 * cancellable, so it stays open until code dismisses it.
 */
package com.zennebex.bubble.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.zennebex.bubble.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static ProgressDialog createLoadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setIndeterminate(true);
        // The back key does not dismiss it.
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.dialog_loading);
    }
}
