/*
 * Bundles a calendar with a year and a month into one argument object. The fields are set only
 * through the constructor and read through getters, so a single value can carry all three;
 * toString renders them as brace-delimited text.
 */
package com.belvivia.calendar.dto;

public class ArgEventsGetter {
    private CalendarDto calendar;
    private int year;
    private int month;

    public ArgEventsGetter(CalendarDto calendar, int year, int month) {
        this.calendar = calendar;
        this.year = year;
        this.month = month;
    }

    public CalendarDto getCalendar() {
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public String toString() {
        return "{year: " + year + ", month: " + month + ", calendar: " + calendar + "}";
    }
}
