/*
 * Stand-in for com.amulyakhare.textdrawable.TextDrawable (TextDrawable library, not served):
 * only the builder members the app calls, written from its callers. The drawable paints a
 * coloured shape (rectangle by default, or oval) filling its bounds and draws the text centred on
 * it with a Canvas.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Locale;

/**
 * A drawable that shows a short text (such as a user's initials) on a coloured shape.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;
    private final int fontSize;
    private final int width;
    private final int height;

    private TextDrawable(Builder builder, Shape shape, String text, int color) {
        super(shape);
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);

        this.text = builder.toUpperCase && text != null ? text.toUpperCase(Locale.getDefault()) : text;
        this.fontSize = builder.fontSize;
        this.width = builder.width;
        this.height = builder.height;

        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts building a drawable.
     *
     * @return a builder with white, normal-weight text on a rectangle
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // the coloured shape
        super.draw(canvas);

        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);

        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        // without an explicit size the text takes half of the shorter side
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        // A null text here draws only the shape. The library neither checks for null when
        // upper-casing nor when drawing, so null text fails there.
        if (text != null) {
            // centre the text's box vertically on the shape
            float baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, w / 2f, baseline, textPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        super.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Collects the text style and the shape, then builds the drawable for a text and a colour.
     */
    public static class Builder {
        private int textColor = Color.WHITE;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private int fontSize = -1;
        private boolean bold;
        private boolean toUpperCase;
        private int width = -1;
        private int height = -1;
        private boolean round;

        private Builder() {
        }

        /** Starts the text style section; the setters below return this builder. */
        public Builder beginConfig() {
            return this;
        }

        /** Ends the text style section. */
        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        /** Text size in pixels. */
        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public Builder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        /** Draws the text on an oval (a circle in a square view). */
        public Builder round() {
            this.round = true;
            return this;
        }

        /**
         * Builds the drawable on the chosen shape.
         *
         * @param text  the text to show
         * @param color the shape's colour
         */
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, round ? new OvalShape() : new RectShape(), text, color);
        }

        /** Builds the drawable on an oval. */
        public TextDrawable buildRound(String text, int color) {
            round();
            return build(text, color);
        }
    }
}
