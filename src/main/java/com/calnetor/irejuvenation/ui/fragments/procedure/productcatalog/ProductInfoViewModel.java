/*
 * Holds the product shown in the product info screen, its procedure type and its display flags. It
 * also keeps a bitmask that records which fields the user has changed.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;

public class ProductInfoViewModel extends ViewModel {
    ARJProcedureType procedureType;
    ARJProduct product;
    boolean previewMode = false;
    boolean readOnly;
    /**
     * One bit per field; zero means nothing has changed yet.
     */
    int modifiedFieldsMap = 0;

    public boolean isPreviewMode() {
        return previewMode;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public ARJProduct getProduct() {
        return product;
    }

    public void setParams(ARJProduct product, ARJProcedureType procedureType, boolean previewMode, boolean readOnly) {
        this.product = product;
        this.previewMode = previewMode;
        this.procedureType = procedureType;
        this.readOnly = readOnly;
    }

    public void setProduct(ARJProduct product) {
        this.product = product;
    }

    public ARJProcedureType getProcedureType() {
        return procedureType;
    }

    public void setProcedureType(ARJProcedureType procedureType) {
        this.procedureType = procedureType;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void markFieldAsModified(int modifiedField) {
        // Bits accumulate and are never removed one at a time. For example, marking 1 and then 4
        // leaves the map at 5.
        modifiedFieldsMap = modifiedFieldsMap | modifiedField;
    }

    /**
     * With a map of 5, field 4 reports true and field 2 reports false. An argument with several
     * bits reports true if any of them is set, so field ids need to be distinct powers of two.
     */
    public boolean isFieldWasModified(int field) {
        return (field & modifiedFieldsMap) != 0;
    }

    public boolean haveModifiedFields(){
        return modifiedFieldsMap != 0;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the modification mask is reset; the product and flags stay as they are.
        modifiedFieldsMap =0;
    }
}
