package com.calnetor.irejuvenation.consultations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureAndConsultationListFragment;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationEditorFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationSpiderFragment;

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
        screenshot("c1-spider"); // draws the chart: taps are read against the drawn frame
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
        ARJConsultation saved = null;
        for (ARJBaseProcedureConsultation item : file) {
            if (item instanceof ARJConsultation && !item.isReadonly()) saved = (ARJConsultation) item;
        }
        assertTrue(showsText(saved.getName()));
        assertTrue(saved.getChartValues().volumeLoss > 0);
        screenshot("c1-file");
    }
}
