package com.zennebex.bubble.compat;

import android.view.View;

import com.animation.view.proxy.ViewPropertyProxy;

// Reads and writes view properties, going through a proxy where one is in use.
public final class ViewPropertyCompat {
    /**
     * Each accessor checks USE_PROXY on every call, so reads and writes take the same path for as
     * long as the flag holds.
     */
    public static float getAlpha(View view) {
        return ViewPropertyProxy.USE_PROXY ? ViewPropertyProxy.forView(view).getAlpha() : ViewProperties.getAlpha(view);
    }

    /**
     * Goes through the per-view proxy when USE_PROXY is set, otherwise writes the view directly
     * through ViewProperties.
     */
    public static void setAlpha(View view, float alpha) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setAlpha(alpha);
        } else {
            ViewProperties.setAlpha(view, alpha);
        }
    }

    /**
     * Same proxy choice as getAlpha, so a value read here matches what setTranslationX wrote.
     */
    public static float getTranslationX(View view) {
        return ViewPropertyProxy.USE_PROXY ? ViewPropertyProxy.forView(view).getTranslationX() : ViewProperties.getTranslationX(view);
    }

    public static void setTranslationX(View view, float translationX) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setTranslationX(translationX);
        } else {
            ViewProperties.setTranslationX(view, translationX);
        }
    }

    public static float getTranslationY(View view) {
        return ViewPropertyProxy.USE_PROXY ? ViewPropertyProxy.forView(view).getTranslationY() : ViewProperties.getTranslationY(view);
    }

    public static void setTranslationY(View view, float translationY) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setTranslationY(translationY);
        } else {
            ViewProperties.setTranslationY(view, translationY);
        }
    }

    /**
     * Only setters exist for scale and rotation; there are no matching getters in this class.
     */
    public static void setScaleX(View view, float scaleX) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setScaleX(scaleX);
        } else {
            ViewProperties.setScaleX(view, scaleX);
        }
    }

    public static void setScaleY(View view, float scaleY) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setScaleY(scaleY);
        } else {
            ViewProperties.setScaleY(view, scaleY);
        }
    }

    public static void setRotation(View view, float rotation) {
        if (ViewPropertyProxy.USE_PROXY) {
            ViewPropertyProxy.forView(view).setRotation(rotation);
        } else {
            ViewProperties.setRotation(view, rotation);
        }
    }
}
