/*
 * Drawable that pairs an icon with a text paint and keeps both in one colour set through setTint.
 * The paint centres text horizontally on its x position.
 */
package com.belvivia.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class TodayDrawable extends Drawable {

    private Paint itemTextPaint;
    private Drawable icon;

    private int tint = Color.GRAY;

    public TodayDrawable(Drawable icon) {
        // mutate gives this drawable its own icon state, so tinting it does not recolour other
        // users of the same resource.
        this.icon = icon.mutate();
        this.itemTextPaint = new Paint();
        this.itemTextPaint.setTextSize(12);
        this.itemTextPaint.setColor(tint);
        this.itemTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.itemTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setTint(int value) {
        // The text and the icon take the same colour. The text paint starts grey to match the
        // field's default.
        tint = value;
        itemTextPaint.setColor(tint);
        DrawableCompat.setTint(icon, tint);
    }

    @Override
    public void draw(Canvas canvas) {
        final int height = canvas.getHeight();
        final int width = canvas.getWidth();
        final int iconHeight = icon.getIntrinsicHeight();
        final int iconWidth = icon.getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
