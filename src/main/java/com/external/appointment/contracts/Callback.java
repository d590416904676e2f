/*
 * One-method callback; Requester uses it for both results and errors.
 */
package com.external.appointment.contracts;

public interface Callback<T> {

    void call(T result);
}
