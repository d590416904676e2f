/*
 * Pairs a calendar with a text value as one argument. Both fields are set only in the constructor,
 * exposed through getters and printed by toString.
 */
package com.belvivia.calendar.dto;

public class ArgSearchEvent {
    private CalendarDto calendar;
    private String value;

    public ArgSearchEvent(CalendarDto calendar, String value) {
        this.calendar = calendar;
        this.value = value;
    }

    public CalendarDto getCalendar() {
        return calendar;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "{time: " + value + ", calendar" + calendar + "}";
    }
}
