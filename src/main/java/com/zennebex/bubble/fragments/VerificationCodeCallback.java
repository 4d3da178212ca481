/*
 * Finishes a code check. It dismisses the loading dialog, then compares the typed code with each
 * Phone record found for the number. The first match is marked verified, saved in the background
 * and reported through the fragment's listener. No match, or a query error, shows a toast instead.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class VerificationCodeCallback implements FindCallback<ParseObject> {
    final PhoneVerificationFragment fragment;
    final String typedCode;

    VerificationCodeCallback(PhoneVerificationFragment fragment, String typedCode) {
        this.fragment = fragment;
        this.typedCode = typedCode;
    }


    @Override
    public void done(List<ParseObject> list, ParseException e) {
        fragment.loadingDialog.dismiss();
        if (e == null) {
            for (ParseObject mobile : list) {
                // String.valueOf turns a stored number into text, so 4821 becomes "4821", and a
                // missing field becomes "null".
                String correctCode = String.valueOf(mobile.get("verificationCode"));
                if (correctCode.equals(typedCode)) {
                    mobile.put("verified", true);
                    mobile.saveInBackground();
                    fragment.listener.onVerified();
                    // Returns at once so that the wrong-code toast is skipped after a match.
                    return;
                }
            }
            Toast.makeText(fragment.getActivity(), "Wrong verification code", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
