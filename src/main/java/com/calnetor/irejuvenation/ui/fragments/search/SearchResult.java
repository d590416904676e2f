/*
 * Holds one search hit that pairs a patient's contact details and photo with one procedure record.
 * All values come in through the single constructor and are read back through getters; there are
 * no setters, so the fields are never reassigned after construction. The getters return the stored
 * references as they are.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import com.calnetor.irejuvenation.BitmapResource;

import java.util.Date;

public class SearchResult {

    /**
     * The only identifier here kept as a String; every other text value is a CharSequence, so
     * callers can pass styled text, such as highlighted matches, without converting it.
     */
    private String patientId;

    private CharSequence patientFirstName;
    private CharSequence patientLastName;
    /**
     * A Date object rather than text, unlike the other patient details.
     */
    private Date patientBirthDay;
    private CharSequence patientEmail;
    private CharSequence patientPhone;
    private CharSequence patientZipCode;
    private CharSequence patientCity;
    private CharSequence patientAddress1;
    private CharSequence patientAddress2;
    private CharSequence patientCountry;

    /**
     * Patient photo kept as a BitmapResource reference.
     */
    private BitmapResource patientPhoto;

    /**
     * From here on, the fields describe the procedure, not the patient.
     */
    private CharSequence procedureName;
    private Date procedureDate;
    private CharSequence usedProduct;
    private CharSequence injectedQuantity;
    private CharSequence lotNumber;
    /**
     * Kept as text, unlike procedureDate, which is a Date.
     */
    private CharSequence expDate;
    private CharSequence other;

    /**
     * Takes the arguments in the same order as the field declarations: patientId first, then the
     * ten patient detail fields, the photo, then the seven procedure fields. Any argument may be
     * null; nothing here checks for it.
     */
    public SearchResult(String patientId,
                        CharSequence patientFirstName,
                        CharSequence patientLastName,
                        Date patientBirthDay,
                        CharSequence patientEmail,
                        CharSequence patientPhone,
                        CharSequence patientZipCode,
                        CharSequence patientCity,
                        CharSequence patientAddress1,
                        CharSequence patientAddress2,
                        CharSequence patientCountry,
                        BitmapResource patientPhoto,
                        CharSequence procedureName,
                        Date procedureDate,
                        CharSequence usedProduct,
                        CharSequence injectedQuantity,
                        CharSequence lotNumber,
                        CharSequence expDate,
                        CharSequence other) {
        this.patientId = patientId;
        this.patientFirstName = patientFirstName;
        this.patientLastName = patientLastName;
        this.patientBirthDay = patientBirthDay;
        this.patientEmail = patientEmail;
        this.patientPhone = patientPhone;
        this.patientZipCode = patientZipCode;
        this.patientCity = patientCity;
        this.patientAddress1 = patientAddress1;
        this.patientAddress2 = patientAddress2;
        this.patientCountry = patientCountry;
        this.patientPhoto = patientPhoto;
        this.procedureName = procedureName;
        this.procedureDate = procedureDate;
        this.usedProduct = usedProduct;
        this.injectedQuantity = injectedQuantity;
        this.lotNumber = lotNumber;
        this.expDate = expDate;
        this.other = other;
    }

    public String getPatientId() {
        return patientId;
    }

    public CharSequence getPatientFirstName() {
        return patientFirstName;
    }

    public CharSequence getPatientLastName() {
        return patientLastName;
    }

    public Date getPatientBirthDay() {
        return patientBirthDay;
    }

    public CharSequence getPatientEmail() {
        return patientEmail;
    }

    public CharSequence getPatientPhone() {
        return patientPhone;
    }

    public CharSequence getPatientZipCode() {
        return patientZipCode;
    }

    public CharSequence getPatientCity() {
        return patientCity;
    }

    public CharSequence getPatientAddress1() {
        return patientAddress1;
    }

    public CharSequence getPatientAddress2() {
        return patientAddress2;
    }

    public CharSequence getPatientCountry() {
        return patientCountry;
    }

    public BitmapResource getPatientPhoto() {
        return patientPhoto;
    }

    public CharSequence getProcedureName() {
        return procedureName;
    }

    public Date getProcedureDate() {
        return procedureDate;
    }

    public CharSequence getUsedProduct() {
        return usedProduct;
    }

    public CharSequence getInjectedQuantity() {
        return injectedQuantity;
    }

    public CharSequence getLotNumber() {
        return lotNumber;
    }

    public CharSequence getExpDate() {
        return expDate;
    }

    public CharSequence getOther() {
        return other;
    }
}
