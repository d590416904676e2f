/*
 * Opens the first procedure's metadata screen from the patient file and fills in its forms: the
 * medical questionnaire, two consents picked after declining one, and the health data consent.
 * That last one first refuses to open while the professional profile is incomplete. After each
 * flow, settleSaves waits for the repository executor, and the stored procedure is read back to
 * check what was saved.
 */
package com.calnetor.irejuvenation.consultations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.HealthDataSignFragment;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.SignFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.QuestionnaireFragment;

import org.junit.Test;

/** Questionnaire and consents of a procedure, from its metadata screen (Info in the patient file). */
public class ProcedureFormsTest extends ScreensTestCase {

    /**
     * Waits for "Info" before tapping it, since the patient file fills in asynchronously.
     */
    private MainActivity openFirstProcedureInfo() {
        MainActivity main = startApp();
        click("Sample Patient");
        waitFor("Info");
        click("Info");
        return main;
    }

    /** The first procedure of the patient file (the one Info opened), as stored. */
    private ARJProcedure storedFirstProcedure() {
        // Returns the first ARJProcedure in file order, the one Info opened, and fails the test if
        // the file holds none.
        for (ARJBaseProcedureConsultation item : PatientRepository.getInstance()
                .getProcedureAndConsultations(Session.getCurrentPatient().getPatientId())) {
            if (item instanceof ARJProcedure) return (ARJProcedure) item;
        }
        throw new AssertionError("no procedure");
    }

    @Test
    public void answeredQuestionnaireIsStoredInTheProcedure() throws Exception {
        MainActivity main = openFirstProcedureInfo();
        click("Medical questionnaire");
        waitFor("First consultation");
        click("First consultation");
        RecyclerView list = fragment(main, QuestionnaireFragment.class).getView().findViewById(R.id.recyclerView);
        screenshot("c2-questionnaire");
        // Each position is scrolled into view and settled before its view holder is looked up,
        // since off-screen rows have none. Row 0 is answered Yes and every other row No, which the
        // assertions below check.
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            settle();
            click(list.findViewHolderForAdapterPosition(i).itemView.findViewById(i == 0 ? R.id.radioButtonYes : R.id.radioButtonNo));
        }
        click("Save");
        click("Done");
        settleSaves();

        ARJProcedure stored = storedFirstProcedure();
        assertTrue(stored.hasMedicalQuestionnaire());
        // The stored question count must equal the adapter's row count, so every row is expected
        // to be a stored question.
        assertEquals(count, stored.getQuestionnaire().getQuestions().size());
        assertTrue(((ARJQuestion) stored.getQuestionnaire().getQuestions().get(0)).yesNoAnswer);
        assertFalse(((ARJQuestion) stored.getQuestionnaire().getQuestions().get(1)).yesNoAnswer);
    }

    @Test
    public void twoSignedConsentsChosenAfterADeclineAreStoredInTheProcedure() throws Exception {
        MainActivity main = openFirstProcedureInfo();
        click("Patient consent");
        screenshot("c3-choose");
        // Filler is chosen and then declined. Botox is then chosen and Sign pressed.
        click("Filler");
        click("Sign");
        click("Decline");
        click("Botox");
        click("Sign");
        // Two consent screens follow in a row; each is accepted, signed and closed with Done, and
        // two consents are then expected to be stored.
        for (int i = 0; i < 2; i++) {
            screenshot("c3-consent" + i);
            click("Accept");
            sign(fragment(main, SignFragment.class).getView().findViewById(R.id.signature_pad));
            click("Done");
        }
        screenshot("c3-signed");
        click("Done");
        settleSaves();

        ARJProcedure stored = storedFirstProcedure();
        assertEquals(2, stored.getConsents().size());
        // The second stored consent must carry a signed date.
        assertNotNull(stored.getConsents().get(1).getSignedDate());
    }

    @Test
    public void healthDataConsentIsAskedForAndStoredOnceSigned() throws Exception {
        MainActivity main = openFirstProcedureInfo();
        click("Health data consent");
        // With the profile incomplete, the app shows an alert instead of the consent. The negative
        // button dismisses it.
        assertTrue(showsText("Some information is missing on the professional profile."));
        answerAlert(R.id.negative_button);
        assertFalse(showsText("Some information is missing on the professional profile."));

        // The profile gets the fields it needs and is saved through the repository before the
        // consent is asked for again.
        ARJProfile profile = ProfileRepository.getInstance().getCurrentProfile();
        profile.setFirstname("Ada");
        profile.setLastname("Byron");
        profile.setAddress1("1 Main Street");
        profile.setZipCode("1000");
        profile.setCity("Lausanne");
        profile.setCountry("Switzerland");
        ProfileRepository.getInstance().insertOrReplace(profile, false);
        click("Health data consent");
        screenshot("c4-consent");
        click("Accept");
        sign(fragment(main, HealthDataSignFragment.class).getView().findViewById(R.id.signature_pad));
        click("Done");
        screenshot("c4-signed");
        click("Done");
        settleSaves();

        ARJProcedure stored = storedFirstProcedure();
        assertTrue(stored.hasHealthDataConsentSigned());
        // Both the signed flag and the consent's signed date must be set.
        assertNotNull(stored.getHealthConsent().getSignedDate());
    }
}
