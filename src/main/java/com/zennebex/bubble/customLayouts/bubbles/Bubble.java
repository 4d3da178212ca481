/*
 * Wraps the builder's view in a RelativeLayout and shows it as its own overlay window, positioned
 * through a single LayoutParams object that drags and snaps change in place. Touch handling keeps
 * the screen position and window position from the last down event. Once the finger moves past the
 * touch slop it moves the window, and on release it either removes the bubble over the pin or
 * snaps it. The shadow and pin windows are added when a drag starts and removed when it ends, and
 * the shown and dragOverlayShown flags keep each add paired with one remove. Dragging does nothing
 * until show() has been called.
 */
package com.zennebex.bubble.customLayouts.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A view floating over other apps in its own window, made by a BubbleBuilder. A tap reports to
 * the listener; when draggable it follows the finger, and while dragged a shadow and a pin show
 * at the bottom of the screen. Dropped on the pin, a removable bubble leaves the screen; dropped
 * elsewhere it can snap to the nearer side edge.
 */
public class Bubble implements View.OnTouchListener, View.OnClickListener {

    /**
     * Initial distance from the top of the screen, converted by dp(): at density 2 the bubble
     * starts 200 px down.
     */
    private static final int START_Y_DP = 100;
    /**
     * Used both to place the pin window and to find the pin's centre in isOverPin, so the two
     * agree.
     */
    private static final int PIN_MARGIN_DP = 40;

    private final Context context;
    private final WindowManager windowManager;
    private final RelativeLayout bubbleLayout;
    private final View view;
    private final BubbleListener listener;
    private final boolean draggable;
    private final boolean removable;
    private final boolean snapToEdge;
    private final ImageView pinView;
    private final ImageView shadowView;
    /**
     * The same object is reused by show(), every updateViewLayout call and the re-add in
     * showDragOverlay, so the bubble keeps its last position.
     */
    private final WindowManager.LayoutParams params;
    private final int touchSlop;

    private boolean shown;
    private boolean dragOverlayShown;
    private boolean dragging;
    private float downRawX;
    private float downRawY;
    private int startX;
    /**
     * Window position at the last down event; each move is measured from here.
     */
    private int startY;

    Bubble(BubbleBuilder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        listener = builder.listener;
        draggable = builder.draggable;
        removable = builder.removable;
        snapToEdge = builder.snapToEdge;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The content keeps its own layout params, which may be RelativeLayout rules.
        bubbleLayout = new RelativeLayout(context);
        bubbleLayout.addView(view);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);

        params = createParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // With TOP|LEFT gravity, x and y are pixel offsets of the top left corner from the
        // screen's top left, matching the raw touch coordinates used when dragging.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = dp(START_Y_DP);

