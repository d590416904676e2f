/*
 * Serializable holder for one row of the statistic report, filled through setters. The amount is
 * kept as a raw double and is turned into text only on request.
 */
package com.calnetor.irejuvenation.reposotory.reports;

import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.io.Serializable;

/**
 * One patient row of a statistic report: how many visits the patient had and the amount billed.
 */
public class StatisticVisit implements Serializable {
    private String patientId;
    private String patientName;
    private int patientVisits;
    /**
     * Raw billed total; it is 0.0 until set, just as patientVisits is 0 until set.
     */
    private double amount;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientVisits() {
        return patientVisits;
    }

    public void setPatientVisits(int patientVisits) {
        this.patientVisits = patientVisits;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Formatted like the report total.
     */
    public String getFormatedAmount() {
        // Formats on every call, so the text always follows the latest setAmount.
        return FormatterUtils.formatSum(amount);
    }
}
