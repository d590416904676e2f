/*
 * Builds report data for the reports screens from patient, visit and invoice data held by other
 * repositories. Most public methods start their work on a background executor and return a
 * LiveData that is filled through postValue when that work finishes, so callers must observe it
 * rather than read it at once. getPatientStatisticReport turns each patient's visits for a year
 * into a StatisticVisit through determineStatisticVisit, then sorts and totals them, and
 * generateStatisticReportAsCsv turns such a report into CSV text. getVisitsAndBillingReport reruns
 * its year filter and tax grouping each time the patient's visit LiveData emits, and
 * loadPatientForBulkExport groups date-filtered visits per patient for export.
 */
package com.calnetor.irejuvenation.reposotory.reports;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.reposotory.BaseRepository;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.BulkExportFilter;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportModel;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportsRepository extends BaseRepository {

    /**
     * Each call builds a new repository; no instance is shared.
     */
    public static ReportsRepository newInstance() {
        return new ReportsRepository();
    }

    /**
     * Returns null for a null or empty visit list; otherwise the visit count covers every visit,
     * while the amount sums only visits whose hasInvoice is true and whose invoice object is
     * present.
     */
    public StatisticVisit determineStatisticVisit(ARJPatient patient, List<ARJBaseProcedureConsultation> visits, boolean onlyWithInvoices ){
        if (visits == null || visits.size() <= 0)
            return null;

        StatisticVisit entry = new StatisticVisit();
        entry.setPatientId(patient.getPatientId());
        entry.setPatientName(patient.getFullName());
        // Starts as the count of all visits and is replaced below by the invoiced count when
        // onlyWithInvoices is set.
        entry.setPatientVisits(visits.size());
        int visitsWithInvoice = 0;
        double amount = 0;
        for (ARJBaseProcedureConsultation v : visits) {
            if (!v.hasInvoice())
                continue;

            // A visit counts as invoiced on hasInvoice alone, so one whose getInvoice returns null
            // still raises this count but adds nothing to amount.
            visitsWithInvoice++;

            ARJProcedureInvoice inv = v.getInvoice();
            if (inv != null) {
                amount += inv.getTotalWithDiscountAndVATASDouble();
            }
        }

        entry.setAmount(amount);

        // Example: 3 visits, 2 invoiced with totals 100 and 50, give amount 150 and 3 visits, or 2
        // visits with this flag; with no invoiced visit the flag makes the patient drop out by
        // returning null.
        if (onlyWithInvoices){
            if (visitsWithInvoice > 0){
                entry.setPatientVisits(visitsWithInvoice);
            }else{
                return null;
            }
        }

        return entry;
    }

    /**
     * Runs on the inherited executor; patients with no visits in the year, or with no invoiced
     * visit when onlyWithInvoices is set, are left out of the report.
     */
    public LiveData<StatisticReport> getPatientStatisticReport(final int year, StatisticType type, boolean onlyWithInvoices){
        MutableLiveData<StatisticReport> result = new MutableLiveData<>();

        executor.execute(() -> {
            List<ARJPatient> patientList = PatientRepository.getInstance().getPatientsList();
            List<StatisticVisit> patientVisitsAmountList = new ArrayList<>();
            if (patientList != null){
                for (ARJPatient p: patientList) {
                    List<ARJBaseProcedureConsultation> visits = PatientRepository.getInstance().getProcedureAndConsultations(p.getPatientId(), year);
                    if (visits != null && visits.size() > 0){
                        StatisticVisit entry = determineStatisticVisit(p, visits, onlyWithInvoices);
                        if (entry != null){
                            patientVisitsAmountList.add(entry);
                        }
                    }
                }
            }

            // Both ranking types sort in descending order because t1 is compared before
            // visitEntry, so the largest amount or the most visits comes first.
            Collections.sort(patientVisitsAmountList, (visitEntry, t1) -> {
                if (type == StatisticType.TOP_PATIENT_BY_AMOUNT){
                    return Double.compare(t1.getAmount(), visitEntry.getAmount());

                }else if (type == StatisticType.TOP_PATIENT_BY_VISITS){
                    return Integer.compare(t1.getPatientVisits(), visitEntry.getPatientVisits());
                }

                // The name order, ascending and case-insensitive, is reached only when type is
                // neither ranking value, which for this two-value enum means null.
                return visitEntry.getPatientName().compareToIgnoreCase(t1.getPatientName());
            });

            StatisticReport report = new StatisticReport();

            report.setStatisticType(type);
            report.setYear(year);
            report.setVisitsList(patientVisitsAmountList);

            // The totals are summed from the kept entries, so with onlyWithInvoices they count
            // only invoiced visits and omit patients that were dropped.
            int visits = 0;
            double amount = 0.0f;
            for (StatisticVisit v : patientVisitsAmountList) {
                amount += v.getAmount();
                visits += v.getPatientVisits();
            }

            report.setTotalVisits(visits);
            report.setTotalAmount(amount);

            result.postValue(report);
        });

        return result;
    }

    /**
     * Builds a report from fixed sample values stamped with the current time; its totals are set
     * directly and are not computed from the entries.
     */
    static VisitsAndBillingReport testCreateDummyData(){
        VisitsAndBillingReport report = new VisitsAndBillingReport();
        List<VisitsAndBillingReport.VisitsAndBillingEntry> visits = new ArrayList<>();

        // dummy data
        visits.add(new VisitsAndBillingReport.VisitsAndBillingEntry(Calendar.getInstance().getTime(), 14.86, 14.76, 114.1));
        visits.add(new VisitsAndBillingReport.VisitsAndBillingEntry(Calendar.getInstance().getTime(), 7, 5.04, 77));
        visits.add(new VisitsAndBillingReport.VisitsAndBillingEntry(Calendar.getInstance().getTime(), 0, 0, 0));
        visits.add(new VisitsAndBillingReport.VisitsAndBillingEntry(Calendar.getInstance().getTime(), 5, 1.9, 40));


        List<VisitsAndBillingReport.TaxInfoEntry> taxes = new ArrayList<>();
        taxes.add(new VisitsAndBillingReport.TaxInfoEntry(20, 8.52));
        taxes.add(new VisitsAndBillingReport.TaxInfoEntry(12, 0));
        taxes.add(new VisitsAndBillingReport.TaxInfoEntry(11, 6.24));
        taxes.add(new VisitsAndBillingReport.TaxInfoEntry(7, 5.04));
        taxes.add( new VisitsAndBillingReport.TaxInfoEntry(5, 1.9));

        report.setVisitsList(visits);
        report.setTaxesByPercent(taxes);
        report.setTotalVisits(visits.size());
        report.setTotalPaidSum(231.1);
        report.setTotalTaxSum(21.7);

        return report;
    }

    /**
     * Quotes a value for CSV and doubles any inner quote, so He said "hi" becomes "He said
     * ""hi"""; null gives an empty, unquoted field.
     */
    private static String csvField(String value) {
        return value == null ? "" : "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * Columns follow the report type: by amount gives #, Patient, Amount, Visits, any other type
     * gives #, Patient, Visits, Amount, and the data rows and Total row use the same order.
     */
    public LiveData<String> generateStatisticReportAsCsv(StatisticReport report){
        MutableLiveData<String> result = new MutableLiveData<>();
        executor.execute(() -> {
            StringBuilder sb = new StringBuilder();

            // The amount header is quoted because it contains a comma, which would otherwise split
            // it into two columns.
            String sumStrFormatted = "\"Amount, " + FormatterUtils.currencySymbol() + "\"";


            if (report.getStatisticType() == StatisticType.TOP_PATIENT_BY_AMOUNT){
                sb.append("\"#\",\"Patient\"," + sumStrFormatted + ",\"Visits\"");
            }else
                sb.append("\"#\",\"Patient\",\"Visits\"" + "," + sumStrFormatted);


            sb.append("\n");

            // Rows are numbered from 1 in list order, so the numbers match the ranking made by
            // getPatientStatisticReport.
            if (report.getVisitsList() != null){
                int number = 1;
                for (StatisticVisit v : report.getVisitsList()) {

                    if (report.getStatisticType() == StatisticType.TOP_PATIENT_BY_AMOUNT){
                        // #,Patient,Amount,Visits
                        sb.append(String.format("%d,%s,%s,%d", number++, csvField(v.getPatientName()), csvField(v.getFormatedAmount()), v.getPatientVisits()));

                    }else{
                        // #,Patient,Visits,Amount
                        sb.append(String.format("%d,%s,%d,%s", number++, csvField(v.getPatientName()), v.getPatientVisits(), csvField(v.getFormatedAmount())));
                    }

                    sb.append("\n");
                }
            }
            // last line
            if (report.getStatisticType() == StatisticType.TOP_PATIENT_BY_AMOUNT){
                // #,Patient,Amount,Visits
                sb.append(String.format("\"Total\",,%s,%d", csvField(report.getForamtedTotalAmount()), report.getTotalVisits()));

            }else{
                // #,Patient,Visits,Amount
                sb.append(String.format("\"Total\",,%d,%s", report.getTotalVisits(), csvField(report.getForamtedTotalAmount())));
            }

            // The text ends with the Total row, whose first field holds Total and whose Patient
            // field is empty, with no newline after it.
            result.postValue(sb.toString());
        });

        return result;
    }

    /**
     * switchMap starts a fresh background computation and a new LiveData for every emission of the
     * patient's visit list, so the report tracks changes to that patient's visits.
     */
    public LiveData<VisitsAndBillingReport> getVisitsAndBillingReport(final int year, final String patientId){
        return Transformations.switchMap(PatientRepository.getInstance().getProcedureAndConsultationsLive(patientId), input -> {
            MutableLiveData<VisitsAndBillingReport> result = new MutableLiveData<>();
            executor.execute(()->{
                List<ARJBaseProcedureConsultation> consultationList = new ArrayList<>();

                // One Calendar is reused for all visits; setTime overwrites it each turn, so no
                // value carries over between visits.
                Calendar visitDate = Calendar.getInstance();
                for (ARJBaseProcedureConsultation c: input){

                    if (c.getPerformedAt() == null)
                        continue;
                    visitDate.setTime(c.getPerformedAt());
                    // Only visits with a performed date in the requested calendar year and with
                    // hasInvoice true are kept; visits without a date are skipped.
                    boolean isRequiredYear = year == visitDate.get(Calendar.YEAR);


                    if (isRequiredYear && c.hasInvoice()){
                        consultationList.add(c);
                    }
                }

                List<VisitsAndBillingReport.TaxInfoEntry> allTaxInfos = new ArrayList<>();
                List<VisitsAndBillingReport.VisitsAndBillingEntry> allVisits = new ArrayList<>();

                double totalTaxSum = 0;
                double totalPaidSum = 0;

                VisitsAndBillingReport report = new VisitsAndBillingReport();
                report.setVisitsList(allVisits);
                report.setTaxesByPercent(allTaxInfos);
                report.setYear(year);
                // The count covers every kept visit, including any whose invoice turns out null
                // and is skipped in the loop below.
                report.setTotalVisits(consultationList.size());

                if (consultationList.size() > 0){
                    for (ARJBaseProcedureConsultation c: consultationList) {
                        ARJProcedureInvoice invoice = c.getInvoice();
                        if (invoice == null)
                            continue;

                        // The paid total sums each invoice's calculated total with discount and
                        // VAT.
                        totalPaidSum += invoice.getCalculatedTotalWithDiscountAndVAT();

                        // and now taxes
                        List<Map<String, BigDecimal>> visitTaxes = c.getInvoice().VATGroups();

                        for (Map<String,BigDecimal> taxEntry: visitTaxes){
                            // Each VAT group map is read by its "vatRate" and "vatAmount" keys;
                            // the rate is narrowed to float before it is compared with stored
                            // rates.
                            float taxPercent = taxEntry.get("vatRate").floatValue();
                            double taxAmount = taxEntry.get("vatAmount").doubleValue();

                            totalTaxSum += taxAmount;

                            boolean existingTaxEntry = false;

                            // Groups tax amounts by rate, so each rate appears once: two visits
                            // with 20% groups of 5 and 3 give a single entry of 20 with 8.
                            for (VisitsAndBillingReport.TaxInfoEntry allTaxInfo : allTaxInfos) {
                                if (allTaxInfo.getTaxPercent() == taxPercent){
                                    allTaxInfo.taxAmount += taxAmount;
                                    existingTaxEntry = true;
                                }
                            }

                            if (!existingTaxEntry){
                                VisitsAndBillingReport.TaxInfoEntry entry = new VisitsAndBillingReport.TaxInfoEntry();
                                entry.taxPercent = taxPercent;
                                entry.taxAmount = taxAmount;
                                allTaxInfos.add(entry);
                            }
                        }

                        // all VAT for the current visit is calculated
                        // we can proceed
                        VisitsAndBillingReport.VisitsAndBillingEntry entry = new VisitsAndBillingReport.VisitsAndBillingEntry();

                        entry.visitDate = c.getPerformedAt();
                        // The per-visit row takes the invoice's own VAT rate and value, while
                        // totalTaxSum above is summed from the VAT groups.
                        entry.taxPercent = invoice.getVATRate();
                        entry.taxAmountSum = invoice.getVATValue();
                        entry.totalAmountSum = invoice.getCalculatedTotalWithDiscountAndVAT();

                        allVisits.add(entry);
                    }
                }

                report.setTotalPaidSum(totalPaidSum);
                report.setTotalTaxSum(totalTaxSum);

                result.postValue(report);
            });
            return result;
        });
    }

    /**
     * Returns src unchanged when the filter is null; otherwise it keeps visits whose performed
     * date lies strictly between the from and to dates and drops visits with no date.
     */
    private List<ARJBaseProcedureConsultation> applyFilterByCreationDate(final List<ARJBaseProcedureConsultation> src, final BulkExportFilter filter){
        if (filter == null)
            return src;

        List<ARJBaseProcedureConsultation> result = null;
        for (ARJBaseProcedureConsultation c: src) {
            Date createdAt = c.getPerformedAt();

            if (createdAt != null){
                // Both bounds are exclusive, so a visit performed exactly at the from or to
                // instant is left out.
                if (filter.getFromDate().before(createdAt) && filter.getToDate().after(createdAt)){
                    if (result == null)
                        result = new ArrayList<>();

                    result.add(c);
                }
            }
        }

        // Yields null rather than an empty list when no visit matches, and callers test for that.
        return result;
    }

    public LiveData<List<ProcedureBulkExportModel>> loadPatientForBulkExport(BulkExportFilter filter){
        MutableLiveData<List<ProcedureBulkExportModel>> result = new MutableLiveData<>();

        // Uses the shared background executor from APPExecutors rather than the inherited
        // executor.
        APPExecutors.mBackgroundExecutor.execute(() -> {
            List<ProcedureBulkExportModel> list = new ArrayList<>();
            List<ARJPatient> patients = PatientRepository.getInstance().loadAll();

            for (ARJPatient p : patients) {
                List<ARJBaseProcedureConsultation> visits = PatientRepository.getInstance().getProcedureAndConsultations(p.getPatientId());
                visits = applyFilterByCreationDate(visits, filter);

                // Patients whose filtered visit list is null, meaning no match, are left out of
                // the export.
                if (visits != null){
                    list.add(new ProcedureBulkExportModel(p, visits));
                }
            }

            // The name sort is case-sensitive, unlike the name order in getPatientStatisticReport.
            Collections.sort(list, (o1, o2) -> o1.getPatientName().compareTo(o2.getPatientName()));

            result.postValue(list);
        });

        return result;
    }

    /**
     * Runs synchronously on the caller's thread and queries the four repositories in turn.
     */
    public PatientProcedureConsentQuestionnaireTotals getPPCQTotals() {
        int totalPatients = PatientRepository.getInstance().getTotalPatients();
        int totalProcedures = ProcedureRepository.getInstance().getTotalProcedures();
        int totalConsents = ConsentsRepository.getInstance().getTotalConsents();
        int totalQuestionnaires = QuestionnaireRepository.getInstance().getTotalQuestionnaires();

        return new PatientProcedureConsentQuestionnaireTotals(totalPatients, totalProcedures, totalConsents, totalQuestionnaires);
    }

    public LiveData<PatientProcedureConsentQuestionnaireTotals> getPPCQTotalsLive(){
        final MutableLiveData<PatientProcedureConsentQuestionnaireTotals> result = new MutableLiveData<>();

        // Runs the synchronous count lookup on the inherited executor and posts the result.
        executor.execute(()-> {
            result.postValue(getPPCQTotals());
        });

        return result;
    }
}
