/*
 * Holds one calendar event: an id, a title, start and end times, a color int and an all-day flag,
 * all fixed at construction. A numeric local id is the only settable field and defaults to 0.
 * createNewEventDto builds a blank event for a time span, with an empty id and title, color 0 and
 * all-day off.
 */
package com.belvivia.calendar.dto;

import java.util.Date;
import java.util.Locale;

public final class EventDto {
    private long localId;
    private String id;
    private String title;
    private Date start;
    private Date end;
    private int color;
    private boolean allDay;

    public EventDto(final String id, final String title, final Date start, final Date end, final int color, final boolean allDay) {
        this.id = id;
        this.title = title;
        this.start = start;
        this.end = end;
        this.color = color;
        this.allDay = allDay;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public int getColor() {
        return color;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(final long localId) {
        this.localId = localId;
    }

    public static EventDto createNewEventDto(final Date start, final Date end) {
        return new EventDto("", "", start, end, 0, false);
    }

    @Override
    public String toString() {
        // Each %t conversion uses one argument, so start and end are passed five times each, once
        // for every date field. %h prints the hex of the color's hash code, which for an Integer
        // is the value itself; for example, 255 prints as ff.
        return String.format(Locale.getDefault(),
                "{localId: %d, id: \"%s\", color: %h, allDay: %b, title: \"%s\", start: \"%tY-%tm-%tdT%tH:%tM\", end: \"%tY-%tm-%tdT%tH:%tM\"}",
                localId, id, color, allDay, title,
                start, start, start, start, start, end, end, end, end, end);
    }
}
