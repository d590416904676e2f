package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;

import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;

import org.junit.Test;

public class CreateProcedureTest extends ProceduresTestCase {

    @Test
    public void createsAProcedureWithThreeCameraPhotos() throws Exception {
        MainActivity main = openPatientFile();
        screenshot("r1-patient-file");
        createProcedureWithCameraPhotos(main);
        screenshot("r1-editor");
        fragment(main, ProcedureEditorFragment.class);
    }
}
