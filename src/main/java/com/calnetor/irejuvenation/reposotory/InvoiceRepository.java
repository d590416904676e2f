/*
 * Stores procedure invoices through the invoice DAO and builds invoice numbers from a
 * patient-derived prefix plus the next number above the stored maximum. One instance is created on
 * first use and then reused.
 */
package com.calnetor.irejuvenation.reposotory;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.utils.Utils;

public class InvoiceRepository extends BaseRepository {

    private static InvoiceRepository instance = null;

    public static InvoiceRepository getInstance(){
        if (instance==null) instance = new InvoiceRepository();
        return instance;
    }

    /**
     * A null id means a new invoice: the generated row id is written back onto the invoice and
     * returned. Otherwise the row is updated and its existing id returned.
     */
    public long saveOrUpdate(ARJProcedureInvoice invoice) {
        Long invoiceId = invoice.getInvoiceId();
        if (invoiceId==null){
            invoiceId = AppDatabase.getInstance().getInvoiceDao().insert(invoice);
            invoice.setInvoiceId(invoiceId);
        } else {
            AppDatabase.getInstance().getInvoiceDao().update(invoice);
        }
        return invoiceId;
    }

    public LiveData<ARJProcedureInvoice> loadInvoice(Long invoiceId) {
        return AppDatabase.getInstance().getInvoiceDao().load(invoiceId);
    }

    /**
     * Unlike loadInvoice, returns the row directly instead of LiveData.
     */
    public ARJProcedureInvoice loadInvoiceNow(Long invoiceId) {
        return AppDatabase.getInstance().getInvoiceDao().loadNow(invoiceId);
    }

    public long maxInvoiceNumber(String patientId) {
        return AppDatabase.getInstance().getInvoiceDao().maxInvoiceNumber();
    }

    public int totalInvoicesForPatient(String patientId) {
        return AppDatabase.getInstance().getInvoiceDao().getTotalInvoicesForPatient(patientId);
    }

    /**
     * When one name is empty, the other is used for both parts; with no names or no patient the
     * prefix is ABC. The three prefix parts come from Utils.extractLetterFromString in FIRST,
     * FIRST and LAST modes. If the stored maximum is 41, a patient with no names gets ABC42.
     */
    public String generateNumberForInvoice(ARJPatient patient) {
        String prefix = null;
        if (patient != null) {
            String firstname = patient.getFirstname();
            if (TextUtils.isEmpty(firstname)) {
                firstname = patient.getLastname();
            }
            String lastname = patient.getLastname();
            if (TextUtils.isEmpty(lastname)) {
                lastname = patient.getFirstname();
            }

            if (!TextUtils.isEmpty(firstname) && !TextUtils.isEmpty(lastname)) {
                prefix = Utils.extractLetterFromString(firstname, Utils.ExtractLetterMode.FIRST)+Utils.extractLetterFromString(lastname, Utils.ExtractLetterMode.FIRST)+ Utils.extractLetterFromString(lastname, Utils.ExtractLetterMode.LAST);
            } else {
                prefix = "ABC";
            }
        } else {
            prefix = "ABC";
        }
        // next number after the current maximum
        return prefix + (maxInvoiceNumber(null)+1);
    }

    public void deleteInvoice(ARJProcedureInvoice invoice) {
        if (invoice!=null) {
            AppDatabase.getInstance().getInvoiceDao().delete(invoice);
        }
    }
}
