package com.zennebex.bubble.customLayouts.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Lets the user swipe a view sideways off the screen. It is set as the touch listener of the view
 * that receives the touches (which may differ from the view that moves); a horizontal drag moves
 * and fades the swiped view, and a drag past half its width, or a fast fling, throws it out and
 * reports it through {@link TouchCallbackListener#onDismiss}. A shorter drag brings it back.
 * Vertical movement and taps are left to the touched view.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private final View view;
    private final Object token;
    private final TouchCallbackListener callbacks;

    /**
     * Starting at 1 keeps the alpha division from dividing by zero before a width is known.
     */
    private int viewWidth = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private float translationX;
    private VelocityTracker velocityTracker;

    /**
     * @param view      the view that moves when swiped
     * @param token     any object, handed back to the callbacks
     * @param callbacks asked whether a swipe may start, and told when the view was swiped away
     */
    public SwipeTouchListener(View view, Object token, TouchCallbackListener callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        // A fling needs 16 times the system minimum velocity before it can dismiss without a long
        // drag.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The offset keeps the swiped view under the finger even if it is already moved.
        motionEvent.offsetLocation(translationX, 0);

        // The width is read once a view has been laid out. The swiped view's width is used first,
        // and the touched view's width when the swiped view is still under 2 px.
        if (viewWidth < 2) {
            viewWidth = view.getWidth() >= 2 ? view.getWidth() : v.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // With no tracker there is no swipe for this gesture; the other cases check
                // velocityTracker to know that.
                if (callbacks.isSwipeable(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // The touched view still gets the down event, so its taps and scrolling work.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses: on a 400 px view, over 200 px. It has to
                // have been recognised as a swipe first.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling counts only in the direction of the drag.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                // The view is reported only when the throw-out animation ends.
                if (dismiss) {
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    cancelSwipe();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                boolean wasSwiping = swiping;
                swiping = false;
                // Up is consumed only after a swipe, so a plain tap still reaches the touched view
                // as a click.
                return wasSwiping;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A cancelled gesture always animates the view back, even if it never moved.
                cancelSwipe();
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts past the touch slop, and only when the drag is more than twice as
                // wide as it is tall: dx 40 with dy 15 starts one, dy 25 does not.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // The slop is taken off the translation, so the view starts from where the
                    // swipe was recognised instead of jumping.
                    swipingSlop = (deltaX > 0 ? slop : -slop);
                    ViewParent parent = v.getParent();
                    if (parent != null) {
                        // Keeps a scrolling parent, such as a list, from taking the gesture over.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    // The touched view is told to drop the gesture it had started (a press or a
                    // scroll).
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (motionEvent.getActionIndex()
                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    v.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    translationX = deltaX;
                    view.setTranslationX(deltaX - swipingSlop);
                    // Alpha falls twice as fast as the drag: 0.5 at a quarter of the width, 0 at
                    // half.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Moves are consumed while swiping so that the touched view does not scroll as
                    // well.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Brings the swiped view back to its place.
     */
    private void cancelSwipe() {
        view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationTime)
                .setListener(null);
    }

    /**
     * Reports the swiped-away view, then puts it back in place so it shows again if its screen
     * stays.
     */
    private void performDismiss() {
        // The animator belongs to the view and keeps its listener, so it is cleared before later
        // animations can call this again.
        view.animate().setListener(null);
        callbacks.onDismiss(view, token);
        view.setAlpha(1f);
        view.setTranslationX(0);
    }
}
