/*
 * Takes arguments and reports the outcome through a result or error callback.
 */
package com.external.appointment.contracts;

public interface Requester<Args, Result> {

    void request(Args args, Callback<Result> callback, Callback<Throwable> error);
}
