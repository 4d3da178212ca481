package com.zennebex.bubble.compat;

import android.view.View;

/**
 * Reads and writes view properties directly on the view, for platforms that have them natively.
 * ViewPropertyCompat uses this path whenever no animator proxy is needed.
 */
final class ViewProperties {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private ViewProperties() {
    }

    /**
     * Each method passes its value straight to the View property of the same name, with no
     * conversion. Translation is in pixels, rotation in degrees and alpha runs from 0 to 1.
     */
    static float getAlpha(View view) {
        return view.getAlpha();
    }

    static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }
}
