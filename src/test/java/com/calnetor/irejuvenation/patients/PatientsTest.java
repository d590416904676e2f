/*
 * Exercises the patient screens end to end: the lettered patient grid and its search, adding
 * patients with a required last name, and the five-patient limit lifted by cloud rights. It also
 * covers editing and erasing, the yearly billing summary and the patient file's procedure list.
 * Each test starts the app with one stored "Sample Patient" and keeps the activity in a field the
 * helpers read. Patients are added through the form with addPatient(), and saved data is read back
 * from the repositories. rows() reads the grid, returning header letters and names in screen
 * order.
 */
package com.calnetor.irejuvenation.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.accounting.AccountSubscriptionFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientAddEditFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientListFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientMedicalNoteDetailsFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.VisitsAndBillingFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureAndConsultationListFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationEditorFragment;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Patients from the main screen: list and search, add, the patient limit, edit and erase, billing, the patient file. */
public class PatientsTest extends AppRun {

    private MainActivity main;

    @Test
    public void listsPatientsUnderTheirLetterAndSearchesByName() throws Exception {
        main = startApp();
        addPatient("Ada", "Lovelace");
        List<String> rows = rows();
        // Rows are grouped under the first letter of the last name and sorted by it, so Lovelace
        // under L comes before Patient under P.
        assertEquals("[L, Ada Lovelace, P, Sample Patient]", rows.toString());
        // The current letter floats over the grid's first header, so it is seen once.
        TextView floating = main.findViewById(R.id.txt_current_header_separator);
        int[] floatingAt = new int[2];
        int[] gridAt = new int[2];
        floating.getLocationOnScreen(floatingAt);
        main.findViewById(R.id.rv_patients_grid).getLocationOnScreen(gridAt);
        assertEquals("L", floating.getText().toString());
        // Index 1 of each location is the y coordinate. Equal tops mean the floating letter sits
        // over the grid's first header.
        assertEquals(gridAt[1], floatingAt[1]);
        screenshot("patients-list");

        // The grid observes one list at a time: an earlier search must not run again and fill it last.
        androidx.lifecycle.LifecycleRegistry lifecycle =
                (androidx.lifecycle.LifecycleRegistry) fragment(main, PatientListFragment.class).getLifecycle();
        int observers = lifecycle.getObserverCount();
        search("Lov");
        // Under a search the header row reads empty and only the match is listed.
        assertEquals("[, Ada Lovelace]", rows().toString());
        search("");
        // Clearing the search brings back the full list as first read.
        assertEquals(rows.toString(), rows().toString());
        // The observer count is back at its baseline, so the searches left no extra observer
        // behind.
        assertEquals(observers, lifecycle.getObserverCount());
        addPatient("Carl", "Cole");
        // A patient added after the searches joins the full list in order, with Cole under C
        // first.
        assertEquals("[C, Carl Cole, L, Ada Lovelace, P, Sample Patient]", rows().toString());
    }

    @Test
    public void addsTwoPatientsAndRefusesAnEmptyLastName() throws Exception {
        main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_patients_new_patient);
        settle();
        type(R.id.edit_patient_first_name, "Grace");
        click("Done");
        PatientAddEditFragment form = fragment(main, PatientAddEditFragment.class);
        // With the last name empty, the form marks that field with an error and nothing is saved,
        // so only the sample patient is stored.
        assertNotNull(((EditText) form.getView().findViewById(R.id.edit_patient_last_name)).getError());
        assertEquals(1, PatientRepository.getInstance().loadAll().size());
        type(R.id.edit_patient_last_name, "Hopper");
        click("Done");
        addPatient("Alan", "Turing");

