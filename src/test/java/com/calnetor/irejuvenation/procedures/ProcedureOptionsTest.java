package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnetor.irejuvenation.ui.customview.WidgetRowField;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.ui.MainActivity;

import org.junit.Test;

public class ProcedureOptionsTest extends ProceduresTestCase {

    @Test
    public void optionsRetakeTheFrontPhoto() throws Exception {
        MainActivity main = openPatientFile();
        click("PRP 1");
        menu(main, R.id.menu_edit_consultation);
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
        assertEquals("PRP renamed", DrawProcedureTest.sampleProcedure("PRP renamed").getName());
    }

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
