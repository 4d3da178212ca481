package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class VerificationCodeCallback implements FindCallback<ParseObject> {
    final PhoneVerificationFragment fragment;
    final String expectedCode;

    VerificationCodeCallback(PhoneVerificationFragment fragment, String expectedCode) {
        this.fragment = fragment;
        this.expectedCode = expectedCode;
    }


    @Override
    public void done(List<ParseObject> list, ParseException e) {
        if (e == null) {
            for (ParseObject mobile : list) {
                String correctCode = String.valueOf(mobile.get("verificationCode"));
                if (correctCode.equals(expectedCode)) {
                    mobile.put("verified", true);
                    mobile.saveInBackground();
                    fragment.loadingDialog.dismiss();
                    fragment.listener.onVerified();
                    break;
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
