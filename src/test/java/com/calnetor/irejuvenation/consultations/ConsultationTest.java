/*
 * Drives three consultation flows through the UI and then checks the stored patient file. The
 * first flow creates a consultation, taps its spider chart, backs out and expects a chart value.
 * The second answers, signs and saves the consultation questionnaire, then reads it back the way
 * the PDF export and cloud body do. The third checks that under PIN protection a consultation is
 * saved only when the PIN is given. The answer helper scrolls the questionnaire list and taps with
 * raw touch events.
 */
package com.calnetor.irejuvenation.consultations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureAndConsultationListFragment;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationEditorFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationSpiderFragment;

import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestionnaire;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.MedicalQuestionnaireFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.signature.SignatureFragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

public class ConsultationTest extends ScreensTestCase {

    @Test
    public void aNewConsultationWithItsChartIsInThePatientFile() throws Exception {
        MainActivity main = startApp();
        click("Sample Patient");
        shadowOf(main).clickMenuItem(R.id.new_procedure_menu);
        settle();
        click("Consultation");
        screenshot("c1-metadata");
        click("Start");
        settleSaves();
        ConsultationEditorFragment editor = fragment(main, ConsultationEditorFragment.class);
        screenshot("c1-editor");
        click(editor.getView().findViewById(R.id.spider_view));
        SpiderView chart = fragment(main, ConsultationSpiderFragment.class).getView().findViewById(R.id.spiderView);
        // The screenshot lays the chart out first, so getWidth and getHeight below are nonzero
        // when the tap is computed.
        screenshot("c1-spider"); // draws the chart: taps are read against the drawn frame
        // The tap lands a fifth of the width right of centre at mid height. For a 500 by 400 chart
        // that is x = 250 + 100 = 350 and y = 200. The test relies on this point giving volumeLoss
        // a positive value, which is asserted below.
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                chart.getWidth() / 2f + chart.getWidth() / 5f, chart.getHeight() / 2f, 0));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settleSaves();
        shadowOf(main).clickMenuItem(android.R.id.home);
        settleSaves();

        fragment(main, ProcedureAndConsultationListFragment.class);
        List<ARJBaseProcedureConsultation> file = PatientRepository.getInstance()
                .getProcedureAndConsultations(Session.getCurrentPatient().getPatientId());
        // The same selection as in the photo test: the last consultation that is not read-only, or
        // null if there is none.
        ARJConsultation saved = null;
        for (ARJBaseProcedureConsultation item : file) {
            if (item instanceof ARJConsultation && !item.isReadonly()) saved = (ARJConsultation) item;
        }
        assertTrue(showsText(saved.getName()));
        assertTrue(saved.getChartValues().volumeLoss > 0);
        screenshot("c1-file");
    }

    @Test
    public void consultationQuestionnaireIsAnsweredSignedAndStored() throws Exception {
        MainActivity main = startApp();
        click("Sample Patient");
        shadowOf(main).clickMenuItem(R.id.new_procedure_menu);
        settle();
        click("Consultation");
        click("Consultation questionnaire");
        waitFor("Do you have any allergies?");
        RecyclerView list = fragment(main, MedicalQuestionnaireFragment.class).getView().findViewById(R.id.rv_medical_consultations);
        screenshot("c2-consultation-questionnaire");
        answer(list, "Do you have any allergies?", R.id.radioButtonNo);
        answer(list, "Are you pregnant or breastfeeding?", R.id.radioButtonNo);
        answer(list, "Are you currently taking any medication?", R.id.radioButtonNo);
        answer(list, "Forehead", R.id.check_box);
        answer(list, "Other", R.id.check_box);
        // Climbs from the "Other" label to its row, the direct child of the list, to reach that
        // row's comment field.
        View other = viewWithText("Other");
        while (other.getParent() != list) other = (View) other.getParent();
        ((EditText) other.findViewById(R.id.edit_comment)).setText("Chin");
        answer(list, "Oily", R.id.check_box);
        click("Save");
        sign(fragment(main, SignatureFragment.class).getView().findViewById(R.id.signature_pad));
        click("Done");
        // "FILLED" must be showing after the signature is done, before the consultation is
        // started.
        assertTrue(showsText("FILLED"));
        click("Start");
        settleSaves();

        ARJConsultation saved = null;
        for (ARJBaseProcedureConsultation item : PatientRepository.getInstance()
                .getProcedureAndConsultations(Session.getCurrentPatient().getPatientId())) {
            if (item instanceof ARJConsultation && !item.isReadonly()) saved = (ARJConsultation) item;
        }
        // Read as the PDF export reads it.
        ARJConsultationQuestion areas = ARJConsultationQuestionnaire.createFromJson("", saved.getConsultationQuestionnaire())
                .getQuestions().get(3);
        // Question index 3 is the areas question. Forehead and Other were both ticked, so two
        // choices are expected.
        assertEquals(2, areas.choicesSelected().size());
        // A choice's comment is printed in parentheses after its label, so Other with "Chin"
        // becomes "Other(Chin)".
        assertEquals("<ul><li>Forehead</li><li>Other(Chin)</li></ul>", areas.answerAsHTMLText(main));
        // sent to the cloud wrapped as a questionnaire object
        assertTrue(saved.contentBody().contains("\"consultationQuestionnaire\":{\"objectType\":\"ARJConsultationQuestionnaire\""));
    }

    @Test
    public void underPinProtectionANewConsultationIsSavedOnlyWithThePin() throws Exception {
        MainActivity main = startApp();
        // The PIN and its use for procedures are set after startApp, on the account singleton,
        // before the patient is opened.
        ARJAccount.getInstance().setCodePin("1234");
        ARJAccount.getInstance().setProcCodePinUsage(true);
        click("Sample Patient");
        String patientId = Session.getCurrentPatient().getPatientId();
        shadowOf(main).clickMenuItem(R.id.new_procedure_menu);
        settle();
        click("Consultation");
        // The first pass gives null to the PIN lock and expects the file to stay at three items.
        // The second gives the PIN set above and expects a fourth item.
        for (String pin : new String[] {null, "1234"}) {
            click("Start");
            answerPinLock(pin);
            settleSaves();
            assertEquals(pin == null ? 3 : 4, PatientRepository.getInstance().getProcedureAndConsultations(patientId).size());
        }
        // After the PIN is accepted, the consultation editor must be open.
        fragment(main, ConsultationEditorFragment.class);
    }

    /** Scrolls the questionnaire to a question or choice and taps its answer button. */
    private void answer(RecyclerView list, String text, int buttonId) {
        // Scrolls by 200 px up to 20 times, at most 4000 px, until the text shows. If it never
        // shows, viewWithText below gets nothing to find.
        for (int i = 0; i < 20 && !showsText(text); i++) {
            list.scrollBy(0, 200);
            settle();
        }
        View row = viewWithText(text);
        while (row.getParent() != list) row = (View) row.getParent();
        // A finger's tap: the check boxes take only pressed changes.
        View button = row.findViewById(buttonId);
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (2, 2), which is in the button's own coordinates because the
        // events go straight to the button.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        settle();
    }
}
