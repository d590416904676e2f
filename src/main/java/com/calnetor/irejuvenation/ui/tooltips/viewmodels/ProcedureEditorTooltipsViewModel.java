/*
 * Keeps a six-key signal emitter whose enabled state is set once from
 * ToolTipsHelper.canDisplayTutorials at construction, plus two flags recording whether the
 * new-procedure and product-chosen dialogs were shown; both flags start false and last only as
 * long as the view model.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import java.util.Arrays;

public class ProcedureEditorTooltipsViewModel extends ViewModel{

    private SignalEmitter<Integer> signalEmitter = SignalEmitter.create(Arrays.asList(
            1,
            2,
            3,
            4,
            5,
            6));

    /**
     * Plain fields with no persistence, so a fresh view model starts both at false again.
     */
    private boolean showedNewProcedureDialog;
    private boolean showedProductChosenDialog;

    public ProcedureEditorTooltipsViewModel()
    {
        // Read once here; later changes to canDisplayTutorials do not reach this emitter through
        // this class.
        signalEmitter.setEnabled(ToolTipsHelper.canDisplayTutorials());
        showedNewProcedureDialog = false;
        showedProductChosenDialog = false;
    }

    public SignalEmitter<Integer> getMenuTooltipsEmitter() {
        return signalEmitter;
    }

    public boolean isShowedNewProcedureDialog() {
        return showedNewProcedureDialog;
    }

    public void setShowedNewProcedureDialog(boolean showedNewProcedureDialog) {
        this.showedNewProcedureDialog = showedNewProcedureDialog;
    }

    public boolean isShowedProductChosenDialog() {
        return showedProductChosenDialog;
    }

    public void setShowedProductChosenDialog(boolean showedProductChosenDialog) {
        this.showedProductChosenDialog = showedProductChosenDialog;
    }
}
