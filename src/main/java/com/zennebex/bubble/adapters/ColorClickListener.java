/*
 * On a tap, stores the chosen color under the user_color key in the default shared preferences,
 * then tries to repaint the current activity's toolbar.
 */
package com.zennebex.bubble.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zennebex.bubble.R;

class ColorClickListener implements View.OnClickListener {

    final ColorAdapter adapter;
    final int color;

    ColorClickListener(ColorAdapter adapter, int color) {
        this.adapter = adapter;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(adapter.context);
        // apply writes the preference to disk in the background without blocking the click.
        prefs.edit().putInt("user_color", color).apply();
        // The toolbar takes its colour from the clicked view's ColorDrawable background; if the
        // toolbar or background is null, the exception is swallowed and only the saved preference
        // remains.
        try {
            Toolbar toolbar = (Toolbar) ((Activity) v.getContext()).findViewById(R.id.screen_default_toolbar);
            ColorDrawable colordrawable = (ColorDrawable) v.getBackground();
            int fill = colordrawable.getColor();
            toolbar.setBackgroundColor(fill);
        } catch (NullPointerException ignored) {

        }
    }
}
