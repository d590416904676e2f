/*
 * Checks that a VAT rate added in the rate picker is stored in the VAT settings. It also checks
 * that, once the picker is closed with Done, the rate is shown as the billing screen's tax rate.
 * The billing screen's tax field opens the picker, and its add button opens a small input dialog
 * confirmed with "Ok".
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.DataRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.billing.BillingFragment;
import com.calnetor.irejuvenation.ui.fragments.vatrate.VatRatePickerDialog;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import org.junit.Test;

public class VatRateTest extends MoneyTestCase {

    @Test
    public void aNewVatRateIsStoredAndPickedForTheConsultationFee() throws Exception {
        MainActivity main = startApp();
        click("Sample Patient");
        click(inRow(PROCEDURE, R.id.btn_billing));
        BillingFragment billing = fragment(main, BillingFragment.class);
        click(billing.getView().findViewById(R.id.txt_invoice_tax));
        VatRatePickerDialog picker = fragment(main, VatRatePickerDialog.class);
        click(picker.getView().findViewById(R.id.add_vat_button));
        ((EditText) latestDialog().findViewById(R.id.edit_input_vat_value)).setText("7.5");
        click("Ok");
        assertTrue(DataRepository.getInstance().getVatSettings().getAllRates().contains(7.5));
        screenshot("m2_vat_rate");

        click(picker.getView().findViewById(R.id.done_button));
        // Done applies the new rate, so the tax field shows 7.5 in the app's VAT percent format.
        assertEquals(FormatterUtils.formatVATPercent(7.5),
                ((TextView) billing.getView().findViewById(R.id.txt_invoice_tax)).getText().toString());
    }
}
