/*
 * Receives the Parse count of the user's notifications and shows the bubble when it is nonzero.
 */
package com.zennebex.bubble.services;

import android.widget.Toast;

import com.parse.CountCallback;
import com.parse.ParseException;

/**
 * Callback for checking notification count
 * Turns Service On and Off
 */
class NotificationCountCallback implements CountCallback {
    final NotificationService service;

    NotificationCountCallback(NotificationService service) {
        this.service = service;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e != null) {
            Toast.makeText(service, e.getMessage(), Toast.LENGTH_LONG).show();
        } else if (count != 0 && !service.started) {
            service.toggleStarted();
            service.count = count;
            service.showBubble();
        }
    }
}
