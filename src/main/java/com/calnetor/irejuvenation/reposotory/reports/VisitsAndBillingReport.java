/*
 * Result of getVisitsAndBillingReport for one patient and year: one row per invoiced visit with
 * its date, VAT rate, VAT value and total, one entry per VAT rate with the tax summed over all
 * visits, and overall totals for visits, paid amount and tax. The fields are package-private, so
 * the repository in this package reads and writes them directly, and it adds to
 * TaxInfoEntry.taxAmount in place while grouping by rate.
 */
package com.calnetor.irejuvenation.reposotory.reports;

import java.util.Date;
import java.util.List;

public class VisitsAndBillingReport {

    List<VisitsAndBillingEntry> visitsList;
    List<TaxInfoEntry> taxesByPercent;
    int year;
    int totalVisits;
    double totalPaidSum;
    double totalTaxSum;

    /**
     * One invoiced visit as shown in the report; the repository fills its public fields directly
     * after using the empty constructor.
     */
    public static class VisitsAndBillingEntry {
        public Date visitDate;
        public double taxPercent;
        public double taxAmountSum;
        public double totalAmountSum;

        public VisitsAndBillingEntry(){}

        /**
         * The taxPaidSum argument is stored in taxAmountSum and totalPaidSum in totalAmountSum.
         */
        public VisitsAndBillingEntry(Date visitDate, double taxPercent, double taxPaidSum, double totalPaidSum) {
            this.visitDate = visitDate;
            this.taxPercent = taxPercent;
            this.taxAmountSum = taxPaidSum;
            this.totalAmountSum = totalPaidSum;
        }

        @Override
        public String toString() {
            return "VisitsAndBillingEntry{" +
                    "visitDate=" + visitDate +
                    ", taxPercent=" + taxPercent +
                    ", taxAmountSum=" + taxAmountSum +
                    ", totalAmountSum=" + totalAmountSum +
                    '}';
        }
    }

    /**
     * One VAT rate with the tax amount summed over all visits that carry that rate; the repository
     * adds to taxAmount each time the rate recurs.
     */
    public static class TaxInfoEntry {
        double taxPercent;
        double taxAmount;

        public TaxInfoEntry(){}

        public TaxInfoEntry(double taxPercent, double taxAmount) {
            this.taxPercent = taxPercent;
            this.taxAmount = taxAmount;
        }

        @Override
        public String toString() {
            return "TaxInfoEntry{" +
                    "taxPercent=" + taxPercent +
                    ", taxAmount=" + taxAmount +
                    '}';
        }

        public double getTaxPercent() {
            return taxPercent;
        }

        public double getTaxAmount() {
            return taxAmount;
        }
    }

    public List<VisitsAndBillingEntry> getVisitsList() {
        return visitsList;
    }

    public void setVisitsList(List<VisitsAndBillingEntry> visitsList) {
        this.visitsList = visitsList;
    }

    public List<TaxInfoEntry> getTaxesByPercent() {
        return taxesByPercent;
    }

    public void setTaxesByPercent(List<TaxInfoEntry> taxesByPercent) {
        this.taxesByPercent = taxesByPercent;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public double getTotalPaidSum() {
        return totalPaidSum;
    }

    public void setTotalPaidSum(double totalPaidSum) {
        this.totalPaidSum = totalPaidSum;
    }

    public double getTotalTaxSum() {
        return totalTaxSum;
    }

    public void setTotalTaxSum(double totalTaxSum) {
        this.totalTaxSum = totalTaxSum;
    }

    @Override
    public String toString() {
        return "VisitsAndBillingReport{" +
                "visitsList=" + visitsList +
                ", taxesByPercent=" + taxesByPercent +
                ", year=" + year +
                ", totalVisits=" + totalVisits +
                ", totalPaidSum=" + totalPaidSum +
                ", totalTaxSum=" + totalTaxSum +
                '}';
    }
}
