/*
 * Stand-in for the calendarlistview fork (com.andexert.calendarlistview.library, not served on
 * Maven Central): the adapter behind CalendarYearView, one row per year from 100 years before the
 * controller's maximum year up to it. Each row draws the year's twelve months as small month grids
 * (today marked) and reports a tapped day to the controller.
 */
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * SelectedDays and CalendarDay are empty in this stub, unlike the public calendarlistview library,
 * whose SelectedDays holds a first and a last day and whose CalendarDay holds a year, month and
 * day. This adapter also never calls controller.onDateRangeSelected; a tap only reaches
 * onDayOfMonthSelected.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> {
    private static final int YEARS_SHOWN = 101;

    /**
     * A range of chosen days; this view chooses single days only.
     */
    public static class SelectedDays<K> {
    }

    /**
     * One day of a SelectedDays range.
     */
    public static class CalendarDay {
    }

    private final Context context;
    private final DatePickerController controller;
    private final int columns;
    private final int maxYear;

    public SimpleMonthAdapter(Context context, DatePickerController controller, int columns) {
        this.context = context;
        this.controller = controller;
        this.columns = columns;
        this.maxYear = controller.getMaxYear();
    }

    private int getMinYear() {
        return maxYear - YEARS_SHOWN + 1;
    }

    int getPositionOfYear(int year) {
        return Math.max(0, Math.min(YEARS_SHOWN - 1, year - getMinYear()));
    }

    int getYearAt(int position) {
        return getMinYear() + position;
    }

    @Override
    public int getItemCount() {
        return YEARS_SHOWN;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YearView view = new YearView(context, columns, controller);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((YearView) holder.itemView).setYear(getYearAt(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One year: its number, then the months in rows of `columns`, each month with its name, the
     * weekday initials and the day numbers in week rows.
     */
    static final class YearView extends View {
        private final int columns;
        private final DatePickerController controller;
        private final Paint yearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint monthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector gestureDetector;
        private final String[] monthNames;
        private final String[] weekdayInitials = new String[7];
        private final int firstDayOfWeek;
        private final float yearTitleHeight;
        private final float monthTitleHeight;
        private final float weekdayRowHeight;
        private final float dayRowHeight;
        private final float padding;
        private int year;

        YearView(Context context, int columns, DatePickerController controller) {
            super(context);
            this.columns = columns;
            this.controller = controller;
            float scaled = context.getResources().getDisplayMetrics().scaledDensity;
            float density = context.getResources().getDisplayMetrics().density;

            yearPaint.setTextSize(22 * scaled);
            yearPaint.setTypeface(Typeface.DEFAULT_BOLD);
            yearPaint.setColor(Color.BLACK);
            monthPaint.setTextSize(14 * scaled);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);
            monthPaint.setColor(0xff333333);
            weekdayPaint.setTextSize(9 * scaled);
            weekdayPaint.setColor(0xff888888);
            weekdayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setTextSize(10 * scaled);
            dayPaint.setColor(0xff222222);
            dayPaint.setTextAlign(Paint.Align.CENTER);
            todayPaint.setColor(0xffe53935);

            padding = 8 * density;
            yearTitleHeight = yearPaint.getFontSpacing() + 2 * padding;
            monthTitleHeight = monthPaint.getFontSpacing() + padding / 2;
            weekdayRowHeight = weekdayPaint.getFontSpacing() * 1.2f;
            dayRowHeight = dayPaint.getFontSpacing() * 1.5f;

            monthNames = DateFormatSymbols.getInstance().getMonths();
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                int dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1;
                String name = weekdays[dayOfWeek];
                weekdayInitials[i] = name.isEmpty() ? "" : name.substring(0, 1);
            }

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e.getX(), e.getY());
                    return true;
                }
            });
        }

        void setYear(int year) {
            this.year = year;
            invalidate();
        }

        private int monthRows() {
            return (12 + columns - 1) / columns;
        }

        private float monthBlockHeight() {
            return monthTitleHeight + weekdayRowHeight + 6 * dayRowHeight + padding;
        }

        /**
         * The first month of the month row at this distance from the top of the view.
         */
        int getMonthAtOffset(int offset) {
            int row = (int) Math.floor(Math.max(0, offset - yearTitleHeight) / monthBlockHeight());
            return Math.min(11, Math.max(0, row) * columns);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil(yearTitleHeight + monthRows() * monthBlockHeight());
            setMeasuredDimension(width, height);
        }

        private float columnWidth() {
            return (getWidth() - 2 * padding) / columns;
        }

        /**
         * Weekday column (0-6) of the first day of month.
         */
        private int firstColumn(int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            return (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        }

        private int daysIn(int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawText(String.valueOf(year), padding, padding - yearPaint.ascent(), yearPaint);

            Calendar today = Calendar.getInstance();
            float columnWidth = columnWidth();
            float cellWidth = (columnWidth - padding) / 7f;
            for (int month = 0; month < 12; month++) {
                float left = padding + (month % columns) * columnWidth;
                float top = yearTitleHeight + (month / columns) * monthBlockHeight();
                canvas.drawText(monthNames[month], left, top - monthPaint.ascent(), monthPaint);

                float weekdayBaseline = top + monthTitleHeight - weekdayPaint.ascent();
                for (int i = 0; i < 7; i++) {
                    canvas.drawText(weekdayInitials[i], left + cellWidth * (i + 0.5f), weekdayBaseline, weekdayPaint);
                }

                int column = firstColumn(month);
                int days = daysIn(month);
                float rowTop = top + monthTitleHeight + weekdayRowHeight;
                int row = 0;
                for (int day = 1; day <= days; day++) {
                    float centerX = left + cellWidth * (column + 0.5f);
                    float centerY = rowTop + dayRowHeight * (row + 0.5f);
                    boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
                            && today.get(Calendar.DAY_OF_MONTH) == day;
                    if (isToday) {
                        canvas.drawCircle(centerX, centerY, Math.min(cellWidth, dayRowHeight) / 2f, todayPaint);
                        dayPaint.setColor(Color.WHITE);
                    } else {
                        dayPaint.setColor(0xff222222);
                    }
                    canvas.drawText(String.valueOf(day), centerX,
                            centerY - (dayPaint.ascent() + dayPaint.descent()) / 2f, dayPaint);
                    column++;
                    if (column == 7) {
                        column = 0;
                        row++;
                    }
                }
            }
        }

        /**
         * A tap on a day selects it; a tap elsewhere in a month selects its first day.
         */
        private void onTap(float x, float y) {
            if (y < yearTitleHeight || controller == null) {
                return;
            }
            float columnWidth = columnWidth();
            int monthColumn = (int) ((x - padding) / columnWidth);
            int monthRow = (int) ((y - yearTitleHeight) / monthBlockHeight());
            if (monthColumn < 0 || monthColumn >= columns) {
                return;
            }
            int month = monthRow * columns + monthColumn;
            if (month > 11) {
                return;
            }
            float left = padding + monthColumn * columnWidth;
            float top = yearTitleHeight + monthRow * monthBlockHeight();
            float cellWidth = (columnWidth - padding) / 7f;
            float daysTop = top + monthTitleHeight + weekdayRowHeight;

            int day = 1;
            if (y >= daysTop && x >= left && x < left + 7 * cellWidth) {
                int row = (int) ((y - daysTop) / dayRowHeight);
                int column = (int) ((x - left) / cellWidth);
                int candidate = row * 7 + column - firstColumn(month) + 1;
                if (candidate >= 1 && candidate <= daysIn(month)) {
                    day = candidate;
                }
            }
            performClick();
            controller.onDayOfMonthSelected(year, month, day);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }
}
