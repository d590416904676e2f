/*
 * Holds either a success value or a Throwable, built through the two factory methods.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

public class CallResult<T> {
    T success;
    Throwable error;

    public static <T> CallResult<T> successResult(T result){
        CallResult<T> callResult = new CallResult<>();
        callResult.success = result;

        return callResult;
    }

    public static <T> CallResult<T> errorResult(Throwable error){
        CallResult<T> callResult = new CallResult<>();
        callResult.error = error;

        return callResult;
    }

    public T result(){
        return success;
    }

    /**
     * Success is judged only by the absence of an error, so a success result holding null still
     * counts as success.
     */
    public boolean hasError(){
        return error != null;
    }

    public boolean isSuccess() {
        return !hasError();
    }

    public T getSuccess() {
        return success;
    }

    public Throwable getError() {
        return error;
    }
}
