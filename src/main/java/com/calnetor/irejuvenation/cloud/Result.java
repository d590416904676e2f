package com.calnetor.irejuvenation.cloud;

/**
 * Outcome of a cloud request: either the value or the exception that stopped it.
 */
public class Result<T> {

    private final T result;
    private final Exception error;

    private Result(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Result<T> createSuccessResult(T result) {
        return new Result<>(result, null);
    }

    public static <T> Result<T> createErrorResult(Exception error) {
        return new Result<>(null, error);
    }

    /**
     * Success means no error; a success may still carry a null value.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
