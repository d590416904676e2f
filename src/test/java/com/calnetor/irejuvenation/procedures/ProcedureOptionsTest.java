package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertTrue;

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
        screenshot("r3-options");
        clickAny("Change front picture", "Change picture 1");
        clickId(R.id.btn_retake_picture);
        clickId(R.id.btn_take_photo);
        clickId(R.id.btn_use_picture);
        screenshot("r3-retaken");
        assertTrue(FileManager.isFileExistsAtPath(DrawProcedureTest.sampleProcedure("PRP 1").getFrontFacePhotoPath(false)));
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
