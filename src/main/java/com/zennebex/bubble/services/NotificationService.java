/*
 * Shows a draggable floating bubble carrying a notification count, and hands taps to a registered
 * TapCallback or opens HomeActivity. The bubble appears either when the service is started, each
 * start adding one to the count, or when a client binds and a Parse count of Notification rows
 * addressed to the current user comes back nonzero through NotificationCountCallback. started
 * guards against a second bubble, count feeds the text view, and removing the bubble resets both
 * and stops the service.
 */
package com.zennebex.bubble.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.activities.HomeActivity;
import com.zennebex.bubble.callbacks.TapCallback;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.customLayouts.bubbles.Bubble;
import com.zennebex.bubble.customLayouts.bubbles.BubbleBuilder;
import com.zennebex.bubble.customLayouts.bubbles.BubbleListener;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * Service Behind The Bobble Notification
 */

public class NotificationService extends Service implements BubbleListener{
    /**
     * Package-private so NotificationCountCallback can read and flip it; set once a bubble is
     * shown and cleared when it is removed.
     */
    boolean started = false;
    /**
     * Set when a tap is handed to tapListener; further taps are ignored until toggleBusy runs
     * again.
     */
    private boolean busy = false;
    private TapCallback tapListener;
    private final IBinder binder = new LocalBinder(this);
    private Bubble bubble;
    /**
     * The count shown on the bubble, so that later starts can raise it.
     */
    private TextView countView;
    int count = 0;

    public NotificationService(){
    }

    @Override
    public void onBubbleMoved(float x, float y) {

    }

    @Override
    public void onBubbleClicked(View view, float x, float y) {
        if(!busy) {
            if (tapListener != null) {
                toggleBusy();
                tapListener.onTap();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                // Needed because the activity is started from a service rather than from an
                // activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Flag","Notification_intent");
                // The bubble is shown for a signed-in user, so home builds its pager at once.
                intent.putExtra("is username set", true);

                intent.putExtra("Connection_Flag",(AppUtils.isNetworkAvailable(this) ? "NETWORK_CONNECTION" : "NO_NETWORK_CONNECTION"));

                this.startActivity(intent);
            }
        }
    }

    public void setTapListener(TapCallback tapListener){
        this.tapListener = tapListener;
    }

    @Override
    public void onBubbleDown() {

    }

    /**
     * Removing the bubble by dragging also ends the service; while home is bound the service
     * lives on, so it starts over and the next start shows a new bubble.
     */
    @Override
    public void onBubbleRemoved() {
        bubble = null;
        started = false;
        // Reset to 0 so that the next start, which adds one before showing, displays 1.
        count = 0;

        stopSelf();
    }


    public void showBubble() {
        View view = createCountView();

        BubbleBuilder builder = new BubbleBuilder(this);
        bubble = builder.setView(view)
        .setListener(this)
        .setPinDrawable(R.drawable.bubble_pin)
        .setShadowDrawable(R.drawable.bottom_shadow)
                .setDraggable(true)
                .setRemovable(true).setSnapToEdge(true).build();

        bubble.show();
    }
    /**
     * The count is read here; later starts update the shown text through countView.
     */
    public View createCountView() {
        TextView textView = new TextView(getBaseContext());
        textView.setTextAppearance(getBaseContext(),android.R.style.TextAppearance_Medium);
        textView.setTextSize(20);
        textView.setBackgroundResource(R.drawable.ic_bubble_pop);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50,50);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        textView.setLayoutParams(layoutParams);
        textView.isClickable();
        textView.setText(Integer.toString(count));
        textView.setTextColor(getResources().getColor(R.color.white));
        // Kept so onStartCommand can update the number without rebuilding the bubble.
        countView = textView;


        return textView;
    }

    public void fetchNotifications(){
        ParseQuery<ParseObject> query = new ParseQuery<>("Notification");

        // Requires a signed-in user, as the query matches rows whose sendTo equals the current
        // username.
        query.whereEqualTo("sendTo",ParseUser.getCurrentUser().getUsername());
        query.countInBackground(new NotificationCountCallback(this));
    }
    public void toggleBusy(){
        if(!busy){
            busy = true;
        } else{
            busy = false;
        }
    }
    public void toggleStarted(){
        if(!started){
            started = true;
        } else{
            started = false;
        }
    }
    public void hideBubble(){
        if(bubble != null){
            bubble.hide();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding triggers the count only before a bubble exists; the binder is returned either
        // way.
        if(!started) {
            fetchNotifications();
        }
        return binder;
    }

    @Override
    public void onCreate() {
       super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!started){
            // First start: count goes from 0 to 1 before showBubble reads it, then started is set
            // so later starts take the other branch.
            count++;
            showBubble();
            toggleStarted();
        } else{
            count++;
            // Later starts only raise the shown number, so a third "Like" push changes 2 to 3.
            countView.setText(Integer.toString(count));
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
