/*
 * Holds the procedure list across activity recreation; onCreate treats null as needing a fresh
 * load from the repository.
 */
package com.calnetor.irejuvenation.ui;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;

import java.util.List;

public class ProcedureComparisonModel extends ViewModel {
    private List<ARJProcedure> arjProcedureList;

    public List<ARJProcedure> getArjProcedureList() {
        return arjProcedureList;
    }

    public void setArjProcedureList(List<ARJProcedure> arjProcedureList) {
        this.arjProcedureList = arjProcedureList;
    }
}
