/*
 * Keeps a signal emitter seeded with keys 1 and 2, and resetEmitter passes that same key list to
 * the emitter's resetKeys.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;

import java.util.Arrays;
import java.util.List;

public class PatientListTooltipsViewModel extends ViewModel {

    /**
     * Kept as a field so the starting keys and the reset keys are one list.
     */
    private final List<Integer> initKeys = Arrays.asList(1, 2);

    private SignalEmitter<Integer> signalEmitter = SignalEmitter.create(initKeys);

    public SignalEmitter<Integer> getSignalEmitter() {
        return signalEmitter;
    }

    public void resetEmitter(){
        signalEmitter.resetKeys(initKeys);
    }

}
