/*
 * Binds the product info fragment's RecyclerView with ButterKnife on top of the navigation-stack
 * bindings, and releases it again on unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProductInfoFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private ProductInfoFragment target;

  public ProductInfoFragment_ViewBinding(ProductInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws an IllegalStateException if the layout has no recycler_view or it is not
    // a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductInfoFragment target = this.target;
    // Calling unbind a second time fails here. The target is cleared before the parent unbinds, so
    // the parent's fields are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
