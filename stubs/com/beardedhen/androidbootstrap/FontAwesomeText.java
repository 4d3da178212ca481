/*
 * Stand-in for com.beardedhen.androidbootstrap.FontAwesomeText (Android-Bootstrap 1.x; the served
 * 2.3.1 no longer has it): the app only inflates it from layouts as a status icon and shows or
 * hides it, so it is a plain TextView that shows whatever text the layout gives it.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view used as an icon next to form fields.
 */
public class FontAwesomeText extends TextView {

    public FontAwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the named Font Awesome icon ("fa-check-circle", "fa-times-circle", "fa-spinner");
     * without the icon font the stand-in shows the icon's name as its text.
     */
    public void setIcon(String faIcon) {
        setText(faIcon);
    }
}
