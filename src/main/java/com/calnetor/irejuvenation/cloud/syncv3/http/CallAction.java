/*
 * Runs a blocking execute() off the caller's thread and delivers its value or its thrown error as
 * a CallResult through LiveData.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class CallAction<T> {
    /**
     * The executor is static and single-threaded, so every action started through resultLiveData()
     * shares one thread and runs strictly in submission order.
     */
    static Executor executor = Executors.newSingleThreadExecutor();
    public abstract T execute() throws Throwable;

    public LiveData<CallResult<T>> resultLiveData() {
        return resultLiveData(executor);
    }

    /**
     * Each call runs execute() again and returns a new LiveData. Any Throwable is caught and
     * turned into an error result, and postValue delivers the result to observers on the main
     * thread.
     */
    public LiveData<CallResult<T>> resultLiveData(Executor executor) {
        MutableLiveData<CallResult<T>> callResultMutableLiveData = new MutableLiveData<>();
        executor.execute(() -> {
            CallResult<T> result;

            try {
                result = CallResult.successResult(execute());
            }catch (Throwable error){
                result = CallResult.errorResult(error);
                error.printStackTrace();
            }
            callResultMutableLiveData.postValue(result);
        });

        return callResultMutableLiveData;
    }
}
