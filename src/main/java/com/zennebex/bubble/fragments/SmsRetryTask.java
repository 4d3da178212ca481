package com.zennebex.bubble.fragments;

import java.util.TimerTask;

class SmsRetryTask extends TimerTask {
    final PhoneVerificationFragment fragment;


    SmsRetryTask(PhoneVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkIncomingSms();
    }
}
