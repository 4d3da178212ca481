/*
 * SlidingTabLayout reports the pager's page and scroll fraction through onViewPagerPageChanged;
 * each call stores them and invalidates, and onDraw then paints one bar along the strip's bottom
 * edge. The bar's ends and colour are interpolated between the selected tab and the next one, and
 * colours cycle through the indicator array by position.
 */
package com.zennebex.bubble.customLayouts.customViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a SlidingTabLayout; it draws the line under the selected tab, sliding
 * it towards the next tab while the pager scrolls.
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Converted to pixels in the constructor: at density 2 this gives a 6 px line.
     */
    private static final int SELECTED_INDICATOR_THICKNESS_DP = 3;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private int[] indicatorColors = {Color.WHITE};
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DP * density);
        selectedIndicatorPaint = new Paint();
    }

    void setSelectedIndicatorColors(int... colors) {
        // A null or empty array is ignored, keeping the earlier colours, so indicatorColors is
        // never empty and the modulo in onDraw never divides by zero.
        if (colors != null && colors.length > 0) {
            indicatorColors = colors;
        }
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int childCount = getChildCount();
        // The stored position can outlast the tabs, since setViewPager removes all children;
        // nothing is drawn then.
        if (childCount == 0 || selectedPosition >= childCount) {
            return;
        }
        View selectedTitle = getChildAt(selectedPosition);
        int left = selectedTitle.getLeft();
        int right = selectedTitle.getRight();
        // Colours repeat by position: with two colours, position 3 takes index 1.
        int color = indicatorColors[selectedPosition % indicatorColors.length];

        // The last tab has no next tab, and a settled pager has offset 0, so the bar then sits
        // exactly under the selected tab.
        if (selectionOffset > 0f && selectedPosition < childCount - 1) {
            int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
            if (color != nextColor) {
                color = blendColors(nextColor, color, selectionOffset);
            }
            // The line slides from the selected tab towards the next one.
            View nextTitle = getChildAt(selectedPosition + 1);
            // Linear slide: left 0, next left 200 and offset 0.25 give 50.
            left = (int) (selectionOffset * nextTitle.getLeft()
                    + (1.0f - selectionOffset) * left);
            right = (int) (selectionOffset * nextTitle.getRight()
                    + (1.0f - selectionOffset) * right);
        }

        selectedIndicatorPaint.setColor(color);
        // The bar covers the bottom thickness pixels of the strip.
        canvas.drawRect(left, height - selectedIndicatorThickness, right, height,
                selectedIndicatorPaint);
    }

    /**
     * Mixes two colours; ratio 1 gives color1, 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Alpha is not carried over; Color.rgb returns a fully opaque colour.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // The casts truncate, so a channel of 127.9 becomes 127.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
