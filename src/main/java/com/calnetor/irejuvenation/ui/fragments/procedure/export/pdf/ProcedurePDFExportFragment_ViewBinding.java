/*
 * Connects ProcedurePDFExportFragment's annotated fields to views found in the source view through
 * ButterKnife helpers. It sends clicks on the select-all button to onSelectAllClick. The base
 * binding is set up first in the constructor and torn down last in unbind, and each required
 * lookup fails if the view is missing.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProcedurePDFExportFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ProcedurePDFExportFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View view7f090375;


    @UiThread
    public ProcedurePDFExportFragment_ViewBinding(final ProcedurePDFExportFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllButton' and method 'onSelectAllClick'");
        target.selectAllButton = Utils.castView(view, R.id.select_all, "field 'selectAllButton'", TextView.class);
        view7f090375 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap runs onSelectAllClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        target.progressText1 = Utils.findRequiredViewAsType(source, R.id.txt_progress_text_1, "field 'progressText1'", TextView.class);
        target.progressText2 = Utils.findRequiredViewAsType(source, R.id.txt_progress_text_2, "field 'progressText2'", TextView.class);
        target.progressContainer = Utils.findRequiredView(source, R.id.exportProgress, "field 'progressContainer'");
    }

    @Override
    public void unbind() {
        ProcedurePDFExportFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectAllButton = null;
        target.recyclerView = null;

        target.progressText1 = null;
        target.progressText2 = null;
        target.progressContainer = null;


        // Removing the listener drops the view's reference to the fragment through the anonymous
        // click handler.
        view7f090375.setOnClickListener(null);
        view7f090375 = null;

        super.unbind();
    }
}
