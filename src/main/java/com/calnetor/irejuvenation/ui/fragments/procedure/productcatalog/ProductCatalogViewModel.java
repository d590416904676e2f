/*
 * Shares the procedure that the product catalog screens work on. It exposes the products in that
 * procedure and two event channels that report products added to or removed from it.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.utils.SingleLiveEvent;

import java.util.List;

public class ProductCatalogViewModel extends ViewModel {
    ARJProcedure procedure;
    /**
     * Typed as MutableLiveData but built as a SingleLiveEvent, just like addedProductToProcedure
     * below.
     */
    MutableLiveData<ARJProduct> removedProductFromProcedure = new SingleLiveEvent<>();

    public MutableLiveData<ARJProduct> getRemovedProductFromProcedure() {
        return removedProductFromProcedure;
    }

    MutableLiveData<ARJProduct> addedProductToProcedure = new SingleLiveEvent<>();

    public MutableLiveData<ARJProduct> getAddedProductToProcedure() {
        return addedProductToProcedure;
    }

    /**
     * Passes true to getProductsInProcedure. This and getProcedureType need setProcedure to have
     * been called, because procedure starts as null.
     */
    public List<ARJProductInProcedure> getProductInProcedures(){
        return procedure.getProductsInProcedure(true);
    }

    public ARJProcedureType getProcedureType(){
        return procedure.getProcedureType();
    }
    public ARJProcedure getProcedure() {
        return procedure;
    }

    public void setProcedure(ARJProcedure procedure) {
        this.procedure = procedure;
    }
}
