/*
 * Hosts the bulk procedure export inside a navigation dialog whose first screen is the export
 * fragment; the static factory attaches an empty argument bundle.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ProcedureBulkExportDialog extends NavigationDialog {

    public static final String TAG = "ProcedureBulkExportDialog";

    public static ProcedureBulkExportDialog newInstance() {
        Bundle args = new Bundle();

        ProcedureBulkExportDialog fragment = new ProcedureBulkExportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        // Each call builds a new export fragment rather than reusing an existing one.
        return ProcedureBulkExportFragment.newInstance();
    }
}
