/*
 * Holds a three-key signal emitter and exposes the shared tutorial-finished-dialog flag from
 * ToolTipsHelper; finishTutorials clears that flag and then turns tooltips off globally.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import java.util.Arrays;

public class ProcedureAndConsultationListTooltipsViewModel extends ViewModel {

    private SignalEmitter<Integer> signalEmitter =
            SignalEmitter.create(Arrays.asList(1,
                    2, 3));

    public SignalEmitter<Integer> getMenuTooltipsEmitter() {
        return signalEmitter;
    }

    /**
     * Returns the static live data itself, so observers here watch the same flag any other code
     * writes.
     */
    public LiveData<Boolean> getTutorialFinishedDialogNeeded()
    {
        return ToolTipsHelper.tutorialFinishedDialogNeededLive;
    }

    public void finishTutorials()
    {
        ToolTipsHelper.tutorialFinishedDialogNeededLive.setValue(false);
        ToolTipsHelper.setToolTipsEnable(false);
    }
}
