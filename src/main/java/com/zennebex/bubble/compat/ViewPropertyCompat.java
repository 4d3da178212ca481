package com.zennebex.bubble.compat;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

// Reads and writes view properties, going through a proxy where one is in use.
public final class ViewPropertyCompat {
    /**
     * Each accessor checks NEEDS_PROXY on every call, so reads and writes take the same path for as
     * long as the flag holds.
     */
    public static float getAlpha(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getAlpha() : ViewProperties.getAlpha(view);
    }

    /**
     * Goes through the per-view proxy when NEEDS_PROXY is set, otherwise writes the view directly
     * through ViewProperties.
     */
    public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            ViewProperties.setAlpha(view, alpha);
        }
    }

    /**
     * Same proxy choice as getAlpha, so a value read here matches what setTranslationX wrote.
     */
    public static float getTranslationX(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getTranslationX() : ViewProperties.getTranslationX(view);
    }

    public static void setTranslationX(View view, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        } else {
            ViewProperties.setTranslationX(view, translationX);
        }
    }

    public static float getTranslationY(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getTranslationY() : ViewProperties.getTranslationY(view);
    }

    public static void setTranslationY(View view, float translationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationY(translationY);
        } else {
            ViewProperties.setTranslationY(view, translationY);
        }
    }

    /**
     * Only setters exist for scale and rotation; there are no matching getters in this class.
     */
    public static void setScaleX(View view, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleX(scaleX);
        } else {
            ViewProperties.setScaleX(view, scaleX);
        }
    }

    public static void setScaleY(View view, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleY(scaleY);
        } else {
            ViewProperties.setScaleY(view, scaleY);
        }
    }

    public static void setRotation(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotation(rotation);
        } else {
            ViewProperties.setRotation(view, rotation);
        }
    }
}
