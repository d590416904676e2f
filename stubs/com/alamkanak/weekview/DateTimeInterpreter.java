/*
 * Stand-in for the WeekView fork (com.alamkanak.weekview, not served on Maven Central; the served
 * 1.2.6 lacks the two-argument interpretTime): turns a day and an hour into header and time-column
 * labels.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public interface DateTimeInterpreter {
    /**
     * Day-header label; a '\n' starts a new line.
     */
    String interpretDate(Calendar date);

    /**
     * Time-column label for hour:minutes.
     */
    String interpretTime(int hour, int minutes);
}
