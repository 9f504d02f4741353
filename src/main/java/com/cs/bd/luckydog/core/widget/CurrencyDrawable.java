/*
 * Renders one text string, typically a currency symbol, as a Drawable. The setters only store
 * width, height, text size, colours and text, and draw then centres the text in whatever bounds
 * the caller set. The intrinsic size is the stored width and height rounded, while the drawn area
 * follows the bounds. Colours are parsed on every draw, so an invalid colour string throws from
 * draw rather than from setGradientColors.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a currency symbol centred at the text size, in a top-to-bottom gradient of the given
 * colours, or in plain colour without them.
 */
public class CurrencyDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mWidth;
    private float mHeight;
    private String[] mGradientColors;
    private String mText;

    public CurrencyDrawable(Context context) {
        // Centre alignment makes the x passed to drawText the middle of the text, which the
        // horizontal centring in draw relies on.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setGradientColors(String[] gradientColors) {
        mGradientColors = gradientColors;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(mWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(mHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        Rect bounds = getBounds();
        // The shader is cleared on every draw so a gradient from an earlier draw does not stay
        // after the colours change to one or none.
        mPaint.setShader(null);
        if (mGradientColors != null && mGradientColors.length > 1) {
            int[] colors = new int[mGradientColors.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.parseColor(mGradientColors[i]);
            }
            // Vertical gradient from the bounds' top to bottom; null positions spread the colours
            // evenly, and CLAMP holds the end colours outside that span.
            mPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, null, Shader.TileMode.CLAMP));
        } else if (mGradientColors != null && mGradientColors.length == 1) {
            mPaint.setColor(Color.parseColor(mGradientColors[0]));
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down to centre the glyphs vertically; for example, ascent -26 and descent 7 give centre
        // + 9.5.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the text leaves most of the bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
