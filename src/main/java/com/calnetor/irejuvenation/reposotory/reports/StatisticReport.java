/*
 * Result of getPatientStatisticReport: the statistic type, year, ranked per-patient entries and
 * their summed visit and amount totals, with the amount also available as text through
 * FormatterUtils.formatSum. generateStatisticReportAsCsv reads it back to produce CSV.
 */
package com.calnetor.irejuvenation.reposotory.reports;

import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.io.Serializable;
import java.util.List;

public class StatisticReport implements Serializable {
    private StatisticType statisticType;
    private List<StatisticVisit> visitsList;
    private int year;
    /**
     * Package-private, like totalAmount, yet set through setters by the repository in this
     * package.
     */
    int totalVisits;
    double totalAmount;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<StatisticVisit> getVisitsList() {
        return visitsList;
    }

    public void setVisitsList(List<StatisticVisit> visitsList) {
        this.visitsList = visitsList;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Formats the summed amount for display and for the CSV Total row.
     */
    public String getForamtedTotalAmount() {
        return FormatterUtils.formatSum(totalAmount);
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public StatisticType getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(StatisticType statisticType) {
        this.statisticType = statisticType;
    }
}
