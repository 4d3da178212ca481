/*
 * Host callback fired once a code, typed or read from the SMS, matches the stored phone record.
 */
package com.zennebex.bubble.fragments;

public interface PhoneVerificationListener {
    void onVerified();
}
