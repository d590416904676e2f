/*
 * Holds a signal emitter with the single key 1 and drives the shared consents-tutorial flag in
 * ToolTipsHelper: construction writes false and onCleared writes true, each only while tooltips
 * are enabled.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import java.util.Arrays;

public class ConsentsTooltipsViewModel extends ViewModel {

    private SignalEmitter<Integer> signalEmitter = SignalEmitter.create(Arrays.asList(1));

    public ConsentsTooltipsViewModel()
    {
        setTutorialFinished(false);
    }

    public SignalEmitter<Integer> getSignalEmitter() {
        return signalEmitter;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        setTutorialFinished(true);
    }

    private void setTutorialFinished(boolean value)
    {
        // The check runs on each call, so if tooltips are disabled before clearing, the flag keeps
        // the false written at construction.
        if(ToolTipsHelper.isToolTipsEnabled())
            ToolTipsHelper.tutorialPatientConsentsFinishedLive.setValue(value);
    }
}
