/*
 * Second-stage button handler. It shows the loading dialog again and looks up the phone record
 * with the typed code.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {
    final PhoneVerificationFragment fragment;

    VerifyCodeClickListener(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.codeInput.getText() != null) {
            // Reuses the dialog that SendCodeClickListener created, so that listener must have run
            // first.
            fragment.loadingDialog.show(fragment.getFragmentManager(), "dialog loading");
            fragment.findPhoneRecord(fragment.codeInput.getText().toString());
        }
    }
}
