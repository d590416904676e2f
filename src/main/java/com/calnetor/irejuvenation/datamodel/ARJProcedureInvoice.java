/*
 * Represents an invoice for a procedure or consultation, combining stored fields (some read from
 * JSON under the Gson names given) with totals that are recomputed on each call from the
 * consultation fee, its VAT rate, the discount rate and the product list. The product list is
 * loaded lazily from the attached procedure whenever it is null or empty, but only when that
 * procedure is an ARJProcedure. Every total branches on ARJHelper.isPriceIncludeVat(): when true,
 * prices are taken as already containing VAT and the VAT share is backed out; otherwise VAT is
 * added on top. createInvoiceForProcedure builds a new invoice and numbers it from
 * InvoiceRepository, and calculateTotals copies the computed grand total into the stored field.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARJProcedureInvoice extends ARJModelObject {





    private Long invoiceId;

    private String procedureId;
    private String patientId;
    private BigDecimal consultationFees;
    private BigDecimal consultationFeesVATRate;
    private BigDecimal totalWithDiscountAndWithoutVAT;
    private BigDecimal discountRate;

    @SerializedName("invoiceNumber")
    private String invoiceNumber;
    /**
     * Older numeric invoice number, read from and written to the JSON key "number";
     * getInvoiceNumber falls back to it when invoiceNumber is null.
     */
    @Deprecated
    @SerializedName("number")
    private Long oldNumber;

    /**
     * Per-patient sequence number; createInvoiceForProcedure sets it to the patient's invoice
     * count plus one and appends it to the patient abbreviation to form invoiceNumber.
     */
    @SerializedName("numberForPatient")
    private int numberForPatient;

    private Date date;
    private boolean wasPrinted;
    /**
     * Stored grand total; it changes only through calculateTotals or the setter, so edits to fees,
     * rates or products leave it stale until calculateTotals runs again.
     */
    private BigDecimal totalWithDiscountAndVAT;
    private List<ARJProductInProcedure> productsInProcedure;
    /**
     * Stored raw group list, kept apart from the VATGroups() method, which builds a fresh list
     * every time and never writes this field.
     */
    private List<Map> VATGroups;

    @IgnoreSerializationAndDeserialization
    private ARJBaseProcedureConsultation procedure;



    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public ARJBaseProcedureConsultation getProcedure() {
        return procedure;
    }

    /**
     * Also reloads the product list from the new procedure; if it is not an ARJProcedure, the
     * previous list stays in place.
     */
    public void setProcedure(ARJBaseProcedureConsultation procedure) {
        this.procedure = procedure;
        loadProductsFromProcedure(procedure);
    }

    public int getNumberForPatient() {
        return numberForPatient;
    }

    public void setNumberForPatient(int numberForPatient) {
        this.numberForPatient = numberForPatient;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    @Deprecated
    public Long getOldNumber() {
        return oldNumber;
    }

    /**
     * invoiceNumber wins when set; otherwise oldNumber 42 yields "42"; with neither set the result
     * is null.
     */
    public String getInvoiceNumber() {
        if (this.invoiceNumber != null) {
            return this.invoiceNumber;
        }
        if (this.oldNumber != null) {
            return String.valueOf(this.oldNumber);
        }
        return null;
    }

    public void setOldNumber(Long oldNumber) {
        this.oldNumber = oldNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getConsultationFees() {
        return consultationFees;
    }

    public void setConsultationFees(BigDecimal consultationFees) {
        this.consultationFees = consultationFees;
    }

    public BigDecimal getConsultationFeesVATRate() {
        return consultationFeesVATRate;
    }

    public void setConsultationFeesVATRate(BigDecimal consultationFeesVATRate) {
        this.consultationFeesVATRate = consultationFeesVATRate;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public BigDecimal getTotalWithDiscountAndWithoutVAT() {
        return totalWithDiscountAndWithoutVAT;
    }

    public void setTotalWithDiscountAndWithoutVAT(BigDecimal totalWithDiscountAndWithoutVAT) {
        this.totalWithDiscountAndWithoutVAT = totalWithDiscountAndWithoutVAT;
    }

    public List<Map> getVATGroups() {
        return VATGroups;
    }

    public void setVATGroups(List<Map> VATGroups) {
        this.VATGroups = VATGroups;
    }

    public boolean isWasPrinted() {
        return wasPrinted;
    }

    public void setWasPrinted(boolean wasPrinted) {
        this.wasPrinted = wasPrinted;
    }

    /**
     * An empty list counts as missing and triggers a reload, so with a non-ARJProcedure procedure
     * the current list, possibly null or empty, is returned unchanged.
     */
    public List<ARJProductInProcedure> getProductsInProcedure() {
        if (this.productsInProcedure == null || productsInProcedure.size() == 0) {
            loadProductsFromProcedure(this.procedure);
        }
        return productsInProcedure;
    }

    public void setProductsInProcedure(List<ARJProductInProcedure> productsInProcedure) {
        this.productsInProcedure = productsInProcedure;
    }

    /**
     * instanceof is false for null, so a null or non-ARJProcedure argument leaves
     * productsInProcedure untouched.
     */
    private void loadProductsFromProcedure(ARJBaseProcedureConsultation procedure) {
        if (procedure instanceof ARJProcedure) {
            productsInProcedure = ((ARJProcedure)procedure).getProductsInProcedure(false);
        }
    }

    /**
     * The discount is a percentage of the gross total from getTotalWithVAT: a total of 200 at a
     * rate of 10 gives 20.
     */
    public double getDiscountValue() {
        return (getTotalWithVAT() * discountRate.doubleValue()) / 100.0;
    }

    /**
     * Consultation fee net of discount and before VAT: a fee of 100 at a 15 rate gives 85. A null
     * rate counts as 0 and a null fee gives 0.
     */
    public double getConsultationFeesWithDiscount() {
        double consultationFees = 0;
        if (this.consultationFees != null) {
            BigDecimal discountRate = getDiscountRate();
            double discountRateDouble = discountRate != null ? discountRate.doubleValue() : 0;
            consultationFees = consultationFees + (1.0 - (discountRateDouble / 100.0)) * this.consultationFees.doubleValue();
        }
        return consultationFees;
    }

    /**
     * Gross total of the consultation fee plus product prices. In VAT-inclusive mode prices are
     * summed as they are; otherwise each is grossed up, so a fee of 100 at 20% adds 120. A null
     * fee VAT rate counts as 0.
     */
    public double getTotalWithVAT() {
        double totalWithVAT = 0;
        BigDecimal consultationFees = getConsultationFees();

        if (consultationFees != null) {
            totalWithVAT = totalWithVAT + (ARJHelper.isPriceIncludeVat() ? getConsultationFees().doubleValue() : ((100.0 + (getConsultationFeesVATRate() != null ? getConsultationFeesVATRate().doubleValue() : 0)) * (getConsultationFees() != null ? getConsultationFees().doubleValue() : 0)) / 100.0);
        }

        // Products count only when the procedure is an ARJProcedure, so a plain consultation
        // contributes only its fee.
        if (this.procedure instanceof ARJProcedure) {
            if (this.productsInProcedure == null || this.productsInProcedure.size() == 0) {
                loadProductsFromProcedure(this.procedure);
            }
            if (this.productsInProcedure != null) {
                for (ARJProductInProcedure productInProcedure : this.productsInProcedure) {

                    if (ARJHelper.isPriceIncludeVat()) {
                        totalWithVAT = totalWithVAT + productInProcedure.getCurrentVolumePrice();
                    } else {
                        totalWithVAT = totalWithVAT + (productInProcedure.getCurrentVolumePrice() * (100 + productInProcedure.getVATRate())) / 100;
                    }
                }
            }
        }


        return totalWithVAT;
    }

    /**
     * Net total before discount; in VAT-inclusive mode VAT is divided out, so 120 at 20% becomes
     * 100, otherwise prices are summed as they are.
     */
    public double getTotalWithoutVAT() {
        double totalWithoutVAT = 0;

        if (consultationFees != null) {
            totalWithoutVAT = totalWithoutVAT + (ARJHelper.isPriceIncludeVat() ? ((consultationFees.doubleValue() * 100.0) / (100.0 + consultationFeesVATRate.doubleValue())) : consultationFees.doubleValue());
        }

        if (this.procedure instanceof ARJProcedure) {
            if (this.productsInProcedure == null || this.productsInProcedure.isEmpty()) {
                loadProductsFromProcedure(this.procedure);
            }
            for (ARJProductInProcedure product : this.productsInProcedure) {
                totalWithoutVAT = totalWithoutVAT + (ARJHelper.isPriceIncludeVat() ? (product.getCurrentVolumePrice() * 100.0) / (100.0 + product.getVATRate()) : product.getCurrentVolumePrice());
            }
        }
        return totalWithoutVAT;
    }

    /**
     * Net after discount, derived as the discounted gross minus the discounted VAT, e.g. 108 - 18
     * = 90.
     */
    public double getTotalWithDiscounAndWithoutVAT() {
        return getCalculatedTotalWithDiscountAndVAT() - getVATValue();
    }

    /**
     * Gross minus the percentage discount: 200 - 20 = 180.
     */
    public double getCalculatedTotalWithDiscountAndVAT() {
        return getTotalWithVAT() - getDiscountValue();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of the double, so the stored total can
     * carry many decimal digits.
     */
    public void calculateTotals() {
        this.totalWithDiscountAndVAT = new BigDecimal(getCalculatedTotalWithDiscountAndVAT());
    }

    /**
     * Blended VAT rate across all lines, as VAT over discounted net: 18 over 90 gives 20. Returns
     * 0 unless both values are positive, which also avoids dividing by zero.
     */
    public double getVATRate() {
        if (getVATValue() > 0 && getTotalWithDiscounAndWithoutVAT() > 0) {
            return (getVATValue() * 100.0) / getTotalWithDiscounAndWithoutVAT();
        }
        return 0;
    }

    /**
     * VAT per line, then scaled by the discount: inclusive 120 at 20% gives 120 × (1 - 100/120) =
     * 20; exclusive 100 at 20% gives 20; a 10 discount rate turns either into 18.
     */
    public double getVATValue() {
        double VATValue = 0;
        BigDecimal consultationFees = getConsultationFees();
        if (consultationFees != null) {
            VATValue = VATValue + (ARJHelper.isPriceIncludeVat() ? getConsultationFees().doubleValue() * (1.0 - (100.0 / (100.0 + consultationFeesVATRate.doubleValue()))) : getConsultationFees().doubleValue() * (consultationFeesVATRate.doubleValue() / 100.0));
        }

        if (this.productsInProcedure == null || this.productsInProcedure.isEmpty()) {
            loadProductsFromProcedure(this.procedure);
        }
        if (this.productsInProcedure != null) {
            for (ARJProductInProcedure product : this.productsInProcedure) {
                VATValue = VATValue + (ARJHelper.isPriceIncludeVat() ? product.getCurrentVolumePrice() * (1.0 - (100.0 / (100.0 + product.getVATRate()))) : product.getCurrentVolumePrice() * (product.getVATRate() / 100.0));
            }
        }

        return VATValue * (1.0 - (getDiscountRate().doubleValue() / 100.0));
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public BigDecimal getTotalWithDiscountAndVAT() {
        return totalWithDiscountAndVAT;
    }

    public double getTotalWithDiscountAndVATASDouble() {
        if (this.totalWithDiscountAndVAT != null) {
            return this.totalWithDiscountAndVAT.doubleValue();
        }
        return 0;
    }

    public void setTotalWithDiscountAndVAT(BigDecimal totalWithDiscountAndVAT) {
        this.totalWithDiscountAndVAT = totalWithDiscountAndVAT;
    }

    /**
     * Returns the first line whose product equals the argument by equals(); null when the argument
     * is null, the list is null, or nothing matches.
     */
    public ARJProductInProcedure getProductInProcedureByProductId(ARJProduct product) {
        if (product != null) {
            List<ARJProductInProcedure> productsInProcedure = getProductsInProcedure();
            if (productsInProcedure != null) {
                for (ARJProductInProcedure productInProcedure : productsInProcedure) {
                    if (product.equals(productInProcedure.getProduct())) {
                        return productInProcedure;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh list of maps with keys "vatRate" and "vatAmount", one entry per distinct
     * rate, each amount already reduced by the discount. The consultation fee adds an entry only
     * when the fee is positive and its rate lies in (0, 100]; products outside that rate range are
     * skipped.
     */
    public List<Map<String, BigDecimal>> VATGroups() {
        List<Map<String, BigDecimal>> VATGroups = new ArrayList<>();
        if (consultationFees.floatValue() > 0 && consultationFeesVATRate.floatValue() > 0 && consultationFeesVATRate.floatValue() <= 100) {
            Map<String, BigDecimal> VATDictionary = new HashMap<>();
            VATDictionary.put("vatRate", consultationFeesVATRate);
            if (ARJHelper.isPriceIncludeVat()) {
                VATDictionary.put("vatAmount", new BigDecimal(consultationFees.floatValue() * (1.0 - (100.0f / (100.0f + consultationFeesVATRate.floatValue()))) * (1.0 - (discountRate.floatValue() / 100.0))));
            } else {
                VATDictionary.put("vatAmount", new BigDecimal(consultationFees.floatValue() * (consultationFeesVATRate.floatValue() / 100.0) * (1.0 - (discountRate.floatValue() / 100.0))));
            }
            VATGroups.add(VATDictionary);
        }

        List<ARJProductInProcedure> productsInProcedure = getProductsInProcedure();
        if (productsInProcedure != null) {
            for (ARJProductInProcedure productInProcedure : productsInProcedure) {
                double productVATRate = productInProcedure.getVATRate();
                if (productVATRate > 0 && productVATRate <= 100) {
                    // With VAT-inclusive prices the VAT share is taken from the price. For example,
                    // 120 at 20% with no discount gives 20. Otherwise 100 at 20% gives 20.
                    double productVATAmount = productInProcedure.getCurrentVolumePrice() * (1.0 - (getDiscountRate().floatValue() / 100.0)) * (ARJHelper.isPriceIncludeVat() ? (1 - (100 / (100 + productVATRate))) : (productVATRate / 100.0));
                    // A product whose rate equals an existing group's rate is added into that
                    // group, so a 20% consultation and a 20% product end up in one entry.
                    boolean isVATRateIncluded = false;
                    for (Map<String, BigDecimal> VATGroup : VATGroups) {
                        if ((VATGroup.get("vatRate")).floatValue() == productVATRate) {
                            isVATRateIncluded = true;
                            BigDecimal vatAmount = (BigDecimal)VATGroup.get("vatAmount");
                            vatAmount = vatAmount.add(new BigDecimal(productVATAmount));
                            VATGroup.put("vatAmount", vatAmount);
                            break;
                        }
                    }

                    // No group matched, so this rate starts its own entry.
                    if (!isVATRateIncluded) {
                        Map<String, BigDecimal> VATDictionary = new HashMap<>();
                        VATDictionary.put("vatRate", new BigDecimal(productVATRate));
                        VATDictionary.put("vatAmount", new BigDecimal(productVATAmount));
                        VATGroups.add(VATDictionary);
                    }
                }
            };
        }

        // Ascending order by rate via BigDecimal.compareTo, so the lowest rate comes first.
        Collections.sort(VATGroups, (Map<String, BigDecimal> map1, Map<String, BigDecimal> map2) -> map1.get("vatRate").compareTo(map2.get("vatRate")));

        return VATGroups;
    }



    /**
     * Needs a non-null procedure whose patient is set. Fees, VAT rate and discount start at zero,
     * so until they are set the totals reflect only products.
     */
    public static ARJProcedureInvoice createInvoiceForProcedure(ARJBaseProcedureConsultation procedure) {
        ARJProcedureInvoice invoice = new ARJProcedureInvoice();
        invoice.date = Calendar.getInstance().getTime();
        invoice.procedure = procedure;
        invoice.procedureId = procedure.getProcedureId();
        invoice.patientId = procedure.getPatientId();
        invoice.consultationFees = BigDecimal.ZERO;
        invoice.consultationFeesVATRate = BigDecimal.ZERO;
        invoice.discountRate = BigDecimal.ZERO;
        invoice.wasPrinted = false;
        // oldNumber is the highest existing number for this procedure plus one; invoiceNumber is
        // the patient abbreviation plus the patient sequence, e.g. "AB" with 3 prior invoices
        // gives "AB4".
        invoice.oldNumber = InvoiceRepository.getInstance().maxInvoiceNumber(procedure.getProcedureId()) + 1L;
        invoice.numberForPatient = InvoiceRepository.getInstance().
                totalInvoicesForPatient(procedure.getPatientId()) + 1;
        invoice.invoiceNumber = procedure.getPatient().getAbbreviation()
                + invoice.numberForPatient;
        invoice.loadProductsFromProcedure(procedure);

        return invoice;
    }
}
