/*
 * Wires the export fragment's layout views into its fields and forwards clicks on the two date
 * labels, the export button and the select-all toggle to the matching fragment methods. The
 * constructor performs every lookup and listener setup, and unbind reverses them, nulling each
 * field and detaching each listener before the parent binding unbinds. Each clickable view is kept
 * in its own field so unbind can remove its listener.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProcedureBulkExportFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ProcedureBulkExportFragment target;

    /**
     * Clickable views held so unbind can clear their listeners without looking them up again.
     */
    private View view7f0901a9;
    private View view7f090420;
    private View view7f0903fb;
    private View view7f0901e5;

    /**
     * Each required lookup fails at bind time if the layout lacks the id, so the fragment's layout
     * must contain every bound id.
     */
    public ProcedureBulkExportFragment_ViewBinding(final ProcedureBulkExportFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click method; the cast checks that the view is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.from_date, "field 'textFromDate' and method 'onFromButtonClick'");
        target.textFromDate = Utils.castView(view, R.id.from_date, "field 'textFromDate'", TextView.class);
        view7f0901a9 = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession before
        // forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFromButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_date, "field 'textToDate' and method 'onToButtonClick'");
        target.textToDate = Utils.castView(view, R.id.to_date, "field 'textToDate'", TextView.class);
        view7f090420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_export, "field 'exportButton' and method 'onExportClick'");
        // The export button is kept as a plain View, so no cast is needed.
        target.exportButton = view;
        view7f0903fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExportClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_select_all, "field 'selectAllImageView' and method 'onSelectAllClick'");
        target.selectAllImageView = Utils.castView(view, R.id.image_select_all, "field 'selectAllImageView'", ToggleButton.class);
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectAllClick(clickedView);
            }
        });
        target.progressText1 = Utils.findRequiredViewAsType(source, R.id.txt_progress_text_1, "field 'progressText1'", TextView.class);
        target.progressText2 = Utils.findRequiredViewAsType(source, R.id.txt_progress_text_2, "field 'progressText2'", TextView.class);
        target.progressContainer = Utils.findRequiredView(source, R.id.exportProgress, "field 'progressContainer'");
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is cleared on the first.
        final ProcedureBulkExportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.textFromDate = null;
        target.textToDate = null;
        target.exportButton = null;
        target.selectAllImageView = null;
        target.progressText1 = null;
        target.progressText2 = null;
        target.progressContainer = null;

        // Listeners are removed so the views no longer reach the fragment after unbinding.
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f090420.setOnClickListener(null);
        view7f090420 = null;
        view7f0903fb.setOnClickListener(null);
        view7f0903fb = null;
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;

        // Parent bindings are cleared last.
        super.unbind();
    }
}
