/*
 * Checks invoices built from the sample procedure with two products. The first test pins the clock
 * to local noon and checks the totals, the number and the stored state after printing; it then
 * moves the invoice back a day and reopens it to find the discount locked. The second sends the
 * invoice as a PDF and reads the tax lines from the attached file. Both rely on MoneyTestCase for
 * the products and the filled profile.
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.billing.BillingFragment;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class BillingTest extends MoneyTestCase {

    /**
     * Taken when the test instance is built, before any test changes the default zone; JUnit
     * builds one instance per test method.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // Puts the zone back after each test, so later tests in the same JVM do not run at the
        // shifted time.
        TimeZone.setDefault(zone);
    }

    @Test
    public void anInvoiceWithTwoProductsAndADiscountIsTotalledNumberedAndReadOnlyOncePrinted() throws Exception {
        // printed at noon local time, before the end of the working day (18:00)
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000L - System.currentTimeMillis() % 86_400_000L), "Noon"));
        // The offset set above is noon minus the current UTC time of day: at 09:30 UTC (34,200,000
        // ms) it is 9,000,000 ms, or +2.5 h, so local time reads 12:00.
        MainActivity main = startApp();
        // 5 units at 10 (VAT 20 %) and 1 unit at 100 (VAT 10 %)
        withTwoProducts("Azzalure", 10, 20, 5, "Restylane", 100, 10, 1);
        fillProfile();
        click("Sample Patient");
        click(inRow(PROCEDURE, R.id.btn_billing));
        BillingFragment billing = fragment(main, BillingFragment.class);
        assertTrue(showsText("Azzalure"));
        assertTrue(showsText("Restylane"));
        ((EditText) billing.getView().findViewById(R.id.edit_invoice_discount_percent)).setText("10");
        settle();
        screenshot("m1_invoice");
        // prices without VAT (en_US): 60 + 110 with VAT, less 10 %
        assertEquals(FormatterUtils.formatPriceWithCurrency(153.0), text(billing, R.id.txt_total_with_tax));
        // The due figure matches the prices without VAT: 50 + 100 = 150, less 10 %, gives 135.
        assertEquals(FormatterUtils.formatPriceWithCurrency(135.0), text(billing, R.id.txt_total_due));
        assertEquals("SP1", text(billing, R.id.txt_invoice_number));

        click(billing.getView().findViewById(R.id.btn_print_pdf));
        click("OK, I understood");
        click("Yes");

        ARJProcedureInvoice stored = InvoiceRepository.getInstance().loadInvoiceNow(sampleProcedure().getInvoiceId());
        assertTrue(stored.isWasPrinted());
        assertEquals("SP1", stored.getInvoiceNumber());
        assertEquals(153.0, stored.getTotalWithDiscountAndVATASDouble(), 0.001);
        // Printed on the same day, the invoice still leaves the discount field editable.
        assertTrue(billing.getView().findViewById(R.id.edit_invoice_discount_percent).isEnabled());

        // the next day, after the working day of its date, the printed invoice is read-only
        stored.setDate(new Date(stored.getDate().getTime() - 24 * 3600_000L));
        // 24 * 3600_000L is 86,400,000 ms, one day; the invoice is saved so that the reopened
        // screen reads the earlier date.
        InvoiceRepository.getInstance().saveOrUpdate(stored);
        click("Close");
        click(inRow(PROCEDURE, R.id.btn_billing));
        billing = fragment(main, BillingFragment.class);
        assertFalse(billing.getView().findViewById(R.id.edit_invoice_discount_percent).isEnabled());
        assertEquals(FormatterUtils.formatPriceWithCurrency(153.0), text(billing, R.id.txt_total_with_tax));
    }

    @Test
    @Config(shadows = AppTestCase.PrintingWebView.class)
    public void anInvoiceSentAsPdfGoesOutAttachedToAMail() throws Exception {
        MainActivity main = startApp();
        withTwoProducts("Azzalure", 10, 20, 5, "Restylane", 100, 10, 1);
        fillProfile();
        click("Sample Patient");
        click(inRow(PROCEDURE, R.id.btn_billing));
        click(fragment(main, BillingFragment.class).getView().findViewById(R.id.btn_send_as_pdf));
        click("OK, I understood");
        click("Yes");
        // Waits up to 100 rounds of settle(20) without asserting, so a mail that never comes shows
        // up as a failure on external.get(0).
        for (int i = 0; i < 100 && external.isEmpty(); i++) settle(20);

        Intent mail = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        PdfReader reader = new PdfReader(new File(main.getDir("share", 0), pdf.getLastPathSegment()).getPath());
        String page = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(page, page.contains("Restylane") && page.contains("SP1"));
        // prices without VAT (en_US): each rate's tax is price * rate / 100 (100 at 10 %, 50 at 20 %)
        String oneLine = page.replaceAll("\\s+", " ");
        // Whitespace runs were collapsed above, so the tax figures match whatever line breaks the
        // PDF text extraction puts between them.
        assertTrue(oneLine, oneLine.contains("Tax 10.00 10.00 Tax 20.00 10.00 Tax $ 20.00"));
    }

    /**
     * Reads a TextView of the fragment's current view as a String.
     */
    private static String text(BillingFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
