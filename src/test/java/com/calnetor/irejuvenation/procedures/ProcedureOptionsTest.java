/*
 * Exercises the options menu of an open procedure: retaking the front photo, the how-to screen,
 * renaming through the procedure information form and, on a new template-based procedure,
 * replacing the front picture from the camera and the left one from the photo library. Each test
 * checks its outcome in the repository through DrawProcedureTest.sampleProcedure or in the drawn
 * bitmap, not only on screen.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.calnetor.irejuvenation.drawview.DrawViewNew;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.ui.MainActivity;

import org.junit.Test;

import java.io.File;

public class ProcedureOptionsTest extends ProceduresTestCase {

    @Test
    public void optionsRetakeTheFrontPhoto() throws Exception {
        MainActivity main = openPatientFile();
        click("PRP 1");
        menu(main, R.id.menu_edit_consultation);
        // Either label is accepted; clickAny clicks the first one shown and fails if neither is.
        clickAny("Change front picture", "Change picture 1");
        clickId(R.id.btn_retake_picture);
        clickId(R.id.btn_take_photo);
        clickId(R.id.btn_use_picture);
        assertTrue(FileManager.isFileExistsAtPath(DrawProcedureTest.sampleProcedure("PRP 1").getFrontFacePhotoPath(false)));
    }

    @Test
    public void optionsShowHowToUseAndEditTheProcedureInfo() throws Exception {
        MainActivity main = openPatientFile();
        click("PRP 1");
        menu(main, R.id.menu_edit_consultation);
        click("How to use");
        assertTrue(showsText("Add an injection"));
        clickId(R.id.nav_txt_left_button);
        menu(main, R.id.menu_edit_consultation);
        click("Procedure information");
        ((WidgetRowField) find(R.id.field_procedure_name)).setTextValue("PRP renamed"); // as typed into its field
        clickId(R.id.nav_txt_right_button);
        // sampleProcedure throws when no procedure carries the new name, so this fails unless the
        // rename reached the repository.
        assertEquals("PRP renamed", DrawProcedureTest.sampleProcedure("PRP renamed").getName());
    }

    @Test
    public void optionsRetakeTwoTemplateSidesAndKeepTheThird() throws Exception {
        MainActivity main = openPatientFile();
        click("Add");
        click("Aesthetic injections");
        click("Botox, Filler, Meso");
        click("Start");
        clickId(R.id.btn_use_template);
        menu(main, R.id.menu_edit_consultation);
        click("Change front picture");
        clickId(R.id.btn_take_picture);
        clickId(R.id.btn_take_photo);
        clickId(R.id.btn_use_picture);
        menu(main, R.id.menu_edit_consultation);
        click("Change left picture");
        clickId(R.id.btn_photo_library);
        // The new procedure's front photo, just taken, becomes the file the photo library hands
        // back for the left side.
        String picked = DrawProcedureTest.sampleProcedure("Botox, Filler, Meso 2").getFrontFacePhotoPath(false);
        // No library picker runs here: the first intent recorded in external is removed and
        // answered with RESULT_OK and the photo's file URI, as a picker would answer it.
        shadowOf(top()).receiveResult(external.remove(0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        settle();
        click("Crop");
        clickId(R.id.btn_use_picture);
        screenshot("r3-two-sides-retaken");
        Bitmap strip = ((DrawViewNew) find(R.id.drawView3)).getBitmap(); // right, front, left
        // Given the right, front, left order, x = width/6 is the centre of the first third, the
        // right side that was not retaken (900 px wide gives x = 150); a pixel other than white
        // shows that side still has a picture.
        assertNotEquals(Color.WHITE, strip.getPixel(strip.getWidth() / 6, strip.getHeight() / 2));
    }

    /**
     * Clicks the first given text that is on screen; if none is, the window tree is printed to
     * standard output before the test fails, so the log shows what was shown.
     */
    private void clickAny(String... texts) {
        for (String t : texts) {
            if (showsText(t)) {
                click(t);
                return;
            }
        }
        dump();
        throw new AssertionError("none shown");
    }
}
