/*
 * Single no-argument hook that NotificationService runs when its bubble is tapped.
 */
package com.zennebex.bubble.callbacks;

public interface TapCallback {

    void onTap();
}
