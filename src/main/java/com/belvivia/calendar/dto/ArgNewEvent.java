/*
 * Pairs a calendar with a point in time as one argument value. Both fields are set only in the
 * constructor, exposed through getters and printed by toString.
 */
package com.belvivia.calendar.dto;

import java.util.Date;

public class ArgNewEvent {
    private CalendarDto calendar;
    private Date time;

    public ArgNewEvent(CalendarDto calendar, Date time) {
        this.calendar = calendar;
        this.time = time;
    }

    public CalendarDto getCalendar() {
        return calendar;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "{time: " + time + ", calendar" + calendar + "}";
    }
}