        // A drawable id of 0 means no pin or shadow; the null checks below skip them.
        pinView = builder.pinDrawable != 0 ? createImage(builder.pinDrawable) : null;
        shadowView = builder.shadowDrawable != 0 ? createImage(builder.shadowDrawable) : null;
        if (shadowView != null) {
            shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Puts the bubble on the screen; does nothing if it is already shown.
     */
    public void show() {
        if (!shown) {
            windowManager.addView(bubbleLayout, params);
            shown = true;
        }
    }

    /**
     * Takes the bubble off the screen; it can be shown again.
     */
    public void hide() {
        // Removes the pin and shadow first so they don't stay on screen when the bubble is hidden
        // mid-drag.
        hideDragOverlay();
        if (shown) {
            windowManager.removeView(bubbleLayout);
            shown = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reports where the finger went down, not where it lifted.
            listener.onBubbleClicked(v, downRawX, downRawY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they don't shift when the window moves
                // under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                if (listener != null) {
                    listener.onBubbleDown();
                }
                // The view still gets the down event, so a tap ends in onClick.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (!draggable || !shown) {
                    return false;
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 16 px, a move of (10, 12) has a distance of 15.6 and is still a
                // tap; (10, 13) gives 16.4 and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Clears the pressed look the view took on the down event.
                    v.setPressed(false);
                    showDragOverlay();
                }
                if (dragging) {
                    // Measured from the start position, not added step by step, so rounding never
                    // builds up: start (0, 200) and dx 30.7 give x 30.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(bubbleLayout, params);
                    if (listener != null) {
                        listener.onBubbleMoved(params.x, params.y);
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                // Returning true for the up event keeps the view from handling it, so a drag never
                // ends in onClick.
                dragging = false;
                hideDragOverlay();
                if (removable && isOverPin()) {
                    hide();
                    if (listener != null) {
                        listener.onBubbleRemoved();
                    }
                } else if (snapToEdge) {
                    snapToEdge();
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag neither removes nor snaps the bubble; it stays where it was
                // last moved.
                if (dragging) {
                    dragging = false;
                    hideDragOverlay();
                }
                return false;
        }
        return false;
    }

    /**
     * True when the bubble's centre is near the pin's place, bottom centre of the screen.
     */
    private boolean isOverPin() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int pinWidth = pinView != null ? pinView.getWidth() : 0;
        int pinHeight = pinView != null ? pinView.getHeight() : 0;
        float bubbleCenterX = params.x + bubbleLayout.getWidth() / 2f;
        float bubbleCenterY = params.y + bubbleLayout.getHeight() / 2f;
        float pinCenterX = metrics.widthPixels / 2f;
        // Same place the pin window is given: its margin above the bottom plus half its height.
        float pinCenterY = metrics.heightPixels - dp(PIN_MARGIN_DP) - pinHeight / 2f;
        // Pin 48×48 and bubble 120 px wide give a reach of 120, so a bubble centre within 120 px
        // of the pin centre counts. With no pin the reach is the bubble's width.
        float reach = Math.max(Math.max(pinWidth, pinHeight), bubbleLayout.getWidth());
        return Math.hypot(bubbleCenterX - pinCenterX, bubbleCenterY - pinCenterY) <= reach;
    }

    /**
     * Moves the bubble to the nearer side edge, keeping it inside the screen height.
     */
    private void snapToEdge() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = bubbleLayout.getWidth();
        int height = bubbleLayout.getHeight();
        // On a 1080 px screen with a 120 px bubble, x 400 puts its centre at 460 < 540 and snaps
        // it to 0; x 500 gives 560 and snaps it to 960.
        params.x = params.x + width / 2 < metrics.widthPixels / 2 ? 0 : metrics.widthPixels - width;
        // On a 1920 px tall screen with a 120 px bubble, y 1900 becomes 1800 and y −50 becomes 0.
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - height));
        windowManager.updateViewLayout(bubbleLayout, params);
        if (listener != null) {
            listener.onBubbleMoved(params.x, params.y);
        }
    }

    private void showDragOverlay() {
        // Only removable bubbles get the overlay, and the flag keeps its windows from being added
        // twice.
        if (dragOverlayShown || !removable) {
            return;
        }
        if (shadowView != null) {
            WindowManager.LayoutParams shadowParams = createParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            shadowParams.gravity = Gravity.BOTTOM;
            windowManager.addView(shadowView, shadowParams);
        }
        if (pinView != null) {
            WindowManager.LayoutParams pinParams = createParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            pinParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // With BOTTOM gravity, y lifts the pin up from the bottom edge.
            pinParams.y = dp(PIN_MARGIN_DP);
            windowManager.addView(pinView, pinParams);
        }
        // The bubble is added again so that it stays above the pin and the shadow.
        if (shown) {
            windowManager.removeView(bubbleLayout);
            windowManager.addView(bubbleLayout, params);
        }
        dragOverlayShown = true;
    }

    private void hideDragOverlay() {
        // Skips the removes when the overlay windows were never added.
        if (!dragOverlayShown) {
            return;
        }
        if (shadowView != null) {
            windowManager.removeView(shadowView);
        }
        if (pinView != null) {
            windowManager.removeView(pinView);
        }
        dragOverlayShown = false;
    }

    /**
     * Only the width varies; every window created here wraps its content in height.
     */
    private WindowManager.LayoutParams createParams(int width, int flags) {
        // Apps targeting Android 8 and later must use the overlay type for windows over other
        // apps.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // TRANSLUCENT lets the transparent parts of the content and drawables show what lies
        // beneath.
        return new WindowManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                flags, PixelFormat.TRANSLUCENT);
    }

    private ImageView createImage(int drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawable);
        return imageView;
    }

    private int dp(int value) {
        // The result is truncated: 40 dp at density 1.5 gives 60 px, and at 2.625 gives 105 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
