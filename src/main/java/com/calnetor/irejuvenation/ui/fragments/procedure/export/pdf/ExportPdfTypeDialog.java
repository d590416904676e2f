/*
 * A two-option export picker built on BaseOptionDialog, offering the e-mail option first and the
 * print option second under an export title, with setCancelableOutside given false.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.dialog.BaseOptionDialog;

import java.util.ArrayList;

public class ExportPdfTypeDialog extends BaseOptionDialog {

    public static final String TAG = "ExportPdfTypeDialog";

    /**
     * These values are the positions of the options as onViewCreated adds them (e-mail at 0, print
     * at 1), so reordering that list changes what each constant stands for.
     */
    public static final int EXPORT_TO_EMAIL = 0;
    public static final int EXPORT_TO_PRINT = 1;

    public ExportPdfTypeDialog() {
    }

    public static ExportPdfTypeDialog newInstance() {
        return new ExportPdfTypeDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.by_email));
        options.add(getString(R.string.Print));

        this.setTitle(getString(R.string.export_pdf));
        this.setContents(options);
        this.setCancelableOutside(false);
    }
}
