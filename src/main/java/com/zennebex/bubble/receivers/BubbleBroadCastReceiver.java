/*
 * Intercepts Parse push intents before the stock handling. The payload in the "com.parse.Data"
 * extra is parsed as JSON, and a push whose "category" is "Like" starts NotificationService
 * instead of the default notification. Every other push, and any whose payload fails to parse,
 * goes to ParsePushBroadcastReceiver.onReceive. The other overrides only delegate to the parent.
 */
package com.zennebex.bubble.receivers;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennebex.bubble.services.NotificationService;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class BubbleBroadCastReceiver extends ParsePushBroadcastReceiver {
    public BubbleBroadCastReceiver() {
        super();
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        super.onPushReceive(context, intent);
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
    }

    @Override
    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        return super.getActivity(context, intent);
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return super.getSmallIconId(context, intent);
    }

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        return super.getNotification(context, intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the "com.parse.Data" extra is dropped entirely; super.onReceive is not
        // called for it.
        if((intent.getExtras().getString("com.parse.Data")) != null){
            try {
                // A payload that is not valid JSON throws here, which also leads to the default
                // handling in the catch.
                JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
                // Throws a JSONException when "category" is missing; such a push gets the default
                // handling below.
                String category = json.getString("category");

                        // Each "Like" push starts the service again, and every start after the
                        // first raises the bubble's count by one in onStartCommand.
                        if (category.equals("Like")) {
                            /*Calls the notification service*/
                            context.startService(new Intent(context, NotificationService.class));
                        } else {
                            /*calls super for any other category*/
                            super.onReceive(context, intent);
                        }

            } catch (JSONException e) {
                Log.e("JSON",e.getMessage());
                super.onReceive(context, intent);
            }
        }
    }
}
