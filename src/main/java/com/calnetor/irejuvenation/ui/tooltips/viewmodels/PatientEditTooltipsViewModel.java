/*
 * Holds a two-key signal emitter and reports to ToolTipsHelper.newPatientCreatedLive, writing true
 * from onCleared only when setNewPatient(true) was called and tooltips are enabled.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import java.util.Arrays;

public class PatientEditTooltipsViewModel extends ViewModel {

    /**
     * Still false when the constructor runs, so the constructor's write of false never reaches the
     * live flag; only onCleared can write, after setNewPatient has changed this.
     */
    private boolean isNewPatient = false;
    private SignalEmitter<Integer> signalEmitter = SignalEmitter.create(Arrays.asList(1, 2));

    public PatientEditTooltipsViewModel()
    {
        setTutorialFinished(false);
    }

    public SignalEmitter<Integer> getSignalEmitter() {
        return signalEmitter;
    }

    public void setNewPatient(boolean newPatient) {
        isNewPatient = newPatient;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        setTutorialFinished(true);
    }

    private void setTutorialFinished(boolean value)
    {
        if(isNewPatient && ToolTipsHelper.isToolTipsEnabled())
            ToolTipsHelper.newPatientCreatedLive.setValue(value);
    }
}
