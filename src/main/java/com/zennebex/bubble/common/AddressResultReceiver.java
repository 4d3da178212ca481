package com.zennebex.bubble.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the result of FetchAddressIntentService and hands it to the LocationController that
 * asked for it.
 */
class AddressResultReceiver extends ResultReceiver {

    final LocationController controller;

    AddressResultReceiver(LocationController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        controller.onAddressResult(resultCode, resultData);
    }
}
