/*
 * Pairs a patient with the procedures and consultations to export for them; the fragment's consent
 * check walks this list.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;

import java.util.List;

public class ProcedureBulkExportModel {

    private ARJPatient patient;
    private List<ARJBaseProcedureConsultation> procedureAndConsultationsToExport;

    public ProcedureBulkExportModel(ARJPatient patient, List<ARJBaseProcedureConsultation> procedureAndConsultationsToExport) {
        this.patient = patient;
        this.procedureAndConsultationsToExport = procedureAndConsultationsToExport;
    }

    /**
     * Returns an empty string when no patient is set.
     */
    public String getPatientName() {
        return (this.patient != null) ? this.patient.getFullName() : "";
    }

    /**
     * A null list counts as zero visits.
     */
    public int getVisitsCount() {
        return (procedureAndConsultationsToExport != null) ? procedureAndConsultationsToExport.size() : 0;
    }

    public List<ARJBaseProcedureConsultation> getProcedureAndConsultationsToExport() {
        return procedureAndConsultationsToExport;
    }

    public ARJPatient getPatient() {
        return patient;
    }

    public void setPatient(ARJPatient patient) {
        this.patient = patient;
    }
}
