package com.calnetor.irejuvenation.datamodel.calendar;

import android.text.TextUtils;

import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.calnetor.irejuvenation.datamodel.ARJPatient;

/**
 * A patient as the calendar knows it. The identifier is the id of the matching ARJPatient when
 * the calendar patient was made from one.
 */
public class DASPatient extends ARJModelObject {

    private String identifier;
    private String name;
    private String email;
    private String phone;

    /**
     * Copies id, full name, email and phone of the patient into a new calendar patient.
     */
    public static DASPatient parseARJPatient(ARJPatient patient) {
        DASPatient dasPatient = new DASPatient();
        dasPatient.setIdentifier(patient.getPatientId());
        dasPatient.setName(patient.getFullName());
        dasPatient.setEmail(patient.getEmail());
        dasPatient.setPhone(patient.getPhone());
        return dasPatient;
    }

    /**
     * A patient without an identifier has not been stored yet.
     */
    public boolean isNew() {
        return TextUtils.isEmpty(identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
