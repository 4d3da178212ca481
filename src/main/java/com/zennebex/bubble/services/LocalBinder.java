/*
 * Binder handed to clients that bind to NotificationService, returning the service object itself
 * for direct calls.
 */
package com.zennebex.bubble.services;

import android.os.Binder;

public class LocalBinder extends Binder {
    final NotificationService service;

    public LocalBinder(NotificationService service) {
        this.service = service;
    }

    public NotificationService getService() {
        return service;
    }
}
