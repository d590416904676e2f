/*
 * Option dialog with a fixed list of three procedures that it fills in after the base class has
 * set up the views. It is built without arguments, so the base onViewCreated ends with empty
 * options and the setters here supply all the content. The base listener is replaced with one that
 * forwards taps to the separate procedure listener.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;

import java.util.ArrayList;

@Deprecated
public class ProcedureTypeDialog extends BaseOptionDialog {
    public static final String TAG = "procedure_type_dialog";

    /**
     * Separate from the base class listener. It must be set before the user taps a row, because
     * the forwarding lambda dereferences it without a null check.
     */
    private OnProcedureTypeDialogListener listener;

    public static ProcedureTypeDialog newInstance() {
        return new ProcedureTypeDialog();
    }

    public void setProcedureListener(OnProcedureTypeDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> contents = new ArrayList<>();
        contents.add(getString(R.string.aesthetic_injection));
        contents.add(getString(R.string.icon_laser));
        contents.add(getString(R.string.consultation));
        setTitle(getString(R.string.procedure_type));
        setMessage(getString(R.string.choose_the_procedure_you_want));
        setContents(contents);
        setCancelableOutside(false);
        // The positions follow the order the rows were added above: 0 is injection, 1 is laser, 2
        // is consultation.
        setListener(position -> listener.onProcedureClicked(position));
    }
}
