/*
 * LiveData whose value is a Result holding either a success value or an exception. Every post
 * method goes through postValue, so it can be called from background threads. If several values
 * are posted before the main thread dispatches, only the latest one is delivered.
 */
package com.calnetor.irejuvenation.utils;

import androidx.lifecycle.MutableLiveData;

public class ResultCallbackLiveData extends MutableLiveData<ResultCallbackLiveData.Result> {

    static public class Result {
        Object result;
        Exception error;

        public Result(Object result) {
            this.result = result;
        }

        public Result(Exception error) {
            this.error = error;
        }

        /**
         * The parameter is typed Object, so this always calls the Object constructor; even an
         * Exception passed here becomes a success value.
         */
        public static Result createSuccessResult(Object  result){
            return new Result(result);
        }
        public Object getSuccessValue(){
            return result;
        }
        public static Result createErrorResult(Exception error){
            return new Result(error);
        }

        /**
         * Success means no error was stored, so a success carrying null, as postSuccess() sends,
         * still counts as success.
         */
        public boolean isSuccess(){
            return null == error;
        }
        public boolean hasError(){
            return !isSuccess();
        }
        public Exception getError() {
            return error;
        }
    }

    public void postSuccess(){
        postSuccess(null);
    }
    public void postSuccess(Object value){
        postValue(Result.createSuccessResult(value));
    }
    public void postError(Exception error){
        postValue(Result.createErrorResult(error));
    }

    public void postUnknownError(){
        this.postError(new Exception("Unknown error"));
    }
}
