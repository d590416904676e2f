/*
 * Draws a text view with a colored line along its bottom edge. Construction prepares a pixel
 * margin and a paint whose stroke grows with text size. onDraw shifts the text up by that margin,
 * then draws the line in unshifted coordinates.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.Utils;

public class DelimitedTextView extends AppCompatTextView {

    float mBottomTextMarginPx;
    Paint mPaint;

    /**
     * Converted to pixels for the upward text shift in onDraw.
     */
    final static int BASE_TEXT_MARGIN_BOTTOM_IN_DP = 6;
    final static int BOTTOM_LINE_WIDTH_IN_DP = 4;
    final static int BOTTOM_LINE_COLOR = R.color.formSeparatorColor;

    public DelimitedTextView(@NonNull Context context) {
        super(context);
        initializeInternal();
    }

    public DelimitedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeInternal();
    }

    public DelimitedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeInternal();
    }

    void initializeInternal() {
        mBottomTextMarginPx = Utils.dpToPixels(getContext(), BASE_TEXT_MARGIN_BOTTOM_IN_DP);
        // The stroke scales with text size relative to 14 and never drops below 4: 42px text gives
        // 12, 20px text gives about 5.7, and 10px text gives 4.
        float strokeWidth = BOTTOM_LINE_WIDTH_IN_DP * (getTextSize() / 14);
        if (strokeWidth < BOTTOM_LINE_WIDTH_IN_DP) {
            strokeWidth = BOTTOM_LINE_WIDTH_IN_DP;
        }

        // The converted value is not used; the stroke width stays in unscaled units.
        Utils.dpToPixels(getContext(), (int)strokeWidth);

        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(BOTTOM_LINE_COLOR));
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore confine the upward translation to the text, so the line below uses the
        // view's own coordinates.
        canvas.save();

        canvas.translate(0, -mBottomTextMarginPx);
        super.onDraw(canvas);
        canvas.restore();

        // Falls back to a default paint if drawing happens before initializeInternal has set one.
        if (null == mPaint) {
            mPaint = new Paint();
        }

        int width = getWidth();
        float y = getHeight();

        canvas.drawLine(0, y, width, y, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
