/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served on Maven Central): day, month
 * (1-12) and year wheels side by side; when a wheel comes to rest the listener gets the date.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelPicker dayPicker;
    private final WheelPicker monthPicker;
    private final WheelYearPicker yearPicker;
    private OnDateSelectedListener onDateSelectedListener;
    private int day;
    private int month;
    private int year;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);

        dayPicker = new WheelPicker(context);
        monthPicker = new WheelPicker(context);
        yearPicker = new WheelYearPicker(context);

        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        monthPicker.setData(months);

        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(dayPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(yearPicker, new LayoutParams(params));

        dayPicker.setOnItemSelectedListener((picker, data, position) -> {
            day = (Integer) data;
            onDateChanged();
        });
        monthPicker.setOnItemSelectedListener((picker, data, position) -> {
            month = (Integer) data;
            onDateChanged();
        });
        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
            year = (Integer) data;
            onDateChanged();
        });

        updateWheels();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setSelectedDay(int day) {
        this.day = day;
        updateWheels();
    }

    /**
     * Month 1-12.
     */
    public void setSelectedMonth(int month) {
        this.month = month;
        updateWheels();
    }

    public void setSelectedYear(int year) {
        this.year = year;
        updateWheels();
    }

    public void setCurved(boolean curved) {
        dayPicker.setCurved(curved);
        monthPicker.setCurved(curved);
        yearPicker.setCurved(curved);
    }

    public void setIndicator(boolean indicator) {
        dayPicker.setIndicator(indicator);
        monthPicker.setIndicator(indicator);
        yearPicker.setIndicator(indicator);
    }

    public void setIndicatorColor(int color) {
        dayPicker.setIndicatorColor(color);
        monthPicker.setIndicatorColor(color);
        yearPicker.setIndicatorColor(color);
    }

    public void setIndicatorSize(int size) {
        dayPicker.setIndicatorSize(size);
        monthPicker.setIndicatorSize(size);
        yearPicker.setIndicatorSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        dayPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        yearPicker.setSelectedItemTextColor(color);
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, Math.max(1, Math.min(12, month)) - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Refills the day wheel for the month shown and puts every wheel on the held date.
     */
    private void updateWheels() {
        int days = daysInMonth();
        List<Integer> dayItems = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            dayItems.add(d);
        }
        dayPicker.setData(dayItems);
        dayPicker.setSelectedItemPosition(Math.min(day, days) - 1);
        monthPicker.setSelectedItemPosition(month - 1);
        yearPicker.setSelectedYear(year);
    }

    private void onDateChanged() {
        updateWheels();
        if (onDateSelectedListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, Math.min(day, daysInMonth()));
            onDateSelectedListener.onDateSelected(this, calendar.getTime());
        }
    }
}
