/*
 * Pairs two LiveData holders: initial carries the starting value of type T and reviewed carries
 * the edited value of type H, which getValue reads and clearValue sets to null.
 */
package com.calnetor.irejuvenation.ui.model;

import androidx.lifecycle.MutableLiveData;

public class ReviewParameter<T,H> {
    public MutableLiveData<T> initial = new MutableLiveData<>();
    public MutableLiveData<H> reviewed = new MutableLiveData<>();

    public void setInitial(T value) {
        initial.setValue(value);
    }

    public void setValue(H value) {
        reviewed.setValue(value);
    }

    public void clearValue() {
        setValue(null);
    }

    public H getValue() {
        return reviewed.getValue();
    }


}
