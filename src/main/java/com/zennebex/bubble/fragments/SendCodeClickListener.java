/*
 * First-stage button handler. Only while the button reads "send verification code", in any letter
 * case, does it create and show the loading dialog and start sending the code.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.dialogs.LoadingDialogFragment;

class SendCodeClickListener implements View.OnClickListener {
    final PhoneVerificationFragment fragment;

    SendCodeClickListener(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.verifyButton.getText().toString().toLowerCase().equals(
                "send verification code")) {
            // The dialog is stored on the fragment so that the SMS check and
            // VerifyCodeClickListener can reuse it.
            fragment.loadingDialog = new LoadingDialogFragment();
            fragment.loadingDialog.show(fragment.getFragmentManager(), "dialog loading");
            fragment.sendVerificationCode();
        }
    }
}
