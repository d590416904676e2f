package com.belvivia.calendar.dto;

import java.util.Locale;

/**
 * The calendar shown by the calendar screens: its id, title, the first day of the week and the
 * work hours that bound the day views.
 */
public final class CalendarDto {
    private String id;
    private String title;
    private int firstDayOfWeek;
    private int startHour;
    private int endHour;

    public CalendarDto(final String id, final String title, final int firstDayOfWeek, final int startHour, final int endHour) {
        this.id = id;
        this.title = title;
        this.firstDayOfWeek = firstDayOfWeek;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{id: \"%s\", title: \"%s\", firstDayOfWeek: %d, startHour: %d, endHour: %d}",
                id, title, firstDayOfWeek, startHour, endHour);
    }
}
