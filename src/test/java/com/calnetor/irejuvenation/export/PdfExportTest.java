/*
 * Drives the PDF export from the patient file through to the mail chooser. openPdfExport fills the
 * profile and opens the screen; sendByMail picks the mail destination and accepts the consent
 * warning when it appears. One test registers free space, mails two procedures and reads each
 * attached PDF from the share folder. The other skips freeSpace, so the export stops with the
 * space error and no intent is sent.
 */
package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf.ProcedurePDFExportFragment;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

public class PdfExportTest extends ExportTestCase {

    /** From the patient file: Export, PDF export, picks the rows, Done, By email. */
    private View openPdfExport(MainActivity main) {
        // Filled first because, with an incomplete profile, the PDF export asks for the profile
        // instead, as ProfileTest shows.
        completeProfile();
        click("Sample Patient");
        await(() -> showsText("PRP 1"), "the patient file lists the procedures");
        shadowOf(main).clickMenuItem(R.id.menu_procedures_export);
        settle();
        click("PDF export");
        View list = fragment(main, ProcedurePDFExportFragment.class).getView();
        await(() -> textIn(list, "PRP 1") != null, "the export lists the procedures");
        return list;
    }

    private void sendByMail() {
        click("Done");
        click("By email");
        if (showsText("Warning")) click("Yes");    // the sample procedures have no signed consents
    }

    @Test
    public void twoProceduresGoByMailAsPdfsNamingThePatient() throws Exception {
        // Registered before startApp so the export finds the space it checks for.
        freeSpace();
        MainActivity main = startApp();
        View list = openPdfExport(main);
        clickIn(list, "PRP 1");                     // Laser face 1 is selected from the start
        screenshot("e1-pdf-export");
        sendByMail();
        await(() -> !external.isEmpty(), "a mail is sent");

        Intent mail = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Sample Patient"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The count is two: Laser face 1, which is preselected, plus PRP 1, tapped above.
        assertEquals(2, attached.size());
        for (Uri uri : attached) {
            assertEquals("content", uri.getScheme());
            File pdf = new File(main.getDir("share", 0), uri.getLastPathSegment());
            PdfReader reader = new PdfReader(pdf.getPath());
            assertTrue(pdf.getName().startsWith("Sample_Patient"));
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Sample Patient"));
        }
    }

    @Test
    public void withoutFreeSpaceTheExportStopsWithAnError() throws Exception {
        // Unlike the test above, this one registers no free space before startApp.
        MainActivity main = startApp();
        openPdfExport(main);
        sendByMail();
        await(() -> showsText("Export error\n(Not enough space for export.\nYou must have at least (300MB))"), "the error is shown");
        // No mail was handed on after the error.
        assertTrue(external.isEmpty());
    }

}
