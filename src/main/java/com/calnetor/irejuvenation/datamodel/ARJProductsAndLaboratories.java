/*
 * Bundles the product and laboratory lists into one cloud-synchronized document. Its identifier is
 * its storage path, and its body is the JSON that CloudEncoder produces for both lists together.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.List;

public class ARJProductsAndLaboratories extends ARJModelObject implements CloudSynchronizable {

    private List<ARJProduct> products;

    private  List<ARJLaboratory> laboratories;

    public List<ARJProduct> getProducts() {
        return products;
    }

    public void setProducts(List<ARJProduct> products) {
        this.products = products;
    }

    public List<ARJLaboratory> getLaboratories() {
        return laboratories;
    }

    public void setLaboratories(List<ARJLaboratory> laboratories) {
        this.laboratories = laboratories;
    }

    /**
     * Using the path as the identifier keeps the sync key and the storage location in step.
     */
    @Override
    public String cloudIdentifier() {
        return path();
    }

    @Override
    public String path() {
        return  StorageUtils.getProductAndLaboratoryDataPath();
    }

    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override
    public String type() {
        return "ARJProducts";
    }
}
