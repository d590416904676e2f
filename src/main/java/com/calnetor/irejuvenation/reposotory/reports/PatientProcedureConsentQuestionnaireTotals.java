/*
 * Immutable holder for four counts (patients, procedures, consents and questionnaires), set once
 * through the constructor and read back through getters; ReportsRepository.getPPCQTotals fills it
 * from four separate repositories.
 */
package com.calnetor.irejuvenation.reposotory.reports;

public class PatientProcedureConsentQuestionnaireTotals {
    private int totalPatients;
    private int totalProcedures;
    private int totalConsents;
    private int totalQuestionnaires;

    public PatientProcedureConsentQuestionnaireTotals(int totalPatients, int totalProcedures, int totalConsents, int totalQuestionnaires) {
        this.totalPatients = totalPatients;
        this.totalProcedures = totalProcedures;
        this.totalConsents = totalConsents;
        this.totalQuestionnaires = totalQuestionnaires;
    }

    public int getTotalPatients() {
        return totalPatients;
    }

    public int getTotalProcedures() {
        return totalProcedures;
    }

    public int getTotalConsents() {
        return totalConsents;
    }

    public int getTotalQuestionnaires() {
        return totalQuestionnaires;
    }
}
