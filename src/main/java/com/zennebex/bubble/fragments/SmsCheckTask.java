/*
 * Runs checkIncomingSms on the Timer's background thread once the scheduled delay has passed.
 */
package com.zennebex.bubble.fragments;

import java.util.TimerTask;

class SmsCheckTask extends TimerTask {
    final PhoneVerificationFragment fragment;


    SmsCheckTask(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.checkIncomingSms();

    }
}
