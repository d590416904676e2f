/*
 * Callback that receives the index of the chosen procedure, as ProcedureTypeDialog forwards it.
 */
package com.calnetor.irejuvenation.ui.dialog;

public interface OnProcedureTypeDialogListener {
    void onProcedureClicked(int position);
}
