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
    public void done(int i, ParseException e) {
        // Failures are shown as a toast and leave the service state unchanged.
        if (e != null) {
            Toast.makeText(service, e.getMessage(), Toast.LENGTH_LONG).show();
        } else if (i != 0 && !service.started) {
            service.toggleStarted();
            service.count = i;
            service.showBubble();
        }
    }
}
