/*
 * Holds a patient id string in LiveData that observers sharing this ViewModel can watch.
 */
package com.calnetor.irejuvenation.ui.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {

    public MutableLiveData<String> getManagedPatientModel() {
        return addedPatientId;
    }

    MutableLiveData<String> addedPatientId = new MutableLiveData<>();
}
