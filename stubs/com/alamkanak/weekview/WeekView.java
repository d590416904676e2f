/*
 * Stand-in for the WeekView fork (com.alamkanak.weekview, not served on Maven Central; the served
 * 1.2.6 lacks setMinTime, setMaxTime, setDisplayHalfHours, enableDropListener and the two-argument
 * interpretTime): a day/week time grid. It shows numberOfVisibleDays columns between the minimum
 * and maximum hour, asks the month listener for the events of the months it shows and lays them
 * out in their time slots (side by side where they overlap), scrolls by dragging (sideways it
 * snaps to whole days), and reports taps and long presses on events and on empty time slots.
 */
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar firstVisibleDay, Calendar lastVisibleDay);
    }

    /**
     * Gives the events of one month; newMonth is 1-based (1 is January).
     */
    public interface MonthChangeListener {
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int DEFAULT_EVENT_COLOR = 0xff9fc6e7;
    private static final int HEADER_TEXT_COLOR = Color.BLACK;

    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 2;

    /**
     * One laid-out event: the event and its rectangle in view coordinates.
     */
    private static final class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    private final Calendar referenceDay;
    private final Map<Integer, List<WeekViewEvent>> monthEvents = new HashMap<>();
    private final Paint headerBackgroundPaint = new Paint();
    private final Paint todayBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint halfLinePaint = new Paint();
    private final Paint nowLinePaint = new Paint();
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final float density;

    /**
     * Days from referenceDay to the left edge of the grid; whole when the view is at rest.
     */
    private double originDays;
    private float scrollY;
    private int scrollMode = SCROLL_NONE;
    private int animationMode = SCROLL_NONE;
    private double dragStartOriginDays;
    private int snapTargetDays;
    private Calendar lastReportedFirstDay;
    private boolean refreshEvents;

    private int numberOfVisibleDays = 3;
    private int firstDayOfWeek;
    private int minTime = 0;
    private int maxTime = 24;
    private int hourHeight;
    private int textSize;
    private int headerColumnPadding;
    private int headerRowPadding;
    private int columnGap;
    private int eventTextColor = Color.BLACK;
    private int todayHeaderTextColor = 0xff2196f3;
    private boolean displayHalfHours;
    private DateTimeInterpreter dateTimeInterpreter;

    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewClickListener emptyViewClickListener;
    private EmptyViewLongPressListener emptyViewLongPressListener;
    private ScrollListener scrollListener;
    private MonthChangeListener monthChangeListener;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        hourHeight = Math.round(50 * density);
        textSize = Math.round(12 * context.getResources().getDisplayMetrics().scaledDensity);
        headerColumnPadding = Math.round(8 * density);
        headerRowPadding = Math.round(8 * density);
        columnGap = Math.round(2 * density);
        firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        referenceDay = startOfDay(Calendar.getInstance());

        headerBackgroundPaint.setColor(0xfff5f5f5);
        todayBackgroundPaint.setColor(0xffeef6ff);
        linePaint.setColor(0xffd0d0d0);
        linePaint.setStrokeWidth(Math.max(1, density));
        halfLinePaint.setColor(0xffeaeaea);
        halfLinePaint.setStrokeWidth(Math.max(1, density / 2));
        nowLinePaint.setColor(0xff2196f3);
        nowLinePaint.setStrokeWidth(2 * density);
        applyTextSize();

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    // ---- settings ----

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        this.numberOfVisibleDays = Math.max(1, numberOfVisibleDays);
        invalidate();
    }

    public int getNumberOfVisibleDays() {
        return numberOfVisibleDays;
    }

    /**
     * A Calendar day-of-week constant, e.g. Calendar.MONDAY.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // The value is only stored and returned in this stub and never moves the grid; the public
        // WeekView can use it to start a seven-day view on the week's first day.
        this.firstDayOfWeek = firstDayOfWeek;
        invalidate();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * First hour shown (0-23).
     */
    public void setMinTime(int minTime) {
        this.minTime = Math.max(0, Math.min(23, minTime));
        invalidate();
    }

    /**
     * Hour at which the grid ends (1-24).
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = Math.max(1, Math.min(24, maxTime));
        invalidate();
    }

    public void setDisplayHalfHours(boolean displayHalfHours) {
        this.displayHalfHours = displayHalfHours;
        invalidate();
    }

    public void setHourHeight(int hourHeight) {
        this.hourHeight = Math.max(1, hourHeight);
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyTextSize();
        invalidate();
    }

    public void setEventTextColor(int eventTextColor) {
        this.eventTextColor = eventTextColor;
        eventTextPaint.setColor(eventTextColor);
        invalidate();
    }

    public void setTodayHeaderTextColor(int todayHeaderTextColor) {
        this.todayHeaderTextColor = todayHeaderTextColor;
        invalidate();
    }

    public void setNowLineColor(int nowLineColor) {
        nowLinePaint.setColor(nowLineColor);
        invalidate();
    }

    public void setHeaderColumnPadding(int headerColumnPadding) {
        this.headerColumnPadding = headerColumnPadding;
        invalidate();
    }

    public void setHeaderRowPadding(int headerRowPadding) {
        this.headerRowPadding = headerRowPadding;
        invalidate();
    }

    /**
     * Space between day columns and between side-by-side events, in pixels.
     */
    public void setColumnGap(int columnGap) {
        this.columnGap = columnGap;
        invalidate();
    }

    public void setDateTimeInterpreter(DateTimeInterpreter dateTimeInterpreter) {
        this.dateTimeInterpreter = dateTimeInterpreter;
        invalidate();
    }

    /**
     * Accepts drag-and-drop over the grid, so a drag in progress can be let go here.
     */
    public void enableDropListener() {
        setOnDragListener((view, event) -> true);
    }

    // ---- listeners ----

    public void setOnEventClickListener(EventClickListener listener) {
        this.eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        this.eventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        this.emptyViewClickListener = listener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        this.emptyViewLongPressListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        this.monthChangeListener = listener;
        notifyDatasetChanged();
    }

    // ---- navigation ----

    /**
     * Shows date as the first visible day.
     */
    public void goToDate(Calendar date) {
        scroller.forceFinished(true);
        animationMode = SCROLL_NONE;
        originDays = daysFromReference(date);
        invalidate();
        reportFirstVisibleDay();
    }

    /**
     * Scrolls so that hour is at the top of the grid, as far as the grid allows.
     */
    public void goToHour(double hour) {
        scroller.forceFinished(true);
        animationMode = SCROLL_NONE;
        scrollY = (float) ((hour - minTime) * hourHeight);
        clampScrollY();
        invalidate();
    }

    /**
     * The day in the first column.
     */
    public Calendar getFirstVisibleDay() {
        return dayAt((int) Math.floor(originDays + 1e-6));
    }

    /**
     * Drops the loaded events; each shown month is asked for again on the next draw (also when
     * this is called from the month listener while it is being asked).
     */
    public void notifyDatasetChanged() {
        refreshEvents = true;
        invalidate();
    }

    // ---- geometry ----

    private void applyTextSize() {
        textPaint.setTextSize(textSize);
        eventTextPaint.setTextSize(textSize);
        eventTextPaint.setColor(eventTextColor);
    }

    private int effectiveMaxTime() {
        return Math.max(maxTime, minTime + 1);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private int daysFromReference(Calendar date) {
        Calendar day = startOfDay(date);
        long difference = day.getTimeInMillis() - referenceDay.getTimeInMillis()
                + day.get(Calendar.DST_OFFSET) - referenceDay.get(Calendar.DST_OFFSET);
        return (int) Math.round(difference / (double) DAY_MILLIS);
    }

    private Calendar dayAt(int days) {
        Calendar day = (Calendar) referenceDay.clone();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    private String timeLabel(int hour, int minutes) {
        if (dateTimeInterpreter != null) {
            return dateTimeInterpreter.interpretTime(hour, minutes);
        }
        // Without an interpreter the label here is always H:mm; the public WeekView picks a
        // 24-hour or an AM/PM format by the device's 24-hour setting.
        return String.format(Locale.getDefault(), "%d:%02d", hour, minutes);
    }

    private String dateLabel(Calendar day) {
        if (dateTimeInterpreter != null) {
            return dateTimeInterpreter.interpretDate(day);
        }
        return new SimpleDateFormat("EEE\nd", Locale.getDefault()).format(day.getTime());
    }

    private float headerColumnWidth() {
        float widest = 0;
        for (int hour = minTime; hour <= effectiveMaxTime(); hour++) {
            widest = Math.max(widest, textPaint.measureText(timeLabel(hour, 0)));
            if (displayHalfHours) {
                widest = Math.max(widest, textPaint.measureText(timeLabel(hour, 30)));
            }
        }
        return widest + 2 * headerColumnPadding;
    }

    private float lineHeight() {
        return textPaint.getFontSpacing();
    }

    private float headerHeight() {
        int lines = 1;
        int first = (int) Math.floor(originDays);
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            String label = dateLabel(dayAt(first + i));
            lines = Math.max(lines, label.split("\n", -1).length);
        }
        return lines * lineHeight() + 2 * headerRowPadding;
    }

    private float dayWidth(float headerColumnWidth) {
        return Math.max(1f, (getWidth() - headerColumnWidth) / numberOfVisibleDays);
    }

    private float maxScrollY(float headerHeight) {
        float content = (effectiveMaxTime() - minTime) * hourHeight;
        return Math.max(0, content - (getHeight() - headerHeight));
    }

    private void clampScrollY() {
        if (getHeight() == 0) {
            scrollY = Math.max(0, scrollY);
            return;
        }
        scrollY = Math.max(0, Math.min(maxScrollY(headerHeight()), scrollY));
    }

    // ---- events ----

    private static int monthKey(int year, int month0) {
        return year * 12 + month0;
    }

    /**
     * Events of the month of day, asked of the listener the first time.
     */
    private List<WeekViewEvent> eventsOfMonth(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int month0 = day.get(Calendar.MONTH);
        int key = monthKey(year, month0);
        List<WeekViewEvent> events = monthEvents.get(key);
        if (events == null) {
            events = new ArrayList<>();
            if (monthChangeListener != null) {
                List<? extends WeekViewEvent> loaded = monthChangeListener.onMonthChange(year, month0 + 1);
                if (loaded != null) {
                    events.addAll(loaded);
                }
            }
            monthEvents.put(key, events);
        }
        return events;
    }

    /**
     * The events of the visible days and their rectangles in view coordinates. Events that
     * overlap in time share their day column side by side.
     */
    private List<EventRect> layoutEvents(float headerColumnWidth, float headerHeight, float dayWidth) {
        if (refreshEvents) {
            refreshEvents = false;
            monthEvents.clear();
        }
        List<EventRect> result = new ArrayList<>();
        int firstDay = (int) Math.floor(originDays);
        int maxHour = effectiveMaxTime();

        List<WeekViewEvent> candidates = new ArrayList<>();
        Calendar firstMonthDay = dayAt(firstDay);
        Calendar lastMonthDay = dayAt(firstDay + numberOfVisibleDays);
        // Only the months of the first and last shown days are asked for here, so a neighbouring
        // month loads only once a shown day falls in it; the public WeekView asks for the
        // previous, current and next month around the first visible day.
        candidates.addAll(eventsOfMonth(firstMonthDay));
        if (firstMonthDay.get(Calendar.MONTH) != lastMonthDay.get(Calendar.MONTH)
                || firstMonthDay.get(Calendar.YEAR) != lastMonthDay.get(Calendar.YEAR)) {
            for (WeekViewEvent event : eventsOfMonth(lastMonthDay)) {
                if (!candidates.contains(event)) {
                    candidates.add(event);
                }
            }
        }

        for (int i = 0; i <= numberOfVisibleDays; i++) {
            Calendar day = dayAt(firstDay + i);
            long windowStart = day.getTimeInMillis() + minTime * 3600_000L;
            Calendar windowEndDay = (Calendar) day.clone();
            windowEndDay.set(Calendar.HOUR_OF_DAY, 0);
            windowEndDay.add(Calendar.MINUTE, maxHour * 60);
            long windowEnd = windowEndDay.getTimeInMillis();

            List<WeekViewEvent> dayEvents = new ArrayList<>();
            for (WeekViewEvent event : candidates) {
                if (event.getStartTime() == null || event.getEndTime() == null) {
                    continue;
                }
                long start = event.getStartTime().getTimeInMillis();
                long end = event.getEndTime().getTimeInMillis();
                if (end <= start) {
                    end = start + 15 * 60_000L;
                }
                if (start < windowEnd && end > windowStart) {
                    dayEvents.add(event);
                }
            }
            Collections.sort(dayEvents, (a, b) -> Long.compare(
                    a.getStartTime().getTimeInMillis(), b.getStartTime().getTimeInMillis()));

            float dayLeft = headerColumnWidth + (float) ((firstDay + i - originDays) * dayWidth);
            layoutDay(dayEvents, windowStart, windowEnd, dayLeft, dayWidth, headerHeight, result);
        }
        return result;
    }

    private void layoutDay(List<WeekViewEvent> dayEvents, long windowStart, long windowEnd,
                           float dayLeft, float dayWidth, float headerHeight, List<EventRect> out) {
        int index = 0;
        while (index < dayEvents.size()) {
            // A cluster is a run of events that overlap one another in a chain.
            List<WeekViewEvent> cluster = new ArrayList<>();
            long clusterEnd = Long.MIN_VALUE;
            while (index < dayEvents.size()) {
                WeekViewEvent event = dayEvents.get(index);
                long start = event.getStartTime().getTimeInMillis();
                if (!cluster.isEmpty() && start >= clusterEnd) {
                    break;
                }
                cluster.add(event);
                clusterEnd = Math.max(clusterEnd, endOf(event));
                index++;
            }

            // Each event takes the first column whose last event has ended.
            List<Long> columnEnds = new ArrayList<>();
            int[] columns = new int[cluster.size()];
            for (int k = 0; k < cluster.size(); k++) {
                WeekViewEvent event = cluster.get(k);
                long start = event.getStartTime().getTimeInMillis();
                int column = 0;
                while (column < columnEnds.size() && columnEnds.get(column) > start) {
                    column++;
                }
                if (column == columnEnds.size()) {
                    columnEnds.add(endOf(event));
                } else {
                    columnEnds.set(column, endOf(event));
                }
                columns[k] = column;
            }

            float columnWidth = dayWidth / columnEnds.size();
            for (int k = 0; k < cluster.size(); k++) {
                WeekViewEvent event = cluster.get(k);
                long start = Math.max(windowStart, event.getStartTime().getTimeInMillis());
                long end = Math.min(windowEnd, endOf(event));
                float top = headerHeight - scrollY + (start - windowStart) / 3600_000f * hourHeight;
                float bottom = headerHeight - scrollY + (end - windowStart) / 3600_000f * hourHeight;
                float left = dayLeft + columns[k] * columnWidth + columnGap / 2f;
                float right = dayLeft + (columns[k] + 1) * columnWidth - columnGap / 2f;
                out.add(new EventRect(event, new RectF(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom))));
            }
        }
    }

    private static long endOf(WeekViewEvent event) {
        long start = event.getStartTime().getTimeInMillis();
        long end = event.getEndTime().getTimeInMillis();
        return end <= start ? start + 15 * 60_000L : end;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clampScrollY();
        float headerColumnWidth = headerColumnWidth();
        float headerHeight = headerHeight();
        float dayWidth = dayWidth(headerColumnWidth);
        int firstDay = (int) Math.floor(originDays);
        int maxHour = effectiveMaxTime();
        int todayIndex = daysFromReference(Calendar.getInstance());

        // Grid: day backgrounds, day separators and hour lines.
        canvas.save();
        canvas.clipRect(headerColumnWidth, headerHeight, getWidth(), getHeight());
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            float left = headerColumnWidth + (float) ((firstDay + i - originDays) * dayWidth);
            if (firstDay + i == todayIndex) {
                canvas.drawRect(left, headerHeight, left + dayWidth, getHeight(), todayBackgroundPaint);
            }
            canvas.drawLine(left, headerHeight, left, getHeight(), linePaint);
        }
        for (int hour = minTime; hour <= maxHour; hour++) {
            float y = headerHeight - scrollY + (hour - minTime) * hourHeight;
            canvas.drawLine(headerColumnWidth, y, getWidth(), y, linePaint);
            if (displayHalfHours && hour < maxHour) {
                float half = y + hourHeight / 2f;
                canvas.drawLine(headerColumnWidth, half, getWidth(), half, halfLinePaint);
            }
        }

        // Events.
        for (EventRect eventRect : layoutEvents(headerColumnWidth, headerHeight, dayWidth)) {
            drawEvent(canvas, eventRect);
        }

        // Now line.
        Calendar now = Calendar.getInstance();
        if (todayIndex >= firstDay && todayIndex <= firstDay + numberOfVisibleDays) {
            float hours = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;
            if (hours >= minTime && hours <= maxHour) {
                float left = headerColumnWidth + (float) ((todayIndex - originDays) * dayWidth);
                float y = headerHeight - scrollY + (hours - minTime) * hourHeight;
                canvas.drawLine(left, y, left + dayWidth, y, nowLinePaint);
            }
        }
        canvas.restore();

        // Time column.
        canvas.drawRect(0, headerHeight, headerColumnWidth, getHeight(), headerBackgroundPaint);
        canvas.save();
        canvas.clipRect(0, headerHeight, headerColumnWidth, getHeight());
        textPaint.setColor(HEADER_TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
        for (int hour = minTime; hour <= maxHour; hour++) {
            float y = headerHeight - scrollY + (hour - minTime) * hourHeight;
            float labelY = Math.max(y + textOffset, headerHeight + textPaint.getTextSize());
            canvas.drawText(timeLabel(hour, 0), headerColumnWidth - headerColumnPadding, labelY, textPaint);
            if (displayHalfHours && hour < maxHour) {
                canvas.drawText(timeLabel(hour, 30), headerColumnWidth - headerColumnPadding,
                        y + hourHeight / 2f + textOffset, textPaint);
            }
        }
        canvas.restore();

        // Header row.
        canvas.drawRect(0, 0, getWidth(), headerHeight, headerBackgroundPaint);
        canvas.save();
        canvas.clipRect(headerColumnWidth, 0, getWidth(), headerHeight);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            Calendar day = dayAt(firstDay + i);
            float center = headerColumnWidth + (float) ((firstDay + i - originDays) * dayWidth) + dayWidth / 2f;
            textPaint.setColor(firstDay + i == todayIndex ? todayHeaderTextColor : HEADER_TEXT_COLOR);
            String[] lines = dateLabel(day).split("\n", -1);
            float baseline = headerRowPadding - textPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, center, baseline, textPaint);
                baseline += lineHeight();
            }
        }
        canvas.restore();
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);

        reportFirstVisibleDay();
    }

    private void drawEvent(Canvas canvas, EventRect eventRect) {
        RectF rect = eventRect.rect;
        int color = eventRect.event.getColor();
        eventPaint.setColor(color == 0 ? DEFAULT_EVENT_COLOR : color);
        float radius = 2 * density;
        canvas.drawRoundRect(rect, radius, radius, eventPaint);

        String name = eventRect.event.getName();
        int padding = Math.round(2 * density);
        int textWidth = (int) (rect.width() - 2 * padding);
        int textHeight = (int) (rect.height() - 2 * padding);
        if (TextUtils.isEmpty(name) || textWidth <= 0 || textHeight <= 0) {
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(name, 0, name.length(), eventTextPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(Math.max(1, (int) (textHeight / eventTextPaint.getFontSpacing())))
                .build();
        canvas.save();
        canvas.clipRect(rect);
        canvas.translate(rect.left + padding, rect.top + padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Tells the scroll listener when the first visible day has changed since the last report.
     */
    private void reportFirstVisibleDay() {
        Calendar first = getFirstVisibleDay();
        if (lastReportedFirstDay != null && lastReportedFirstDay.equals(first)) {
            return;
        }
        lastReportedFirstDay = first;
        if (scrollListener != null) {
            Calendar last = (Calendar) first.clone();
            last.add(Calendar.DAY_OF_YEAR, numberOfVisibleDays - 1);
            scrollListener.onFirstVisibleDayChanged((Calendar) first.clone(), last);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the gesture detector sees touches in this stub, so pinching does not zoom the hour
        // height as it does in the public WeekView.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollMode == SCROLL_HORIZONTAL && animationMode == SCROLL_NONE) {
            // A drag without fling settles on the nearest whole day.
            snapTo((int) Math.round(originDays));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollMode = SCROLL_NONE;
        }
        return handled || super.onTouchEvent(event);
    }

    private void snapTo(int targetDays) {
        float dayWidth = dayWidth(headerColumnWidth());
        snapTargetDays = targetDays;
        animationMode = SCROLL_HORIZONTAL;
        int startX = (int) Math.round(originDays * dayWidth);
        int endX = Math.round(targetDays * dayWidth);
        scroller.startScroll(startX, 0, endX - startX, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (animationMode == SCROLL_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            if (animationMode == SCROLL_HORIZONTAL) {
                originDays = scroller.getCurrX() / (double) dayWidth(headerColumnWidth());
            } else {
                scrollY = scroller.getCurrY();
                clampScrollY();
            }
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            if (animationMode == SCROLL_HORIZONTAL) {
                originDays = snapTargetDays;
            }
            animationMode = SCROLL_NONE;
            invalidate();
        }
    }

    /**
     * The event under (x, y), or null.
     */
    private EventRect eventAt(float x, float y) {
        float headerColumnWidth = headerColumnWidth();
        float headerHeight = headerHeight();
        List<EventRect> rects = layoutEvents(headerColumnWidth, headerHeight, dayWidth(headerColumnWidth));
        for (int i = rects.size() - 1; i >= 0; i--) {
            if (rects.get(i).rect.contains(x, y)) {
                return rects.get(i);
            }
        }
        return null;
    }

    /**
     * The date and time at (x, y), or null outside the grid.
     */
    private Calendar timeAt(float x, float y) {
        float headerColumnWidth = headerColumnWidth();
        float headerHeight = headerHeight();
        if (x < headerColumnWidth || y < headerHeight) {
            return null;
        }
        float dayWidth = dayWidth(headerColumnWidth);
        int day = (int) Math.floor(originDays + (x - headerColumnWidth) / dayWidth);
        float hours = minTime + (y - headerHeight + scrollY) / hourHeight;
        if (hours >= effectiveMaxTime()) {
            return null;
        }
        Calendar time = dayAt(day);
        time.add(Calendar.MINUTE, (int) Math.floor(hours * 60));
        return time;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            if (animationMode == SCROLL_HORIZONTAL) {
                originDays = snapTargetDays;
            }
            animationMode = SCROLL_NONE;
            scrollMode = SCROLL_NONE;
            dragStartOriginDays = originDays;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scrollMode == SCROLL_NONE) {
                scrollMode = Math.abs(distanceX) > Math.abs(distanceY) ? SCROLL_HORIZONTAL : SCROLL_VERTICAL;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            if (scrollMode == SCROLL_HORIZONTAL) {
                originDays += distanceX / dayWidth(headerColumnWidth());
            } else {
                scrollY += distanceY;
                clampScrollY();
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (scrollMode == SCROLL_HORIZONTAL) {
                // A fling turns one page of days.
                int start = (int) Math.round(dragStartOriginDays);
                // A sideways fling here always moves exactly numberOfVisibleDays days whatever its
                // speed; the public WeekView flings a distance set by the velocity and then
                // settles on the nearest day.
                snapTo(velocityX < 0 ? start + numberOfVisibleDays : start - numberOfVisibleDays);
            } else if (scrollMode == SCROLL_VERTICAL) {
                animationMode = SCROLL_VERTICAL;
                scroller.fling(0, Math.round(scrollY), 0, Math.round(-velocityY), 0, 0, 0,
                        Math.round(maxScrollY(headerHeight())));
                postInvalidateOnAnimation();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            EventRect eventRect = eventAt(e.getX(), e.getY());
            if (eventRect != null) {
                if (eventClickListener != null) {
                    eventClickListener.onEventClick(eventRect.event, new RectF(eventRect.rect));
                    performClick();
                }
                return true;
            }
            Calendar time = timeAt(e.getX(), e.getY());
            if (time != null && emptyViewClickListener != null) {
                emptyViewClickListener.onEmptyViewClicked(time);
                performClick();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            EventRect eventRect = eventAt(e.getX(), e.getY());
            if (eventRect != null) {
                if (eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(eventRect.event, new RectF(eventRect.rect));
                }
                return;
            }
            Calendar time = timeAt(e.getX(), e.getY());
            if (time != null && emptyViewLongPressListener != null) {
                emptyViewLongPressListener.onEmptyViewLongPress(time);
            }
        }
    }
}
