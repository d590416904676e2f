/*
 * Chooses how a patient statistic report is ranked and laid out.
 */
package com.calnetor.irejuvenation.reposotory.reports;

public enum StatisticType {
    TOP_PATIENT_BY_AMOUNT,
    TOP_PATIENT_BY_VISITS
}
