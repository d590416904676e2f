/*
 * Stand-in for the WeekView fork (com.alamkanak.weekview, not served on Maven Central): one event
 * shown by WeekView, from its start to its end time, in its colour.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {
    private final long id;
    private final String name;
    private final Calendar startTime;
    private final Calendar endTime;
    private int color;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
