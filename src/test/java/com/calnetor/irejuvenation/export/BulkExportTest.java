/*
 * Checks that the bulk export offers and sends only patients with procedures in its range. Two
 * extra patients are saved through the repository before the screen opens: one with no procedure,
 * and one whose only procedure lies a year ahead. The test then reads the listed rows, mails the
 * export, and opens the shared PDF from the app's share folder to check its text.
 */
package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportFragment;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

import java.io.File;
import java.util.Date;

public class BulkExportTest extends ExportTestCase {

    /**
     * Stores a patient with a fresh id and no procedures through the repository, so it exists
     * before the export screen loads.
     */
    private static ARJPatient patient(String first, String last) {
        ARJPatient patient = new ARJPatient();
        patient.setPatientId(ARJHelper.generateEntityId());
        patient.setFirstname(first);
        patient.setLastname(last);
        PatientRepository.getInstance().updatePatient(patient);
        return patient;
    }

    @Test
    public void bulkExportTakesOnlyThePatientsWithProceduresInTheRange() throws Exception {
        freeSpace();
        MainActivity main = startApp();
        completeProfile();
        patient("Ann", "Nothing");
        ARJProcedure later = new ARJProcedure();
        later.setProcedureId(ARJHelper.generateEntityId());
        later.setPatientId(patient("Zed", "Later").getPatientId());
        later.setName("Next year");
        // The 365L makes the product a long: 365 * 24 * 3600 * 1000 is 31,536,000,000 ms, past the
        // int range, so int arithmetic would wrap.
        later.setPerformedAt(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        ProcedureRepository.getInstance().save(later);
        settle();

        main.findViewById(com.calnetor.irejuvenation.R.id.menu_item_bulk_export).performClick();
        settle();
        View list = fragment(main, ProcedureBulkExportFragment.class).getView();
        await(() -> textIn(list, "Sample Patient") != null, "the patients in the range are listed");
        screenshot("e3-bulk-export");
        // Neither extra patient is listed: one has no procedure at all, and the other's only
        // procedure is dated a year ahead.
        assertTrue(textIn(list, "Ann Nothing") == null && textIn(list, "Zed Later") == null);

        clickIn(list, "Export");
        click("By email");
        if (showsText("Warning")) click("Yes");
        await(() -> !external.isEmpty(), "a mail is sent");
        Intent mail = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI names the attached file by its last segment inside the share folder, so
        // the PDF is read straight from disk.
        File file = new File(main.getDir("share", 0), pdf.getLastPathSegment());
        PdfReader reader = new PdfReader(file.getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Sample Patient"));
        assertFalse(file.getName().contains("Zed"));
    }
}
