/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served on Maven Central): a wheel of
 * the years from yearStart to yearEnd; the listener gets the year as an Integer.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {
    private int yearStart = 1900;
    private int yearEnd = Calendar.getInstance().get(Calendar.YEAR) + 100;
    private int selectedYear = Calendar.getInstance().get(Calendar.YEAR);

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateYears();
    }

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
        updateYears();
    }

    public void setYearEnd(int yearEnd) {
        this.yearEnd = yearEnd;
        updateYears();
    }

    public void setSelectedYear(int year) {
        selectedYear = year;
        setSelectedItemPosition(year - yearStart);
    }

    private void updateYears() {
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= yearEnd; year++) {
            years.add(year);
        }
        setData(years);
        // The chosen year stays chosen when it is still in range.
        setSelectedItemPosition(selectedYear - yearStart);
    }

    @Override
    protected void onItemSettled(int position) {
        selectedYear = yearStart + position;
        super.onItemSettled(position);
    }
}
