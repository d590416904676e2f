/*
 * Starts work for an argument, reporting a result or a Throwable through callbacks.
 */
package com.belvivia.calendar.contracts;

public interface Requester<A, R> {
    void request(final A arg, final Callback<R> onSuccess,
                 final Callback<Throwable> onError);
}
