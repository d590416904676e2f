package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureEditorFragment;

import org.junit.Test;

import java.util.List;

public class CreateProcedureTest extends ProceduresTestCase {

    @Test
    public void createsAProcedureWithThreeCameraPhotos() throws Exception {
        MainActivity main = openPatientFile();
        createProcedureWithCameraPhotos(main);
        fragment(main, ProcedureEditorFragment.class);
        screenshot("r1-editor");
        click("Done");

        String patientId = PatientRepository.getInstance().loadAll().get(0).getPatientId();
        List<ARJBaseProcedureConsultation> all = PatientRepository.getInstance().getProcedureAndConsultations(patientId);
        assertEquals(4, all.size());
        ARJProcedure created = (ARJProcedure) all.get(0);
        assertTrue(FileManager.isFileExistsAtPath(created.getFrontFacePhotoPath(false)));
        assertTrue(FileManager.isFileExistsAtPath(created.getRightFacePhotoPath(false)));
        assertTrue(FileManager.isFileExistsAtPath(created.getLeftFacePhotoPath(false)));
        assertTrue(showsText(created.getName()));
        screenshot("r1-patient-file");
    }
}
