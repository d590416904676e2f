package com.external.appointment.viewstates;

import androidx.lifecycle.MutableLiveData;

/**
 * Common part of the view states: the last error, observable like the fields.
 */
public abstract class BaseViewState {
    private MutableLiveData<Throwable> error = new MutableLiveData<>();

    public MutableLiveData<Throwable> getError() {
        return error;
    }
}
