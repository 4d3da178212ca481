package com.zennebex.bubble.activities;

import com.parse.bx;
import com.parse.kf;
import com.parse.mh;

class UserRefreshCallback implements bx<mh> {
    final FacebookLoginCallback parent;
    UserRefreshCallback(FacebookLoginCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void a(mh object, kf parseException) {
        // The error is ignored, so main opens even when the refresh fails.
        parent.activity.goToMain();
    }
}
