/*
 * Generic checked exception for something not found, with an optional message.
 */
package com.belvivia.calendar.exceptions;

public class NotFoundException extends Exception {

    public NotFoundException() {
    }

    public NotFoundException(String message) {
        super(message);
    }
}
