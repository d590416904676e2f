/*
 * Wraps one product used in a procedure and works out what is shown and billed for it: display
 * name, quantity, price, VAT rate and lot number. Each getter prefers a manual edit stored on the
 * product over the stored value. The setters write those manual-edit fields on the product rather
 * than on this object. Every method dereferences the product, so it must be set before any getter
 * or setter is called. The price getters depend on getQuantityInjected, and filler prices round up
 * to whole syringes.
 */
package com.calnetor.irejuvenation.datamodel;

import android.text.TextUtils;

import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ARJProductInProcedure extends ARJModelObject {
    private ARJProduct product;
    private int injectionsCount = 0;
    @SerializedName("otherQuantity")
    double otherQuantity;
    /**
     * Fallback quantity, used when the product carries no non-zero manual quantity.
     */
    BigDecimal quantityInjected = BigDecimal.ZERO;


    public ARJProduct getProduct() {
        return product;
    }

    public void setProduct(ARJProduct product) {
        this.product = product;
    }

    public int getInjectionsCount() {
        return injectionsCount;
    }

    /**
     * For RPM products the name gets comma-separated parts: wavelength with "hpm" (microneedling
     * only), treatment info, then the formatted volume with "mm" (microneedling only). For
     * example, name "X", wavelength "12", empty treatment info and a formatter result of "0.5"
     * give "X, 12hpm, 0.5mm".
     */
    public String getName() {
        if (product.isRPMProduct()) {
            String name = product.getName();
            String volume = FormatterUtils.formatProductQuantityLong(otherQuantity, product,false);
            String treatmentOption = product.getTreatmentInfo();
            String waveLength = "";
            if (product.getType() == ARJProductType.ARJProductTypeMicroneedling) {
                if (!TextUtils.isEmpty(product.getWaveLength())) {
                    waveLength = product.getWaveLength() + "hpm";
                }
            }
            if (!TextUtils.isEmpty(waveLength)) {
                name += ", " + waveLength;
            }
            if (!TextUtils.isEmpty(treatmentOption)) {
                name += ", " + treatmentOption;
            }
            if (!TextUtils.isEmpty(volume)) {
                name += ", " + volume;
                if (product.getType() == ARJProductType.ARJProductTypeMicroneedling) {
                    name += "mm";
                }
            }
            return name;
        } else return product.getName();
    }

    public void setInjectionsCount(int injectionsCount) {
        this.injectionsCount = injectionsCount;
    }

    /**
     * A manual quantity wins only when Utils.hasNotZeroValue accepts it, so setting 0 through
     * setQuantityInjected falls back to quantityInjected.
     */
    public double getQuantityInjected() {
        if (Utils.hasNotZeroValue(product.getManualEditedQuantity())) {
            return product.getManualEditedQuantity();
        }
        if (quantityInjected != null) {
            return quantityInjected.doubleValue();
        }
        return 0;
    }
    /**
     * Resolves the quantity in exactly the same order as getQuantityInjected.
     */
    public double getCurrentQuantity() {
        if (Utils.hasNotZeroValue(product.getManualEditedQuantity())) {
            return product.getManualEditedQuantity();
        }
        if (quantityInjected != null) {
            return quantityInjected.doubleValue();
        }
        return 0;
    }

    /**
     * Order: manual price, then the syringe-based value for fillers, then unit price times
     * quantity. For example, a unit price of 4 and a quantity of 2.5 give 10. A missing unit price
     * yields 0.
     */
    public double getCurrentVolumePrice() {
        double value = 0;
        if (Utils.hasNotZeroValue(product.getManualEditedPrice())) {
            return product.getManualEditedPrice();
        } else if (product.getType() == ARJProductType.ARJProductTypeFiller) {
            value = getCurrentSyringesValue();
        } else if (getQuantityInjected()>0){
            BigDecimal sellingPricePerUnit = product.getSellingPricePerUnit();
            if (sellingPricePerUnit == null)  sellingPricePerUnit = BigDecimal.ZERO;
            value = Math.abs(sellingPricePerUnit.doubleValue() * getQuantityInjected());
        }
        return value;
    }

    /**
     * Charges whole syringes. A quantity of 2.5 with a syringe size of 1 gives ceil(2.5) = 3
     * syringes, and at a price of 100 that is 300. A null or zero syringe size counts as 1.
     */
    public double getCurrentSyringesValue() {
        double value = 0;
        if (Utils.hasNotZeroValue(product.getManualEditedPrice())) {
            return product.getManualEditedPrice();
        }
        else if (getQuantityInjected()>0) {
            BigDecimal syringeQty = product.getSyringeQuantity();
            BigDecimal sellingPricePerUnit = product.getSellingPricePerUnit();
            if (syringeQty == null || syringeQty.floatValue() == 0) syringeQty = BigDecimal.ONE;
            if (sellingPricePerUnit == null) sellingPricePerUnit = BigDecimal.ZERO;
            value = sellingPricePerUnit.multiply(BigDecimal.valueOf(Math.ceil(getQuantityInjected() / syringeQty.doubleValue()))).abs().doubleValue();
        }
        return value;
    }


    /**
     * Stores the value on the product, not in quantityInjected, so every wrapper holding the same
     * product instance sees it.
     */
    public void setQuantityInjected(double qty) {
        product.setManualEditedQuantity(qty);
    }

    public void setCurrentVolumePrice(double volumePrice) {
        product.setManualEditedPrice(volumePrice);
    }

    /**
     * Manual VAT rate first, then the product's rate, else 0.
     */
    public double getVATRate() {
        if (Utils.hasNotZeroValue(product.getManualEditedVATRate())) {
            return product.getManualEditedVATRate();
        }
        return product.getVATRate() != null ? product.getVATRate().doubleValue() :0;
    }

    public void setVATRate(double vatRate) {
        product.setManualEditedVATRate(vatRate);
    }

    /**
     * A non-empty manual lot number overrides the product's own lot number.
     */
    public String getTraceabilityLotNumber() {
        if (!TextUtils.isEmpty(product.getManualEditedTraceabilityLotNumber())) {
            return product.getManualEditedTraceabilityLotNumber();
        }
        return product.getTraceabilityLotNumber();
    }

    public void setTraceabilityLotNumber(String traceabilityLotNumber) {
        product.setManualEditedTraceabilityLotNumber(traceabilityLotNumber);
    }

}
