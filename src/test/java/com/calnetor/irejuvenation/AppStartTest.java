/*
 * Starts the app from its launcher screen and checks that the sample patient is imported only
 * once, and that a saved patient can be read back after the database is reopened. Both tests rely
 * on AppTestCase's startApp, settle and dropSingletons.
 */
package com.calnetor.irejuvenation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.reposotory.AppDatabase;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientListFragment;
import com.calnetor.irejuvenation.utils.ARJHelper;

import org.junit.Test;

import java.util.List;

public class AppStartTest extends AppTestCase {

    @Test
    public void startImportsTheSamplePatientOnceAndListsIt() throws Exception {
        MainActivity main = startApp();
        fragment(main, PatientListFragment.class);
        assertTrue(showsText("Sample Patient"));
        List<ARJPatient> patients = PatientRepository.getInstance().loadAll();
        assertEquals(1, patients.size());
        // The imported sample patient has three procedures and consultations in all.
        assertEquals(3, PatientRepository.getInstance().getProcedureAndConsultations(patients.get(0).getPatientId()).size());

        // Closes the database and clears the repositories, so the second start acts like a new
        // process on the same stored data. A count of 1 shows the import did not run again.
        dropSingletons();
        startApp();
        assertEquals(1, PatientRepository.getInstance().loadAll().size());
    }

    @Test
    public void aSavedPatientSurvivesAReopenOfTheDatabase() throws Exception {
        startApp();
        ARJPatient patient = new ARJPatient();
        patient.setPatientId(ARJHelper.generateEntityId());
        patient.setFirstname("Ada");
        patient.setLastname("Lovelace");
        PatientRepository.getInstance().updatePatient(patient);
        // Waits for the queued repository write, so the data is saved before the database is
        // closed.
        settle();

        dropSingletons();
        // The repository is built anew here, so this read goes through a reopened database.
        assertEquals("Lovelace", PatientRepository.getInstance().findPatientById(patient.getPatientId()).getLastname());
        AppDatabase.getInstance();
    }
}
