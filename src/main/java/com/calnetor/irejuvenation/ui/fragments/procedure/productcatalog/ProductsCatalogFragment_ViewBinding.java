/*
 * Connects ProductsCatalogFragment's recyclerView and productSearchView fields to views in the
 * inflated layout, and clears them again on unbind. The superclass binding handles the fields that
 * the parent fragment declares.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProductsCatalogFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ProductsCatalogFragment target;

    public ProductsCatalogFragment_ViewBinding(ProductsCatalogFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so both ids must exist in the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.productSearchView = Utils.findRequiredViewAsType(source, R.id.product_search_view, "field 'productSearchView'", CustomSearchView.class);
    }

    @Override
    public void unbind() {
        ProductsCatalogFragment target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.productSearchView = null;

        // This class clears its own fields before the parent clears its fields.
        super.unbind();
    }
}
