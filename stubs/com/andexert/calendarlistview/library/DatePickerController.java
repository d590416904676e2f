/*
 * Stand-in for the calendarlistview fork (com.andexert.calendarlistview.library, not served on
 * Maven Central): what CalendarYearView asks of its owner and tells it.
 */
package com.andexert.calendarlistview.library;

public interface DatePickerController {
    /**
     * Last year the view offers.
     */
    int getMaxYear();

    /**
     * A day was tapped; month is 0-based, as Calendar.MONTH.
     */
    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