        assertEquals(3, PatientRepository.getInstance().loadAll().size());
        // The three patients are sorted by last name: Hopper, Patient, Turing.
        assertEquals("[H, Grace Hopper, P, Sample Patient, T, Alan Turing]", rows().toString());
    }

    @Test
    public void theSixthPatientOpensTheSubscriptionScreen() throws Exception {
        main = startApp();
        for (int i = 1; i <= 4; i++) addPatient("Free", "Patient " + i);
        // The sample patient plus four added patients makes five.
        assertEquals(5, PatientRepository.getInstance().loadAll().size());

        shadowOf(main).clickMenuItem(R.id.menu_patients_new_patient);
        settle();
        // Asking for a sixth patient opens the subscription screen instead of the form, and no
        // patient is added.
        fragment(main, AccountSubscriptionFragment.class);
        screenshot("patients-subscription");
        assertEquals(5, PatientRepository.getInstance().loadAll().size());

        // A linked cloud account with rights of 10 may add more.
        main.onBackPressed();
        settle();
        ARJAccount.getInstance().setCloudAccess(true);
        ARJAccount.getInstance().setCloudRights(10);
        addPatient("Paid", "Patient");
        // With cloud access and rights of 10, the sixth patient is saved.
        assertEquals(6, PatientRepository.getInstance().loadAll().size());
    }

    @Test
    public void editsNotesAndPhotoThenErasesAPatient() throws Exception {
        main = startApp();
        openSamplePatientForm();
        PatientAddEditFragment form = fragment(main, PatientAddEditFragment.class);
        screenshot("patients-edit");
        type(R.id.edit_patient_first_name, "Example");
        click(form.getView().findViewById(R.id.edit_patient_note));
        PatientMedicalNoteDetailsFragment notes = fragment(main, PatientMedicalNoteDetailsFragment.class);
        ((EditText) notes.getView().findViewById(R.id.edit_patient_note_large)).setText("Allergic to latex");
        click(notes.getView().findViewById(R.id.nav_txt_left_button));
        click(form.getView().findViewById(R.id.image_patient_thumbnail));
        // Tapping the thumbnail and confirming with "OK" gives the patient a profile picture. The
        // assertion below prints the stored path if it fails.
        click("OK");
        click("Done");

        // The sample patient is the only one stored, so index 0 is the edited patient.
        ARJPatient saved = PatientRepository.getInstance().loadAll().get(0);
        assertEquals("Example", saved.getFirstname());
        assertEquals("Allergic to latex", saved.getNotes());
        assertTrue(saved.getProfilePhotoPath(), saved.hasProfilePicture());

        shadowOf(main).clickMenuItem(R.id.menu_procedures_edit_profile);
        settle();
        click("Delete");
        click("Erase");
        // Erasing from the edit screen removes the patient from the repository and leaves an empty
        // grid.
        assertTrue(PatientRepository.getInstance().loadAll().isEmpty());
        fragment(main, PatientListFragment.class);
        assertEquals("[]", rows().toString());
    }

    @Test
    public void visitsAndBillingSumTheInvoicesOfTheYear() throws Exception {
        main = startApp();
        ARJProcedure procedure = (ARJProcedure) visit("PRP 1");
        // Dating the procedure now puts it in the current year, which is the year the summary
        // totals.
        procedure.setPerformedAt(new Date());
        ARJProcedureInvoice invoice = ARJProcedureInvoice.createInvoiceForProcedure(procedure);
        invoice.setConsultationFees(new BigDecimal(100));
        // A fee of 100 at a 20% VAT rate gives 20 tax and 120 paid, the totals asserted below.
        invoice.setConsultationFeesVATRate(new BigDecimal(20));
        procedure.setInvoiceId(InvoiceRepository.getInstance().saveOrUpdate(invoice));
        ProcedureRepository.getInstance().save(procedure);
        settle();

        openSamplePatientForm();
        click("Visits and billing");
        VisitsAndBillingFragment billing = fragment(main, VisitsAndBillingFragment.class);
        // The report is made on the repositories' own executor, which settle() does not watch.
        for (int i = 0; i < 100 && text(billing, R.id.total_visits).isEmpty(); i++) {
            Thread.sleep(50);
            settle();
        }
        screenshot("patients-billing");
        assertEquals("1", text(billing, R.id.total_visits));
        assertTrue(text(billing, R.id.total_paid), text(billing, R.id.total_paid).contains("120"));
        assertTrue(text(billing, R.id.total_tax), text(billing, R.id.total_tax).contains("20"));
    }

    @Test
    public void patientFileListsAndDeletesAProcedure() throws Exception {
        main = startApp();
        click("Sample Patient");
        fragment(main, ProcedureAndConsultationListFragment.class);
        screenshot("patients-file");
        assertTrue(showsText("PRP 1"));
        View row = viewWithText("PRP 1");
        while (row.findViewById(R.id.btn_editor_delete) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.btn_editor_delete));
        click(getString(R.string.DEL));
        settle();
        // The deleted procedure is gone from the repository while the other visit stays.
        assertNull(visit("PRP 1"));
        assertFalse(showsText("PRP 1"));
        assertNotNull(visit("Laser face 1"));

        // Back from a procedure the file shows no progress box, and a new consultation opens its editor.
        click("Laser face 1");
        fragment(main, ProcedureEditorFragment.class);
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle();
        // After returning from the procedure editor, the loading text must not be shown.
        assertFalse(showsText(getString(R.string.loading)));
        shadowOf(main).clickMenuItem(R.id.new_procedure_menu);
        settle();
        click("Consultation");
        click("Start");
        fragment(main, ConsultationEditorFragment.class);
    }

    // Helpers

    private void addPatient(String first, String last) {
        shadowOf(main).clickMenuItem(R.id.menu_patients_new_patient);
        settle();
        type(R.id.edit_patient_first_name, first);
        type(R.id.edit_patient_last_name, last);
        click("Done");
    }

    /** The sample patient's procedure or consultation of this name, as stored. */
    private static ARJBaseProcedureConsultation visit(String name) {
        // Takes the first stored patient as the sample patient. The loop returns the first visit
        // with the name, or null when none has it.
        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        for (ARJBaseProcedureConsultation v : PatientRepository.getInstance().getProcedureAndConsultations(patientId)) {
            if (name.equals(v.getName())) return v;
        }
        return null;
    }

    private void openSamplePatientForm() {
        click("Sample Patient");
        shadowOf(main).clickMenuItem(R.id.menu_procedures_edit_profile);
        settle();
    }

    /**
     * Sets the text directly on a field of the add/edit form, so that form must be the open
     * fragment.
     */
    private void type(int id, String text) {
        ((EditText) fragment(main, PatientAddEditFragment.class).getView().findViewById(id)).setText(text);
    }

    /**
     * setQuery with submit false only changes the query text, and the grid updates from that
     * change once settle() runs.
     */
    private void search(String query) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(query, false);
        settle();
    }

    private String getString(int id) {
        return main.getString(id);
    }

    private static String text(androidx.fragment.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The texts of the patient grid's rows, headers and names, in order. */
    private List<String> rows() {
        ViewGroup grid = main.findViewById(R.id.rv_patients_grid);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            // A header row has header_text1 and a patient row has item_text1. Children with
            // neither are skipped, and only laid-out children are read.
            TextView t = v.findViewById(R.id.header_text1) != null ? v.findViewById(R.id.header_text1) : v.findViewById(R.id.item_text1);
            if (t != null) rows.add(t.getText().toString());
        }
        return rows;
    }
}
