/*
 * Creates procedures through the patient file's "Add" flow and checks what gets stored. The first
 * test picks a date and a time, takes three camera photos, and checks that the new procedure holds
 * the three face photo files and the picked day and time. The second sets a pin for procedures and
 * runs the start step twice, without and with the pin, expecting only the run with the pin to
 * store a procedure. tapDay() and typeTime() drive the open date and time pickers with touch and
 * key events.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

public class CreateProcedureTest extends ProceduresTestCase {

    @Test
    public void createsAProcedureWithThreeCameraPhotos() throws Exception {
        MainActivity main = openPatientFile();
        click("Add");
        click("Aesthetic injections");
        click("Botox, Filler, Meso");
        Calendar picked = Calendar.getInstance();
        // Picks the 1st of this month, or the 2nd when today is the 1st, so the stored day differs
        // from today and can only come from the picker.
        picked.set(Calendar.DAY_OF_MONTH, picked.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        clickId(R.id.field_procedure_date);
        tapDay(picked.get(Calendar.DAY_OF_MONTH));
        click("OK");
        // "1030" followed by the A key gives 10:30 in the morning, asserted below as 10:30.
        typeTime("1030", KeyEvent.KEYCODE_A);
        click("Start");
        takeThreeCameraPhotos();
        fragment(main, ProcedureEditorFragment.class);
        screenshot("r1-editor");
        click("Done");

        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        List<ARJBaseProcedureConsultation> all = PatientRepository.getInstance().getProcedureAndConsultations(patientId);
        // The sample patient's 3 stored visits plus the new procedure make 4, and the test reads
        // the first entry as the new one.
        assertEquals(4, all.size());
        ARJProcedure created = (ARJProcedure) all.get(0);
        assertTrue(FileManager.isFileExistsAtPath(created.getFrontFacePhotoPath(false)));
        assertTrue(FileManager.isFileExistsAtPath(created.getRightFacePhotoPath(false)));
        assertTrue(FileManager.isFileExistsAtPath(created.getLeftFacePhotoPath(false)));
        assertTrue(showsText(created.getName()));
        screenshot("r1-patient-file");
        Calendar performed = Calendar.getInstance();
        performed.setTime(created.getPerformedAt());
        assertEquals("day picked in the form", picked.get(Calendar.DAY_OF_MONTH), performed.get(Calendar.DAY_OF_MONTH));
        assertEquals("time picked in the form", "10:30", String.format("%02d:%02d", performed.get(Calendar.HOUR_OF_DAY), performed.get(Calendar.MINUTE)));
    }

    @Test
    public void underPinProtectionANewProcedureIsSavedOnlyWithThePin() throws Exception {
        MainActivity main = openPatientFile();
        ARJAccount.getInstance().setCodePin("1234");
        ARJAccount.getInstance().setProcCodePinUsage(true);
        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        click("Add");
        click("Aesthetic injections");
        click("Botox, Filler, Meso");
        // The first pass answers the pin lock with null and the count stays at 3. The second
        // answers with the set pin "1234" and the count becomes 4.
        for (String pin : new String[] {null, "1234"}) {
            click("Start");
            answerPinLock(pin);
            takeThreeCameraPhotos();
            assertEquals(pin == null ? 3 : 4, PatientRepository.getInstance().getProcedureAndConsultations(patientId).size());
        }
        fragment(main, ProcedureEditorFragment.class);
    }

    /** Taps this day of the month shown in the open date picker. */
    private void tapDay(int day) {
        MonthView month = null;
        for (View root : windows()) {
            // Across all windows, keeps the last shown month view whose month is the current one.
            for (MonthView m : findAll(root, MonthView.class)) if (m.isShown() && m.getMonth() == Calendar.getInstance().get(Calendar.MONTH)) month = m;
        }
        // Probes the view every 4 px for a point that maps to the day, then taps 8 px right and
        // down from the first such point.
        for (int y = 0; y < month.getHeight(); y += 4) {
            for (int x = 0; x < month.getWidth(); x += 4) {
                if (month.getDayFromLocation(x, y) == day) {
                    long now = SystemClock.uptimeMillis();
                    month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 8, y + 8, 0));
                    month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + 8, y + 8, 0));
                    settle();
                    return;
                }
            }
        }
        // No probed point maps to the day, so the test fails and names it.
        throw new AssertionError("no day " + day);
    }

    /** Types the time into the open time picker, then AM or PM, and confirms with Enter, as on a hardware keyboard. */
    private void typeTime(String digits, int amPm) {
        // All key events go to the picker's hours view.
        View keys = find(com.wdullaer.materialdatetimepicker.R.id.mdtp_hours);
        // Digit key codes run in order from KEYCODE_0, so '3' maps to KEYCODE_0 + 3, the key for
        // 3.
        for (char c : digits.toCharArray()) key(keys, KeyEvent.KEYCODE_0 + (c - '0'));
        key(keys, amPm);
        key(keys, KeyEvent.KEYCODE_ENTER);
        settle();
    }
}
