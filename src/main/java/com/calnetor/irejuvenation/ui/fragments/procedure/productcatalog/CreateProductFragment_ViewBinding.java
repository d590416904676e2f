/*
 * Assigns the form list and delete button of CreateProductFragment from the inflated view after
 * the base bindings, and fails if either id is missing or has the wrong view type. unbind clears
 * both references and then the base bindings.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class CreateProductFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private CreateProductFragment target;

  public CreateProductFragment_ViewBinding(CreateProductFragment target, View source) {
    super(target, source);
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", RecyclerView.class);
    target.deleteProductBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete_product, "field 'deleteProductBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CreateProductFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.deleteProductBtn = null;
    super.unbind();
  }
}
