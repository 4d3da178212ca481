package com.zennebex.bubble.customLayouts.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a map marker icon: a short text (such as the search radius in miles) centred on a
 * background drawable, rendered into a bitmap for a marker.
 */
public class TextMarkerIconBuilder {

    private static final int TEXT_SIZE_SP = 14;
    private static final int PADDING_DP = 8;

    /**
     * One TextView is reused for every icon, so makeIcon calls must run one at a time.
     */
    private final TextView textView;
    private Drawable background;

    public TextMarkerIconBuilder(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        // 8 dp at density 3 gives 24 px of padding on each side.
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
    }

    /**
     * The drawable drawn behind the text; null draws the text alone.
     */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Renders the text on the background into a new bitmap. The icon is at least as large as
     * the background's own size, and square, so a round background stays round.
     */
    public Bitmap makeIcon(String text) {
        textView.setText(text);
        textView.setBackground(background);

        // The first pass measures the text, padding included, at its natural size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(unspecified, unspecified);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        if (background != null) {
            // The icon is never smaller than the background's own size; a drawable with no
            // intrinsic size reports -1 and so changes nothing.
            width = Math.max(width, background.getIntrinsicWidth());
            height = Math.max(height, background.getIntrinsicHeight());
        }
        // The larger side makes it square, for example 60 x 40 becomes 60 x 60. The minimum of 1
        // keeps createBitmap from getting a zero size.
        int size = Math.max(1, Math.max(width, height));

        // The second pass fixes the view at the square size so that the centre gravity centres the
        // text within it.
        textView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        // The view is never attached to a window, so it has to be laid out by hand before it can
        // draw.
        textView.layout(0, 0, size, size);

        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        textView.draw(canvas);
        return icon;
    }
}
