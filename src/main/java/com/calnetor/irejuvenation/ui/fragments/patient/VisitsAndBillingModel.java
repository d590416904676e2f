/*
 * Holds the last loaded visits-and-billing report for as long as its owning scope lives. The
 * getter returns null until setVisitsAndBillingReport is called.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.reposotory.reports.VisitsAndBillingReport;

public class VisitsAndBillingModel extends ViewModel {
    private VisitsAndBillingReport visitsAndBillingReport;

    public VisitsAndBillingReport getVisitsAndBillingReport() {
        return visitsAndBillingReport;
    }

    public void setVisitsAndBillingReport(VisitsAndBillingReport visitsAndBillingReport) {
        this.visitsAndBillingReport = visitsAndBillingReport;
    }
}
