package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.DrawViewNew;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class DrawProcedureTest extends ProceduresTestCase {

    @Test
    public void twoJabsDeleteUndoRedoSaveAndReopen() throws Exception {
        MainActivity main = openPatientFile();
        click("Botox/Fillers/Meso 1");
        clickId(R.id.img_product_change);
        click("Azzalure by Beaufour Ipsen");
        DrawViewNew draw = (DrawViewNew) find(R.id.drawView3);
        doubleTap(draw, draw.getWidth() / 2f, draw.getHeight() / 2f);
        click("+");
        doubleTap(draw, draw.getWidth() / 3f, draw.getHeight() / 2f);
        click("Delete");
        assertEquals(1, jabsShown(draw));
        menu(main, R.id.menu_edit_procedure_undo); // the delete
        assertEquals(2, jabsShown(draw));
        menu(main, R.id.menu_edit_procedure_undo); // the second jab
        assertEquals(1, jabsShown(draw));
        menu(main, R.id.menu_edit_procedure_redo);
        assertEquals(2, jabsShown(draw));
        menu(main, R.id.menu_edit_procedure_undo);
        click("Done");

        List<ARJJab> jabs = sampleProcedure("Botox/Fillers/Meso 1").getJabs();
        assertEquals(1, jabs.size());
        assertEquals("Azzalure", jabs.get(0).getProduct().getName());
        assertEquals(1.5, jabs.get(0).getProductQuantity(), 0);
        click("Botox/Fillers/Meso 1");
        fragment(main, ProcedureEditorFragment.class);
        screenshot("r2-reopened");
    }

    /** The jabs of the procedure in the editor, as saving would store them. */
    private static int jabsShown(DrawViewNew draw) throws ReflectiveOperationException {
        Field procedure = DrawViewNew.class.getDeclaredField("procedure");
        procedure.setAccessible(true);
        return ((ARJProcedure) procedure.get(draw)).getJabs().size();
    }

    static ARJProcedure sampleProcedure(String name) {
        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        for (ARJBaseProcedureConsultation p : PatientRepository.getInstance().getProcedureAndConsultations(patientId)) {
            if (name.equals(p.getName())) return (ARJProcedure) p;
        }
        throw new AssertionError("no procedure " + name);
    }
}
