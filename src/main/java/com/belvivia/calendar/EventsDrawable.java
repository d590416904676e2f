/*
 * Paints a calendar cell background by filling the canvas with a background colour and then
 * stacking one coloured bar per event from the top padding down, each bar showing the event title.
 * When not every event fits, the last row is given to three small dots instead. Callers set text
 * size, padding, spacing and background colour first. draw reads these fields each time, so later
 * changes show on the next redraw.
 */
package com.belvivia.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.belvivia.calendar.dto.EventDto;

import java.util.List;

public class EventsDrawable extends Drawable {

    /**
     * Events in draw order. The list is kept as passed, and a null or empty list leaves only the
     * background.
     */
    private List<EventDto> items;
    private Paint itemTextPaint;
    private Paint itemBgPaint;
    private Paint bgPaint;
    private Paint moreTextPaint;

    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Vertical gap in pixels between bars, also used as the gap before the dots row.
     */
    private int space = 1;

    public EventsDrawable(List<EventDto> items) {
        this.items = items;

        itemTextPaint = new Paint();
        itemTextPaint.setTextSize(12);
        itemTextPaint.setColor(Color.WHITE);
        itemTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        itemTextPaint.setTextAlign(Paint.Align.LEFT);

        itemBgPaint = new Paint();
        itemBgPaint.setColor(Color.DKGRAY);

        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);

        moreTextPaint = new Paint();
        moreTextPaint.setColor(Color.DKGRAY);
    }

    public void setTextSize(float size) {
        this.itemTextPaint.setTextSize(size);
        this.moreTextPaint.setTextSize(size);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    public void setBgColor(int value) {
        bgPaint.setColor(value);
    }

    public void setSpace(int valuePx) {
        space = valuePx;
    }

    @Override
    public void draw(Canvas canvas) {
        final int height = canvas.getClipBounds().height();
        final int width = canvas.getClipBounds().width();
        canvas.drawRect(0, 0, width, height, bgPaint);

        if (items == null || items.isEmpty()) {
            return;
        }

        float left = paddingLeft;

        // Text position in item
        float indent = itemTextPaint.getTextSize() * 0.2f;

        float itemHeight = itemTextPaint.getTextSize() * 1.2f;
        float itemWidth = width - paddingLeft - paddingRight;

        // Counts the rows that fit, each taking itemHeight plus space. Example: height 100, top
        // 20, bottom 4, space 4 and text size 24 give itemHeight 28.8 and 76 / 32.8 = 2 rows. With
        // 3 events, one row is given up for the dots, leaving 1.
        int size = (int)((height - paddingTop - paddingBottom) / (space + itemHeight));
        if (size < items.size()) {
            // Alloc of space for more indicator (···)
            size--;
        } else {
            size = items.size();
        }

        // When not even one row fits, the decrement above gives -1, so this clamp keeps the loop
        // and the dots row from going negative.
        if (size < 0) {
            size = 0;
        }

        for (int i = 0; i < size; i++) {
            float top = paddingTop + i * (space + itemHeight);
            EventDto item = items.get(i);
            itemBgPaint.setColor(item.getColor());

            canvas.drawRect(left, top, left + itemWidth, top + itemHeight, itemBgPaint);
            // Placing the baseline at three quarters of the bar height keeps the text roughly
            // centred in the bar.
            canvas.drawText(item.getTitle(), left + indent, top + itemHeight * 3 / 4 , itemTextPaint);
        }

        if (size < items.size()) {
            // Add more (···) indicator
            float top = paddingTop + size * (space + itemHeight);
            // The dot radius is a tenth of the text size, which is 2.4 px at size 24.
            float r = itemTextPaint.getTextSize() * 0.1f;
            float y = top + itemHeight / 2;
            // If the middle of the dots slot would fall below the canvas, the dots move up to just
            // under the last bar.
            if (y > height) {
                y = top + space;
            }

            float x = left + r * 2;
            canvas.drawCircle(x, y, r, moreTextPaint);
            canvas.drawCircle(x * 2, y, r, moreTextPaint);
            canvas.drawCircle(x * 3, y, r, moreTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
