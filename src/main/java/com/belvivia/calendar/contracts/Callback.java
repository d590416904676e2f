/*
 * Receives one result of type T, as a success or error handler.
 */
package com.belvivia.calendar.contracts;

public interface Callback<T> {
    void call(final T result);
}
