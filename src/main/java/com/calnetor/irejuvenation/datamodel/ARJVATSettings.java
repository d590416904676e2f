/*
 * Keeps the default VAT rate and a list of distinct rates as one cloud-synchronized document,
 * keyed by its storage path. Rates are added, read by list position and removed by value.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class ARJVATSettings extends ARJModelObject implements CloudSynchronizable {
    /**
     * Starts at 0, so createDefaultVatSettings yields a zero default and an empty rate list.
     */
    double defaultVATRate;
    List<Double> allRates = new ArrayList<>();

    public static ARJVATSettings createDefaultVatSettings() {
        return new ARJVATSettings();
    }

    public double getDefaultVATRate() {
        return defaultVATRate;
    }

    public void setDefaultVATRate(double defaultVATRate) {
        this.defaultVATRate = defaultVATRate;
    }

    public  List<Double>  getAllRates() {
        return allRates;
    }

    /**
     * Duplicates are rejected by Double equality: adding 20.0 twice returns true, then false.
     */
    public  boolean addRateValue(Double rateValue) {
        if (allRates.indexOf(rateValue)<0) {
            allRates.add(rateValue);
            return true;
        } else return  false;
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public Double getVatRateByPosition(int position) {
        if  (position>=0 && position<allRates.size()) {
            return allRates.get(position);
        } else return null;
    }

    /**
     * The double is boxed to Double, so this removes by value, not by index, and returns whether a
     * match was found.
     */
    public boolean removeVatRate(double value) {
        if (allRates.size()>0) {
            return allRates.remove(value);
        }
        return false;
    }

    public  void setAllRates(List<Double> allRates) {
        this.allRates = allRates;
    }

    @Override
    public String cloudIdentifier() {
        return path();
    }

    @Override
    public String path() {
        return StorageUtils.vatSettingsDataPath();
    }

    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override
    public String type() {
        return "ARJVATSettings";
    }
}
