/*
 * Checks thread procedures. An account without a data plan sees the subscribe message when adding
 * one. A thread procedure saved straight to ProcedureRepository can be opened, given a new product
 * and a single double tap, but Done shows the incomplete-thread error and leaves the stored jabs
 * untouched.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.drawview.DrawViewNew;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;

import org.junit.Test;

import java.util.Date;

public class ThreadProcedureTest extends ProceduresTestCase {

    @Test
    public void threadsStayGatedForAnUnpaidAccount() {
        MainActivity main = openPatientFile();
        click("Add");
        click("Threads");
        // The expected message is read from resources, so the check follows the string's current
        // text.
        assertTrue(showsText(main.getString(R.string.please_subscribe_to_a_dataplan_to_enable_this_feature)));
    }

    /** A thread procedure (made where threads are unlocked, synced here): a thread with only a start point is refused. */
    @Test
    public void anIncompleteThreadIsNotSaved() throws Exception {
        // The procedure is saved before the patient file is opened, so the procedure list already
        // includes it.
        MainActivity main = startApp();
        // Only type, name, patient and date are set; the patient is the first one from loadAll,
        // the same one sampleProcedure searches later.
        ARJProcedure threads = new ARJProcedure();
        threads.setProcedureType(ARJProcedureType.ARJProcedureTypeThreads);
        threads.setName("Threads 1");
        threads.setPatientId(PatientRepository.getInstance().loadAll().get(0).getPatientId());
        threads.setPerformedAt(new Date());
        ProcedureRepository.getInstance().save(threads);
        settle();
        click("Sample Patient");
        click("Threads 1");
        clickId(R.id.img_product_change);
        click("Create");
        type("Product name", "Silk");
        View lab = withHint("Select laboratory");
        while (!lab.isClickable()) lab = (View) lab.getParent();
        click(lab);
        click("Allergan");
        click("Save");
        click("Silk by Allergan");
        DrawViewNew draw = (DrawViewNew) find(R.id.drawView3);
        // One double tap lays down only a thread's start point, the incomplete case this test
        // needs.
        doubleTap(draw, draw.getWidth() / 2f, draw.getHeight() / 2f);
        click("Done");
        screenshot("r2-thread-refused");
        assertTrue(showsText(main.getString(R.string.error_incomplete_thread_procedure)));
        fragment(main, ProcedureEditorFragment.class);
        // The stored jab list is still null, as when the procedure was first saved, so the refused
        // thread never reached the repository.
        assertNull(DrawProcedureTest.sampleProcedure("Threads 1").getJabs());
    }
}
