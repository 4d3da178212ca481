package com.zennebex.bubble.common;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Logs the failure of a background save or Cloud function whose result nobody waits for.
 */
class ErrorLogCallback implements SaveCallback, FunctionCallback<Object> {

    final String action;

    ErrorLogCallback(String action) {
        this.action = action;
    }

    /**
     * e is null on success; nothing is logged then.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            Log.e("BuddyActions", action + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    public void done(Object result, ParseException e) {
        // A Cloud function's result is ignored; only its failure is logged.
        done(e);
    }
}
