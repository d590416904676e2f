/*
 * Holds a two-key signal emitter and, while tooltips are enabled, sets
 * ToolTipsHelper.tutorialProfileFinishedLive to false when constructed and to true when onCleared
 * runs.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import java.util.Arrays;

public class ProfessionalProfileTooltipsViewModel extends ViewModel {

    private SignalEmitter<Integer> signalEmitter =
            SignalEmitter.create(Arrays.asList(1, 2));

    public ProfessionalProfileTooltipsViewModel()
    {
        setTutorialProfileFinished(false);
    }

    public SignalEmitter<Integer> getSignalEmitter() {
        return signalEmitter;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        setTutorialProfileFinished(true);
    }

    private void setTutorialProfileFinished(boolean value)
    {
        // Checked at each write, so disabling tooltips in between leaves the flag at false.
        if(ToolTipsHelper.isToolTipsEnabled())
            ToolTipsHelper.tutorialProfileFinishedLive.setValue(value);
    }

}
