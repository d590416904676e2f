/*
 * Checked exception for a missing calendar, with an optional message.
 */
package com.belvivia.calendar.exceptions;

public class CalendarNotFoundException extends Exception {

    public CalendarNotFoundException() {
    }

    public CalendarNotFoundException(String message) {
        super(message);
    }
}
