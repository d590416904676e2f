/*
 * Drives the procedure editor through the UI helpers inherited from ProceduresTestCase. The tests
 * open the sample patient's "Botox/Fillers/Meso 1" procedure, pick a product and place jabs by
 * double-tapping the drawing view. They then check undo and redo against the jab list, which is
 * read by reflection from the view's private procedure field. The first test also saves with Done
 * and reads the stored procedure back through PatientRepository. The second drags a jab and turns
 * its label to check that each edit is undone and redone. sampleProcedure is also called from
 * other tests in this package to read what was stored.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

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
        // A double tap in the middle of the empty drawing places the first jab; after the "+"
        // click, a second double tap a third of the way across places another, and "Delete" then
        // leaves one.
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
        // This last undo drops the redone second jab again, so Done stores exactly one jab, as the
        // checks below confirm.
        menu(main, R.id.menu_edit_procedure_undo);
        click("Done");

        List<ARJJab> jabs = sampleProcedure("Botox/Fillers/Meso 1").getJabs();
        assertEquals(1, jabs.size());
        assertEquals("Azzalure", jabs.get(0).getProduct().getName());
        // The delta is zero, so the stored quantity must be exactly 1.5.
        assertEquals(1.5, jabs.get(0).getProductQuantity(), 0);
        click("Botox/Fillers/Meso 1");
        fragment(main, ProcedureEditorFragment.class);
        screenshot("r2-reopened");
    }

    @Test
    public void aMovedAndTurnedJabGoesBackOnUndoAndAgainOnRedo() throws Exception {
        MainActivity main = openPatientFile();
        click("Botox/Fillers/Meso 1");
        clickId(R.id.img_product_change);
        click("Azzalure by Beaufour Ipsen");
        DrawViewNew draw = (DrawViewNew) find(R.id.drawView3);
        float x = draw.getWidth() / 2f, y = draw.getHeight() / 2f;
        doubleTap(draw, x, y);
        // The same jab object is read after every step, so these checks rely on move, undo and
        // redo changing this instance rather than replacing it in the list.
        ARJJab jab = sampleJabs(draw).get(0);
        float placedX = jab.getLocation().x;

        long t = android.os.SystemClock.uptimeMillis();
        // Six events make one drag: DOWN at i=0, MOVE for i=1..4 and UP at i=5, 20 ms apart; x
        // grows 20 px per step but is capped at four steps, so the last MOVE and the UP both sit
        // at x+80.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x + Math.min(i, 4) * 20, y, 0);
            draw.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        float movedX = jab.getLocation().x;
        assertTrue(movedX > placedX);

        menu(main, R.id.menu_edit_procedure_undo);
        // Undo must put the jab back at its placed x within 0.01 px, and redo must return it to
        // the dragged x.
        assertEquals(placedX, jab.getLocation().x, 0.01);
        menu(main, R.id.menu_edit_procedure_redo);
        assertEquals(movedX, jab.getLocation().x, 0.01);

        float placedAngle = jab.getLabelOrientation();
        clickId(R.id.btn_rotate_jab);
        android.view.View dial = find(R.id.orientationView);
        // A single DOWN at the dial's left edge, halfway down, must already change the label
        // orientation; no MOVE or UP follows.
        MotionEvent touch = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, dial.getHeight() / 2f, 0);
        dial.dispatchTouchEvent(touch);
        touch.recycle();
        float turned = jab.getLabelOrientation();
        assertTrue(turned != placedAngle);
        menu(main, R.id.menu_edit_procedure_undo);
        assertEquals(placedAngle, jab.getLabelOrientation(), 0.001);
        menu(main, R.id.menu_edit_procedure_redo);
        assertEquals(turned, jab.getLabelOrientation(), 0.001);
    }

    /**
     * Reads the view's private procedure field by reflection, so the tests count the very list the
     * editor changes; this breaks if the field is renamed or stops holding an ARJProcedure.
     */
    private static List<ARJJab> sampleJabs(DrawViewNew draw) throws ReflectiveOperationException {
        Field procedure = DrawViewNew.class.getDeclaredField("procedure");
        procedure.setAccessible(true);
        return ((ARJProcedure) procedure.get(draw)).getJabs();
    }

    /** The jabs of the procedure in the editor, as saving would store them. */
    private static int jabsShown(DrawViewNew draw) throws ReflectiveOperationException {
        return sampleJabs(draw).size();
    }

    /**
     * Searches only the first patient that loadAll returns and matches names exactly; the first
     * match wins, and no match fails the test with an AssertionError.
     */
    static ARJProcedure sampleProcedure(String name) {
        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        for (ARJBaseProcedureConsultation p : PatientRepository.getInstance().getProcedureAndConsultations(patientId)) {
            if (name.equals(p.getName())) return (ARJProcedure) p;
        }
        throw new AssertionError("no procedure " + name);
    }
}
