/*
 * Holds the measurement-unit list as one cloud-synchronized document whose identifier is its
 * storage path and whose body is its CloudEncoder JSON.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.List;

public class ARJUnitsSettings extends ARJModelObject implements CloudSynchronizable {

    List<ARJMeasurementUnit> units;

    public List<ARJMeasurementUnit> getUnits() {
        return units;
    }

    public void setUnits(List<ARJMeasurementUnit> units) {
        this.units = units;
    }

    /**
     * Identifier and storage path are the same string, so syncing and local storage address the
     * same document.
     */
    @Override
    public String cloudIdentifier() {
        return path();
    }

    @Override
    public String path() {
        return  StorageUtils.getUnitsSettingsDataPath();
    }

    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override
    public String type() {
        return "ARJUnitsSettings";
    }
}
