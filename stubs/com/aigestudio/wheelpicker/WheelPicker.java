/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served on Maven Central): a vertical
 * wheel of text items. Dragging or flinging scrolls it, a tap on a row moves that row to the
 * centre, and the centred item is reported to OnItemSelectedListener when the wheel comes to rest.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The wheel always shows seven rows in this stub; the public WheelPicker also defaults to
     * seven but lets setVisibleItemCount change the count.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnItemSelectedListener onItemSelectedListener;
    private int itemHeight;
    private int scrollOffset;
    private int selectedPosition;
    private boolean curved;
    private boolean indicator;
    private int indicatorColor = 0xff888888;
    private int indicatorSize = 1;
    private int itemTextColor = 0xff888888;
    private int selectedItemTextColor = 0xff000000;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = Math.round(textPaint.getFontSpacing() * 1.8f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items; the selection stays at its position, moved into the new range.
     */
    public void setData(List<?> data) {
        this.data.clear();
        // A null list leaves the wheel empty in this stub, whereas the public WheelPicker throws a
        // NullPointerException for null data.
        if (data != null) {
            this.data.addAll(data);
        }
        scroller.forceFinished(true);
        selectedPosition = clamp(selectedPosition);
        scrollOffset = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to this position without telling the listener.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        selectedPosition = clamp(position);
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    /**
     * Position of the centred item, or -1 when the wheel is empty.
     */
    public int getCurrentItemPosition() {
        return data.isEmpty() ? -1 : selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        this.indicatorSize = size;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int wantedWidth = (int) Math.ceil(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfVisible = contentHeight / 2f + itemHeight;

        int first = Math.max(0, (int) Math.floor((scrollOffset - halfVisible) / itemHeight));
        int last = Math.min(data.size() - 1, (int) Math.ceil((scrollOffset + halfVisible) / itemHeight));
        int centred = clamp(Math.round(scrollOffset / (float) itemHeight));
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;

        for (int i = first; i <= last; i++) {
            float distance = i * itemHeight - scrollOffset;
            float y = centerY + distance;
            float scale = 1f;
            int alpha = 255;
            // Curved mode here only squeezes and fades each row by its distance from the centre;
            // the public WheelPicker turns the rows in 3D with a Camera rotation.
            if (curved) {
                // Rows further from the centre shrink and fade, as on a drum.
                double angle = Math.min(Math.PI / 2, Math.abs(distance) / halfVisible * Math.PI / 2);
                scale = (float) Math.cos(angle) * 0.4f + 0.6f;
                alpha = (int) (255 * (Math.cos(angle) * 0.7 + 0.3));
            }
            textPaint.setColor(i == centred ? selectedItemTextColor : itemTextColor);
            textPaint.setAlpha(alpha);
            canvas.save();
            canvas.scale(1f, scale, centerX, y);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - baseline, textPaint);
            canvas.restore();
        }

        if (indicator) {
            indicatorPaint.setColor(indicatorColor);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(getPaddingLeft(), top - indicatorSize, getWidth() - getPaddingRight(), top, indicatorPaint);
            canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + indicatorSize, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clampOffset(scrollOffset + Math.round(lastY - event.getY()));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                        scroller.setFinalY(clampOffset(target));
                    } else {
                        settleTo(Math.round(scrollOffset / (float) itemHeight));
                    }
                } else {
                    // A tap moves the tapped row to the centre.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    settleTo(Math.round(scrollOffset / (float) itemHeight) + rows);
                    performClick();
                }
                recycleTracker();
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(scrollOffset / (float) itemHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void settleTo(int position) {
        int target = clamp(position) * itemHeight;
        if (target == scrollOffset) {
            onSettled();
            return;
        }
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            invalidate();
        }
        if (scroller.isFinished()) {
            onSettled();
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void onSettled() {
        int position = clamp(Math.round(scrollOffset / (float) itemHeight));
        scrollOffset = position * itemHeight;
        selectedPosition = position;
        invalidate();
        onItemSettled(position);
    }

    /**
     * The wheel came to rest on position; tells the listener.
     */
    protected void onItemSettled(int position) {
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }
}
