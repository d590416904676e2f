/*
 * Binds five fields of ProcedureAndConsultationListFragment to views in source: the no-procedures
 * hint layout, the RecyclerView and three tooltip pointer views. Binding fails with an exception
 * if a required id is missing or the view has the wrong type. unbind sets all five fields to null
 * so the fragment keeps no references to the released views. A second unbind throws
 * IllegalStateException, because target is cleared on the first call.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class ProcedureAndConsultationListFragment_ViewBinding implements Unbinder {
  private ProcedureAndConsultationListFragment target;

  public ProcedureAndConsultationListFragment_ViewBinding(ProcedureAndConsultationListFragment target,
      View source) {
    this.target = target;

    target.hintNoProceduresLayout = Utils.findRequiredView(source, R.id.no_procedures_hint_layout, "field 'hintNoProceduresLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tooltipPointerAddProcedureView = Utils.findRequiredView(source, R.id.tooltipPointerAddProcedureView, "field 'tooltipPointerAddProcedureView'");
    target.tooltipPointerComparisonView = Utils.findRequiredView(source, R.id.tooltipPointerComparisonView, "field 'tooltipPointerComparisonView'");
    target.tooltipPointerExportView = Utils.findRequiredView(source, R.id.tooltipPointerExportView, "field 'tooltipPointerExportView'");
  }

  @Override
  public void unbind() {
    ProcedureAndConsultationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintNoProceduresLayout = null;
    target.recyclerView = null;
    target.tooltipPointerAddProcedureView = null;
    target.tooltipPointerComparisonView = null;
    target.tooltipPointerExportView = null;
  }
}
