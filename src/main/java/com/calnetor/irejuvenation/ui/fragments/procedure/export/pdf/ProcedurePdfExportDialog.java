/*
 * A NavigationDialog whose root screen is a ProcedurePDFExportFragment. newInstance stores the
 * optional id under "EXTRA_PATIENT_ID", and getRootFragment passes that same arguments bundle to
 * the fragment it creates.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ProcedurePdfExportDialog extends NavigationDialog {

    public enum ExportType {
        ProcedureExportType,
        ProcedureBulkExportType
    }

    public static ProcedurePdfExportDialog newInstance(ExportType type, @Nullable String extraId) {
        Bundle args = new Bundle();
        // extraId may be null, and it is stored as is.
        args.putString("EXTRA_PATIENT_ID", extraId);
        ProcedurePdfExportDialog fragment = new ProcedurePdfExportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        ProcedurePDFExportFragment pdfExportFragment = new ProcedurePDFExportFragment();
        // The fragment receives this dialog's own Bundle object rather than a copy, so both read
        // the same "EXTRA_PATIENT_ID" entry.
        pdfExportFragment.setArguments(getArguments());
        return pdfExportFragment;
    }
}
