/*
 * Connects the views of one procedure row to an ItemViewHolder. The constructor finds each view in
 * the inflated row by resource ID and assigns it to the holder field of the same name. unbind()
 * clears every one of those fields so the holder no longer references the row, and it can succeed
 * only once per binding.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class AdvancedSearchAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdvancedSearchAdapter.ItemViewHolder target;

  public AdvancedSearchAdapter$ItemViewHolder_ViewBinding(
      AdvancedSearchAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of the wrong class throws, and the string
    // names the field in that error.
    target.procedureNameTitle = Utils.findRequiredViewAsType(source, R.id.procedure_name_title, "field 'procedureNameTitle'", TextView.class);
    target.procedureName = Utils.findRequiredViewAsType(source, R.id.procedure_name, "field 'procedureName'", TextView.class);
    target.dateOfProcedureTitle = Utils.findRequiredViewAsType(source, R.id.date_of_procedure_title, "field 'dateOfProcedureTitle'", TextView.class);
    target.dateOfProcedure = Utils.findRequiredViewAsType(source, R.id.date_of_procedure, "field 'dateOfProcedure'", TextView.class);
    target.usedProductTitle = Utils.findRequiredViewAsType(source, R.id.used_product_title, "field 'usedProductTitle'", TextView.class);
    target.usedProduct = Utils.findRequiredViewAsType(source, R.id.used_product, "field 'usedProduct'", TextView.class);
    target.injectedQuantityTitle = Utils.findRequiredViewAsType(source, R.id.injected_quantity_title, "field 'injectedQuantityTitle'", TextView.class);
    target.injectedQuantity = Utils.findRequiredViewAsType(source, R.id.injected_quantity, "field 'injectedQuantity'", TextView.class);
    target.lotNumberTitle = Utils.findRequiredViewAsType(source, R.id.lot_number_title, "field 'lotNumberTitle'", TextView.class);
    // The lotNumber field reads the edit_botox_delution ID, the same ID as its @BindView on the
    // holder. Renaming the ID in the layout means changing both places.
    target.lotNumber = Utils.findRequiredViewAsType(source, R.id.edit_botox_delution, "field 'lotNumber'", TextView.class);
    target.expDateTitle = Utils.findRequiredViewAsType(source, R.id.exp_date_title, "field 'expDateTitle'", TextView.class);
    target.expDate = Utils.findRequiredViewAsType(source, R.id.exp_date, "field 'expDate'", TextView.class);
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.other_title, "field 'otherTitle'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    // line is looked up without a type check because the holder stores it as a plain View; the
    // adapter only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    AdvancedSearchAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind() hits the exception above.
    this.target = null;

    target.procedureNameTitle = null;
    target.procedureName = null;
    target.dateOfProcedureTitle = null;
    target.dateOfProcedure = null;
    target.usedProductTitle = null;
    target.usedProduct = null;
    target.injectedQuantityTitle = null;
    target.injectedQuantity = null;
    target.lotNumberTitle = null;
    target.lotNumber = null;
    target.expDateTitle = null;
    target.expDate = null;
    target.otherTitle = null;
    target.other = null;
    target.line = null;
  }
}
