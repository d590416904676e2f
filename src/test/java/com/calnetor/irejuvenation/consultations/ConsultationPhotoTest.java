/*
 * Walks a patient's new-procedure menu into a new consultation, adds a photo from the consultation
 * editor's pager, then checks the stored consultation and the photo viewer. It waits with
 * settleSaves after each saving step and with waitUntil for the pager's adapter and page count,
 * because both change only after work on other threads finishes.
 */
package com.calnetor.irejuvenation.consultations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationEditorFragment;
import com.calnetor.irejuvenation.ui.photoview.PhotoViewer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConsultationPhotoTest extends ScreensTestCase {
    @Test
    public void aPhotoTakenForAConsultationIsStoredWithItAndOpensInTheViewer() throws Exception {
        // The permissions are granted on the shadow application before the app starts, so the
        // take-photo step runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        click("Sample Patient");
        shadowOf(main).clickMenuItem(R.id.new_procedure_menu);
        settle();
        click("Consultation");
        click("Start");
        settleSaves();
        ViewPager pager = fragment(main, ConsultationEditorFragment.class).getView().findViewById(R.id.viewPager);
        // The pager gets its adapter some time after the editor opens, so this retries settle up
        // to 50 times until it is set.
        waitUntil(() -> pager.getAdapter() != null);
        click(pager.findViewById(R.id.addMorePhoto));
        click(top().findViewById(R.id.btn_take_photo));
        settleSaves();
        // The page count reaches 2 only once the saved photo reaches the pager, so this waits for
        // it before asserting.
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount()); // the photo, then the add-photo page

        // The last consultation in file order that is not read-only is taken. If there is none,
        // saved stays null and the next assertion throws.
        ARJConsultation saved = null;
        for (ARJBaseProcedureConsultation item : PatientRepository.getInstance()
                .getProcedureAndConsultations(Session.getCurrentPatient().getPatientId())) {
            if (item instanceof ARJConsultation && !item.isReadonly()) saved = (ARJConsultation) item;
        }
        assertEquals(1, saved.loadMorePhotosItems().size());
        View photo = null;
        // Pager children whose imageView is hidden are skipped, so photo ends as the last child
        // with a visible image. It stays null if no child shows one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View iv = pager.getChildAt(i).findViewById(R.id.imageView);
            if (iv.getVisibility() == View.VISIBLE) photo = iv;
        }
        click(photo);
        fragment(main, PhotoViewer.class);
        screenshot("c1-photo-viewer");
        // "1 / 1" is the viewer's counter when the consultation holds a single photo.
        assertTrue(showsText("1 / 1"));
    }
}
