/*
 * Checks that the statistics screen ranks two patients of one year in opposite orders by amount
 * and by visits. It also checks that exporting the visits ranking mails a CSV whose quoted amounts
 * keep the column count. Both patients are seeded through the repositories, and invoice() saves
 * each invoice before the procedure that points at it. The screen is then driven by taps.
 * pickYear() and rowName() read the screen the statistics flow has open, so they only work after a
 * ranking has been chosen.
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.statistics.StatisticsDetailFragment;
import com.calnetor.irejuvenation.utils.ARJHelper;

import org.junit.Test;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;

public class StatisticsTest extends MoneyTestCase {

    @Test
    public void statisticsOfAYearRankTwoPatientsByAmountAndByVisits() throws Exception {
        MainActivity main = startApp();
        // the sample patient: 3 visits in 2018, one invoiced 50; a second patient: 1 visit, invoiced 1200
        ARJProcedure sample = sampleProcedure();
        invoice(sample, 50);
        ARJPatient zoe = new ARJPatient();
        zoe.setPatientId(ARJHelper.generateEntityId());
        zoe.setFirstname("Zoe");
        zoe.setLastname("Zed");
        PatientRepository.getInstance().updatePatient(zoe);
        settle();
        ARJProcedure visit = new ARJProcedure();
        visit.setPatientId(zoe.getPatientId());
        visit.setPatient(zoe);
        visit.setName("PRP 1");
        visit.setProcedureType(ARJProcedureType.ARJProcedureTypePRP);
        visit.setPerformedAt(sample.getPerformedAt());
        ProcedureRepository.getInstance().save(visit);
        settle();
        visit.setPerformedAt(sample.getPerformedAt()); // a new procedure is stamped now: back to 2018
        invoice(visit, 1200);

        click(main.findViewById(R.id.menu_item_statistics));
        click(getString(R.string.top_patients_by_amount));
        pickYear(2018);
        screenshot("m3_statistics");
        // By amount the second patient comes first, 1200 against 50.
        assertEquals("Zoe Zed", rowName(0));
        assertEquals("Sample Patient", rowName(1));

        click("Statistics");
        click(getString(R.string.top_patients_by_visits));
        pickYear(2018);
        // By visits the order turns over, 3 visits against 1.
        assertEquals("Sample Patient", rowName(0));
        assertEquals("Zoe Zed", rowName(1));

        click("Export");
        // The latest outgoing intent wraps the mail intent under EXTRA_INTENT, as a share chooser
        // does, so the subject and attachment are read from the inner intent.
        Intent mail = external.get(external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Top patients by visits 2018", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // the attached CSV keeps its 4 columns where an amount is written "1,200", the total line too
        Uri csv = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is read back from the app's private "share" directory, with the Uri's
        // last path segment as the file name.
        List<String> lines = Files.readAllLines(new File(main.getDir("share", 0), csv.getLastPathSegment()).toPath());
        assertEquals(4, lines.size());
        for (String line : lines) {
            // The pattern splits only on commas followed by an even number of quotes, that is,
            // commas outside quoted fields. In a,"1,200",b the comma inside "1,200" has one quote
            // after it, so it stays. The limit -1 keeps trailing empty fields so they still count
            // as columns.
            assertEquals(line, 4, line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1).length);
        }
        // The fourth line is the total: 50 + 1200 = 1250, written with a grouping comma and
        // therefore quoted.
        assertTrue(lines.get(3), lines.get(3).endsWith("\"1,250\""));
    }

    /**
     * Saves an invoice of this total for the procedure, then stores the returned invoice id on the
     * procedure and saves the procedure too. The invoice is saved first so its id exists when the
     * procedure is written.
     */
    private void invoice(ARJProcedure procedure, double total) {
        ARJProcedureInvoice invoice = new ARJProcedureInvoice();
        invoice.setPatientId(procedure.getPatientId());
        invoice.setProcedureId(procedure.getProcedureId());
        invoice.setTotalWithDiscountAndVAT(BigDecimal.valueOf(total));
        procedure.setInvoiceId(InvoiceRepository.getInstance().saveOrUpdate(invoice));
        ProcedureRepository.getInstance().save(procedure);
        settle();
    }

    private void pickYear(int year) {
        // The year control shows the current year as its text until a year is picked, so it is
        // found by that text before each ranking's pick.
        click(viewWithText(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The first NumberPicker found in the dialog takes the year, and the positive button
        // confirms it.
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(year);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String rowName(int row) {
        // Reads the list inside the statistics detail screen of the topmost activity. getChildAt
        // counts laid-out rows from the top, so row 0 is the first row shown.
        RecyclerView list = fragment((MainActivity) top(), StatisticsDetailFragment.class).getView().findViewById(R.id.rv_statistics_list);
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_patient_name)).getText().toString();
    }

    private String getString(int id) {
        return top().getString(id);
    }
}
