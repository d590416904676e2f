/*
 * Option dialog that offers PDF or image export, pinned near the top-right corner of the screen.
 * The values 0 and 1 of the EXPORT_TYPE constants line up with the order in which the two options
 * are added. The window is positioned before the base class sets up the view, and the option list,
 * empty title and message, and outside-touch rule are set after it.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.dialog.BaseOptionDialog;
import com.calnetor.irejuvenation.utils.SizeUtils;

import java.util.ArrayList;

public class ProcedureExportTypeDialog extends BaseOptionDialog {

    public static final String TAG = "ProcedureExportTypeDialog";
    public static final int EXPORT_TYPE_PDF = 0;
    public static final int EXPORT_TYPE_IMAGE = 1;

    public static ProcedureExportTypeDialog newInstance() {
        return new ProcedureExportTypeDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Context context = getContext();
        // Window placement is skipped when the dialog, context or window is missing, for example
        // before the dialog is attached.
        if (dialog != null && context != null && dialog.getWindow() != null) {
            // With END|TOP gravity, x and y count inward from the right and top edges, so the
            // dialog sits 8dp from the right and 70dp down.
            dialog.getWindow().setGravity(Gravity.END | Gravity.TOP);
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.y = SizeUtils.dpToPx(context, 70);
            windowParams.x = SizeUtils.dpToPx(context, 8);
        }

        super.onViewCreated(view, savedInstanceState);

        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.pdf_export));
        data.add(getString(R.string.image_export));
        // Title and message are cleared so that only the two options show.
        setTitle(null);
        setMessage(null);
        setContents(data);
        // Touching outside the dialog does not dismiss it, so the user has to choose an option.
        setCancelableOutside(false);
    }
}
