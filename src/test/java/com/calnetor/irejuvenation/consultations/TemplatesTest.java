/*
 * Edits templates from the side menu. A consent template is created, renamed and deleted, checked
 * against both the consent table and the list. A medical questionnaire gets a question added,
 * reordered and deleted. A built-in questionnaire is deleted and must not return when the list
 * opens again. Lists are refreshed from Room's threads, so the tests use waitUntil or settleSaves
 * before reading them.
 */
package com.calnetor.irejuvenation.consultations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.reposotory.AppDatabase;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.consents.ConsentsEditFragment;
import com.calnetor.irejuvenation.ui.fragments.consents.ConsentsFragment;
import com.calnetor.irejuvenation.ui.fragments.medical.MedicalEditQuestionFragment;
import com.calnetor.irejuvenation.ui.fragments.medical.MedicalQuestionDetailFragment;
import com.calnetor.irejuvenation.ui.fragments.medical.MedicalQuestionDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;

import org.junit.Test;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** Consent and questionnaire templates, opened from the main screen's side menu. */
public class TemplatesTest extends ScreensTestCase {

    /**
     * Waits until the list holds more than three consents, then scrolls to the last so rows near
     * the end are laid out and can be found by their text.
     */
    private void scrollToEnd(MainActivity main) {
        RecyclerView list = fragment(main, ConsentsFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /**
     * Scans every stored consent and returns the first with this exact title, or null if none
     * matches.
     */
    private ARJConsent storedConsent(String title) {
        for (ARJConsent c : AppDatabase.getInstance().getConsentDao().loadAllSync()) {
            if (title.equals(c.getTitle())) return c;
        }
        return null;
    }

    @Test
    public void consentTemplateIsAddedEditedAndDeleted() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.menu_item_patient_consents));
        waitFor("Botox and Filler");
        click("New");
        ConsentsEditFragment edit = fragment(main, ConsentsEditFragment.class);
        ((EditText) edit.getView().findViewById(R.id.consent_title)).setText("Peeling");
        // The rich editor is a WebView: its JavaScript reports the typed HTML, which setHtml stands for here.
        ((RichEditor) edit.getView().findViewById(R.id.editor)).setHtml("<p>I, [patient_full_name], agree to a peeling.</p>");
        click("Save");
        settleSaves();
        // The stored text keeps the HTML given to the editor, so it contains "peeling".
        assertTrue(storedConsent("Peeling").getText().contains("peeling"));
        scrollToEnd(main);
        screenshot("c5-list");

        click("Peeling");
        ((EditText) fragment(main, ConsentsEditFragment.class).getView().findViewById(R.id.consent_title)).setText("Chemical peeling");
        click("Save");
        settleSaves();
        scrollToEnd(main);
        assertTrue(showsText("Chemical peeling"));
        assertTrue(storedConsent("Chemical peeling").getText().contains("peeling"));

        click("Chemical peeling");
        click(fragment(main, ConsentsEditFragment.class).getView().findViewById(R.id.delete_button));
        assertTrue(showsText(main.getString(R.string.are_you_sure_you_want_to_delete_this_consent)));
        answerAlert(R.id.positive_button);
        settleSaves();
        // The row is gone from the table at once, but the list refreshes later through Room, so
        // the test waits before checking the screen.
        assertEquals(null, storedConsent("Chemical peeling"));
        waitUntil(() -> !showsText("Chemical peeling"));
        assertFalse(showsText("Chemical peeling"));
    }

    @Test
    public void questionIsAddedReorderedAndDeleted() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.menu_item_medical_questionnaires));
        waitFor("Next consultations");
        click("Next consultations");
        // Saving an empty question raises an alert. The negative button closes it so a question
        // can be typed.
        click("+ New question");
        click("Save");
        assertTrue(showsText("You did not write a question."));
        answerAlert(R.id.negative_button);
        ((EditText) fragment(main, MedicalQuestionDetailFragment.class).getView().findViewById(R.id.medical_question_edit))
                .setText("Any new allergy?");
        click("Save");
        screenshot("c6-questions");

        click("Manage questions");
        RecyclerView list = fragment(main, MedicalEditQuestionFragment.class).getView().findViewById(R.id.questions_recycler);
        // last is two below the row count. With 6 rows it is row 4, which is dragged onto row 1
        // before row 2 is deleted.
        int last = list.getAdapter().getItemCount() - 2;
        drag(list, list.findViewHolderForAdapterPosition(last).itemView, list.findViewHolderForAdapterPosition(1).itemView);
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_button));
        screenshot("c6-manage");
        click("Stop");
        click("Save");
        settleSaves();

        List<ARJQuestion> stored = null;
        for (ARJQuestionnaire q : QuestionnaireRepository.getInstance().loadAll()) {
            if (q.getTitle().equals("Next consultations")) stored = q.getQuestions();
        }
        // After the drag and the delete, four questions remain: the new question first, then the
        // side-effect question.
        assertEquals(4, stored.size());
        assertEquals("Any new allergy?", stored.get(0).content);
        assertEquals("Did you notice any side effect after the last treatment?", stored.get(1).content);

        // A built-in questionnaire the user deleted does not come back when the list is opened again.
        click("First consultation");
        // Deletes the built-in "First consultation" questionnaire. The dialog is then dismissed
        // and the menu reopened to trigger a reload.
        click("Delete");
        assertTrue(showsText(main.getString(R.string.are_you_sure_you_want_to_delete_this_questionnaire)));
        answerAlert(R.id.positive_button);
        settleSaves();
        fragment(main, MedicalQuestionDialog.class).dismiss();
        settle();
        click(main.findViewById(R.id.menu_item_medical_questionnaires));
        waitFor("Next consultations");
        settleSaves();
        // No stored questionnaire may carry the deleted title after the reload.
        for (ARJQuestionnaire q : AppDatabase.getInstance().getQuestionnaireDao().loadAll()) {
            assertFalse("deleted built-in imported again", q.getTitle().equals("First consultation"));
        }
        assertFalse(showsText("First consultation"));
    }

    /** Drags a row by its reorder handle onto another row, as the finger does. */
    private void drag(RecyclerView list, View row, View onto) {
        // The handle's centre is put into the list's coordinates by subtracting the two window
        // positions. A handle at (900, 600), 40 by 40, in a list at (0, 200) gives x = 920 and y =
        // 420.
        View handle = row.findViewById(R.id.reorder_button);
        int[] at = new int[2];
        int[] rv = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(rv);
        float x = at[0] - rv[0] + handle.getWidth() / 2f, y = at[1] - rv[1] + handle.getHeight() / 2f;
        // Two pixels below the target row's top, so the finger ends inside that row.
        float toY = onto.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 30 ms apart, each covering a tenth of the distance, with a short settle after
        // each so the list can follow the drag. The finger lifts at the target at 400 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            settle(5);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }
}
