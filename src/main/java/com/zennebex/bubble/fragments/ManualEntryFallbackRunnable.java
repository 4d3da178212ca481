/*
 * Runs on the UI thread after the second inbox check still finds the newest SMS from another
 * sender. It reveals the manual code field and shows a long toast.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

class ManualEntryFallbackRunnable implements Runnable {
    final PhoneVerificationFragment fragment;


    ManualEntryFallbackRunnable(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCodeInput();
        Toast.makeText(fragment.getActivity(), "AutoVerification failed. Please enter verification code",
                Toast.LENGTH_LONG).show();
    }
}
