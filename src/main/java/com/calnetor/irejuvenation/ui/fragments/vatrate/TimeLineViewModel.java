/*
 * Activity-scoped holder that TimeLineInputDialog writes (productId, minutes) pairs into directly,
 * with a read-only LiveData view for observers.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TimeLineViewModel extends ViewModel {

    /**
     * Package-private so the dialog in this package can call setValue.
     */
    MutableLiveData<Pair<String,Integer>> mTimeChangeLiveData = new MutableLiveData<>();

    public LiveData<Pair<String, Integer>> getValueUpdateLiveData() {
        return mTimeChangeLiveData;
    }
}
