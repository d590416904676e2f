/*
 * Loads a procedure or a consultation together with its patient and invoice, shows them as an
 * editable bill, keeps the totals current as fees, discount, quantities, prices and VAT rates
 * change, and saves the invoice with its owner. Arguments pick the record; onViewCreated either
 * rebinds a record already held or restored from saved state, or calls loadProcedureData, whose
 * MediatorLiveData emits only once both patient and invoice are attached, and then bindData fills
 * the views. Text watchers, focus listeners, the VAT picker result and the view-model quantity
 * updates all write into the shared procedure, patient and mInvoice fields, and each ends by
 * calling bindInvoiceTotals. Printing and PDF export pass through a debounce, a profile and
 * patient check, a quantity-validation dialog and a read-only alert. The first successful pass
 * marks the invoice as printed and saves it, and then a Mustache HTML page is built on a
 * background executor and handed to PrinterManager.
 */
package com.calnetor.irejuvenation.ui.fragments.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrinterManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.scrollview.CustomHorizontalScrollView;
import com.calnetor.irejuvenation.ui.customview.scrollview.OnScrollListener;
import com.calnetor.irejuvenation.ui.customview.scrollview.VerticalScrollView;
import com.calnetor.irejuvenation.ui.dialog.BaseOptionDialog;
import com.calnetor.irejuvenation.ui.dialog.DialogOptions;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.ARJValidatorHelper;
import com.calnetor.irejuvenation.ui.fragments.vatrate.TimeLineInputDialog;
import com.calnetor.irejuvenation.ui.fragments.vatrate.TimeLineViewModel;
import com.calnetor.irejuvenation.ui.fragments.vatrate.VatRatePickerDialog;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ResultCallbackLiveData;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingFragment extends NavigationStackFragment {

    /**
     * Request code that setTargetFragment attaches to the VAT picker. onActivityResult handles
     * only this code and passes every other code to the superclass.
     */
    static final int REQUEST_CODE_GET_VAT_RATE = 1010;

    /**
     * Smallest gap in milliseconds between two accepted taps on the print or PDF button, as
     * checked by canPerformSingleClick.
     */
    static final long SINGLE_CLICK_THRESHOLD_MILLS = 600L;

    /**
     * Chooses which repository loadProcedureOrConsultation reads and whether the products header
     * shows. onViewCreated replaces it from the arguments, so this default applies only when there
     * are none.
     */
    BillingDialog.BillingType billingType = BillingDialog.BillingType.Procedure;

    @BindView(R.id.verticalScrollView)
    VerticalScrollView verticalScrollView;

    @BindView(R.id.horizontalScrollView)
    CustomHorizontalScrollView horizontalScrollView;

    /**
     * Patient shown on the bill. It is set by bindPatient, reloaded by ensureFreshPatient, and
     * read by the print validation and by the HTML generator on the export thread.
     */
    ARJPatient patient;

    @BindView(R.id.txt_invoice_first_name)
    TextView txtFirstName;

    @BindView(R.id.txt_invoice_last_name)
    TextView txtLastName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_total_label)
    TextView txtTotalLabel;

    @BindView(R.id.txt_total_sum)
    TextView txtTotalSum;

    @BindView(R.id.txt_discount_label)
    TextView txtDiscountLabel;

    @BindView(R.id.txt_discount_sum)
    TextView txtDiscountSum;

    @BindView(R.id.txt_total_due)
    TextView txtTotalDue;

    @BindView(R.id.txt_total_with_tax)
    TextView txtTotalWithTax;

    @BindView(R.id.txt_invoice_date)
    TextView txtInvoiceDate;

    @BindView(R.id.txt_invoice_number)
    TextView txtInvoiceNumber;

    @BindView(R.id.ll_procedure_billing_info)
    View productsHeaderView;

    @BindView(R.id.txt_billing_header_price)
    TextView txtBillingHeaderPrice;

    @BindView(R.id.txt_billing_header_tax)
    TextView txtBillingHeaderTax;

    @BindView(R.id.edit_invoice_fees)
    EditText editConsultationFees;

    @BindView(R.id.txt_consultation_fee_curency_value)
    TextView txtConsultationFeeCurrency;

    @BindView(R.id.txt_invoice_tax)
    TextView txtInvoiceTaxPercent;

    @BindView(R.id.edit_invoice_discount_percent)
    EditText editInvoiceDiscountPercent;

    /**
     * The one invoice that every watcher, binder, VAT update and save works on. It is the same
     * object that bindData takes from procedure. The fee and discount watchers use it without a
     * null check, so bindInvoice must have run before those fields change.
     */
    ARJProcedureInvoice mInvoice;

    /**
     * Owner of the invoice, either an ARJProcedure or an ARJConsultation. It is written to
     * instance state, restored from it, and saved through the repository that matches its type.
     */
    ARJBaseProcedureConsultation procedure;

    /**
     * Scoped to the activity, so every fragment of that activity that asks for TimeLineViewModel
     * gets this same instance. registerObservers reads its stream of product id and quantity
     * pairs.
     */
    TimeLineViewModel mTimeLineViewModel;

    @BindView(R.id.txt_consultation_fee_vat_precent_title)
    TextView txtConsultationFeePercent;

    /**
     * Turns each edit of the consultation fee field into the invoice's fee and redraws the totals
     * at once.
     */
    TextWatcher mConsultationFeeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Parses with Utils.stringToDouble and stores the result through BigDecimal.valueOf,
            // so typing "12.5" stores 12.5 as its shortest decimal form.
            double value = Utils.stringToDouble(s.toString());
            mInvoice.setConsultationFees(BigDecimal.valueOf(value));

            bindInvoiceTotals(mInvoice);
        }
    };

    /**
     * Turns each edit of the discount field into the invoice's discount rate, held as a percent,
     * and redraws the totals.
     */
    TextWatcher mInvoiceDiscountPercentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            double value = Utils.stringToDouble(s.toString());

            // Clamps the stored rate to 0..100. Typing "150" stores 100 and "-5" stores 0, but the
            // field keeps showing what was typed until the focus listener rewrites it.
            if (value > 100) {
                value = 100;
            }

            if (value < 0) {
                value = 0;
            }

            mInvoice.setDiscountRate(BigDecimal.valueOf(value));

            bindInvoiceTotals(mInvoice);
        }

    };

    /**
     * Relabels the base class's two buttons. The right one leads to onRightButtonClick, which
     * saves and closes.
     */
    @Override
    public void onResume() {
        super.onResume();

        mLeftButton.setText(getString(R.string.Close));
        mRightButton.setText(getString(R.string.Save));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Products only exist for procedures, so onViewCreated shows this header only for
     * BillingType.Procedure.
     */
    void setVisibleProcedureSection(boolean visible) {
        productsHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from both the patient and the invoice source callbacks, so the result emits only when
     * the second of the two has arrived. The patient source stays registered, so each later
     * patient value emits again and rebinds the screen.
     */
    protected void checkAndStop(MediatorLiveData<ARJBaseProcedureConsultation> result, ARJBaseProcedureConsultation data) {
        if (data.getInvoice() != null && data.getPatient() != null) {
            result.setValue(data);
        }

    }

    /**
     * Read-only state comes from the procedure. It gates the Save button, the invoice fields and
     * every product row.
     */
    boolean isReadOnly() {
        return procedure.isReadonly();
    }

    // region Printing

    private boolean canPerformSingleClick(View v) {
        // The time of the last accepted tap lives in the view's tag, and a first tap finds no Long
        // there and counts from 0. For example, taps at 1000 ms and 1400 ms: the second is
        // rejected (400 < 600). A tap at 1700 ms is accepted (700 >= 600) because rejected taps
        // never update the tag.
        long lastClickTime = 0L;
        Object tag = v.getTag();

        if (tag instanceof Long) {
            lastClickTime = (long) tag;
        }

        long currentClickTime = System.currentTimeMillis();

        if (currentClickTime - lastClickTime >= SINGLE_CLICK_THRESHOLD_MILLS) {
            v.setTag(currentClickTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads the patient synchronously by id on the calling thread and puts it back on the
     * procedure. The export validation and the PDF therefore see the stored patient data. The
     * print path uses the patient already held.
     */
    private void ensureFreshPatient() {
        patient = PatientRepository.getInstance().loadSync(patient.getPatientId());

        procedure.setPatient(patient);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_print)
    void onPrintButtonClick(View v) {
        // debounce, avoid launching the same request twice
        if (!canPerformSingleClick(v)) {
            return;
        }

        // Stops here when validation of the current profile and patient fails.
        if (!ARJValidatorHelper.validateBillingBeforePrint(this, Session.getCurrentProfile(), patient, true)) {
            return;
        }

        // Printing only happens after the quantity dialog and the read-only alert have both let it
        // through.
        checkAndShowQuantityValidation(() -> printOrExport(false));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_send_as_pdf)
    void onSendAsPDFButtonClick(View v) {
        // debounce, avoid launching the same request twice
        if (!canPerformSingleClick(v)) {
            return;
        }

        // The export path refreshes the patient before validating, so the shared PDF carries the
        // stored patient data.
        ensureFreshPatient();

        if (!ARJValidatorHelper.validateBillingBeforePrint(this, Session.getCurrentProfile(), patient, true)) {
            return;
        }

        checkAndShowQuantityValidation(() -> printOrExport(true));
    }

    private void checkAndShowQuantityValidation(Runnable onValidated) {
        // Once the invoice has been printed or exported, quantities are taken as validated and the
        // dialog and alert are skipped.
        if (mInvoice.isWasPrinted()) {
            onValidated.run();
            return;
        }

        DialogOptions options = new DialogOptions();
        options.setTitle("Quantities validation");
        options.setMessage("Please validate the quantities of the procedure. Quantites cannot be changed once the billing has been validated or the PDF has been exported");
        options.setContents(new ArrayList<>(Arrays.asList("Edit quantities", "OK, I understood")));
        // Only option number 1 continues to the read-only alert. Any other choice does nothing,
        // which leaves the user on the bill to edit quantities.
        options.setListener(optionNum -> {
            if (optionNum == 1) {
                checkIfNeedToShowReadonlyAlertAndExportToDestination(onValidated);
            }
        });

        BaseOptionDialog dialog = BaseOptionDialog.newInstance(options);
        dialog.show(getFragmentManager(), "BaseOptionDialog");
    }

    protected void checkIfNeedToShowReadonlyAlertAndExportToDestination(Runnable exportCallback) {
        // The alert shows only while the stored setting is false (its default) and the invoice has
        // not been printed yet. Otherwise the export runs at once.
        boolean needShowAlert = !AppSettings.getInstance().getBoolean("com.calnetor.irejuvenation.key_show_readonly_export_alert", false) && !mInvoice.isWasPrinted();
        if (!needShowAlert) {
            exportCallback.run();
            return;
        }

        // Switch placed inside the alert. Its state is stored only when the user answers yes, so
        // checking it and confirming hides the alert from then on. Answering no stores nothing and
        // skips the export.
        SwitchCompat dontShowThisAlertAnymore = new SwitchCompat(getContext());
        dontShowThisAlertAnymore.setText(R.string.dont_show_again);

        DialogUtils.showAlert(getContext(),
                getString(R.string.attention),
                getString(R.string.this_billing_page_will_become_read_only_tomorrow_do_you_want_to_continue),
                getString(R.string.yes),
                getString(R.string.no),
                () -> {
                    AppSettings.getInstance().setBoolean("com.calnetor.irejuvenation.key_show_readonly_export_alert", dontShowThisAlertAnymore.isChecked());
                    exportCallback.run();
                },
                dontShowThisAlertAnymore);
    }

    /**
     * Builds the invoice HTML on APPExecutors.mExportExecutor and delivers it with postValue,
     * because the work runs off the main thread. The returned LiveData receives a single string.
     * The fields it reads (mInvoice, patient, procedure) are read from that background thread.
     */
    private LiveData<String> generateHtmlContentLiveData() {

        MutableLiveData<String> result = new MutableLiveData<>();

        APPExecutors.mExportExecutor.execute(() -> {

            ARJProfile profile = Session.getCurrentProfile();
            // Optional doctor values are left out when null. Because the compiler uses
            // defaultValue(""), a missing key renders as empty text. The website is put in even
            // when null.
            Map<String, Object> doctor = new HashMap<>();
            if (profile.getCompanyName() != null)
                doctor.put("company_name", profile.getCompanyName());

            if (profile.fullName() != null)
                doctor.put("name", profile.fullName());

            if (profile.getEmail() != null)
                doctor.put("email", profile.getEmail());

            if (profile.getAddress1() != null)
                doctor.put("address", profile.getAddress1());
            doctor.put("website", profile.getWebsite());

            if (profile.getPhone1() != null) {
                doctor.put("phone1", profile.getPhone1());
            }

            if (profile.getPhone2() != null) {
                doctor.put("phone2", profile.getPhone2());
            }

            if (profile.getPhone3() != null) {
                doctor.put("phone3", profile.getPhone3());
            }

            if (profile.getPhone4() != null) {
                doctor.put("phone4", profile.getPhone4());
            }

            String address234Line = "";
            if (profile.getAddress2() != null) {
                address234Line = profile.getAddress2();
            }

            if (profile.getAddress3() != null) {
                if (address234Line.isEmpty())
                    address234Line = profile.getAddress3();
                else
                    address234Line = String.format("%s, %s", address234Line, profile.getAddress3());
            }

            if (profile.getAddress4() != null) {
                if (address234Line.isEmpty())
                    address234Line = profile.getAddress4();
                else
                    address234Line = String.format("%s, %s", address234Line, profile.getAddress4());
            }
            doctor.put("address_234", address234Line);

            // Same join for city then zip code: "X" and "Y" give "X, Y", and only one present
            // gives just that one.
            String cityCodeLine = "";
            if (profile.getCity() != null) {
                cityCodeLine = profile.getCity();
            }

            if (profile.getZipCode() != null) {
                if (cityCodeLine.isEmpty())
                    cityCodeLine = profile.getZipCode();
                else
                    cityCodeLine = String.format("%s, %s", cityCodeLine, profile.getZipCode());
            }
            doctor.put("city_zip_code", cityCodeLine);

            String stateCountryLine = "";
            if (profile.getState() != null) {
                stateCountryLine = profile.getState();
            }

            if (profile.getCountry() != null) {
                if (stateCountryLine.isEmpty())
                    stateCountryLine = profile.getCountry();
                else
                    stateCountryLine = String.format("%s, %s", stateCountryLine, profile.getCountry());
            }
            doctor.put("state_country", stateCountryLine);


            Map<String, Object> patient = new HashMap<>();
            patient.put("name", this.patient.getFullName());
            if (this.patient.firstFilledAddressStreet() != null)
                patient.put("address", this.patient.firstFilledAddressStreet());
            // The city is always followed by ", ", even without a country. City "X" with no
            // country gives "X, ", and country only gives just the country.
            String cityStateCountryLine = "";
            if (this.patient.getCity() != null) {
                cityStateCountryLine = this.patient.getCity() + ", ";
            }
            if (this.patient.fullCountry() != null) {
                cityStateCountryLine += this.patient.fullCountry();
            }
            patient.put("city_state_country", cityStateCountryLine);
            if (this.patient.getZipCode() != null) {
                patient.put("zip_code", this.patient.getZipCode());
            }

            Map<String, Object> invoice = new HashMap<>();
            invoice.put("title", "INVOICE");
            invoice.put("billed_to_title", "Billed To");
            invoice.put("number_title", "Invoice Number");

            invoice.put("date_title", "Date Of Issue");

            // The total and discount lines go to the template only for a positive discount rate.
            // Without a discount, both display keys get "none" and all total and discount texts
            // are blank strings. With a discount, the display keys are empty.
            if (mInvoice.getDiscountRate().floatValue() > 0) {
                invoice.put("display_total", "");
                invoice.put("display_discount", "");
                invoice.put("total_title", "Total");
                invoice.put("total_value", String.format("%s %s", FormatterUtils.currencySymbol(), FormatterUtils.formatPrice(Double.valueOf(mInvoice.getTotalWithVAT()))));

                invoice.put("discount_title", "Discount");
                invoice.put("discount_rate", FormatterUtils.formatPrice(mInvoice.getDiscountRate()));
                invoice.put("discount_amount", String.format("%s %s", FormatterUtils.currencySymbol(), FormatterUtils.formatDiscount(Double.valueOf(mInvoice.getDiscountValue()))));
            }
            else {
                invoice.put("display_total", "none");
                invoice.put("display_discount", "none");
                invoice.put("total_title", "");
                invoice.put("total_value", "");

                invoice.put("discount_title", "");
                invoice.put("discount_rate", "");
                invoice.put("discount_amount", "");
            }

            // North America wording uses "Tax"; every other region uses "VAT". The same choice is
            // made for every VAT label below.
            invoice.put("total_vat_incl_title", ARJHelper.isNorthAmerica() ? "Total due incl.Tax" : "Total due incl.VAT");
            invoice.put("total_vat_incl_value", String.format("%s %s", FormatterUtils.currencySymbol(), FormatterUtils.formatPrice(Double.valueOf(mInvoice.getCalculatedTotalWithDiscountAndVAT()))));

            invoice.put("vat_title", ARJHelper.isNorthAmerica() ? "Tax" : "VAT");


            invoice.put("number", String.valueOf(mInvoice.getInvoiceNumber()));
            invoice.put("date", FormatterUtils.formatDateLong(getContext(), mInvoice.getDate()));

            invoice.put("vatValue", String.format("%s %s", FormatterUtils.currencySymbol(), FormatterUtils.formatVATPercent(Double.valueOf(mInvoice.getVATValue()))));

            invoice.put("product_tabel_description_title", "Description");
            invoice.put("product_tabel_vat_title", ARJHelper.isNorthAmerica() ? "Tax" : "VAT");
            invoice.put("product_tabel_value_title", "Amount");

            invoice.put("consultation_fees_title", "Consultation fees");
            invoice.put("consultation_fees_value", String.format("%s %s", FormatterUtils.currencySymbol(), FormatterUtils.formatPrice(mInvoice.getConsultationFees())));

            invoice.put("consultation_fees_vat_title", ARJHelper.isNorthAmerica() ? "Tax" : "VAT");
            invoice.put("consultation_fees_vat_rate", FormatterUtils.formatVATPercent(mInvoice.getConsultationFeesVATRate()));
            invoice.put("quantity_validation_message", "The practitioner has validated the exactness of the reported quantities");

            // Stays null for consultations, so the template gets no product rows. For procedures
            // each row carries the name, info, quantity with unit, VAT percent and the current
            // volume price.
            List<Map<String, Object>> products = null;
            if (procedure instanceof ARJProcedure) {

                products = new ArrayList<>();
                for (ARJProductInProcedure productInProcedure: ((ARJProcedure)procedure).getProductsInProcedure(false)) {
                    Map<String, Object> product = new HashMap<>();
                    product.put("name", productInProcedure.getName());
                    product.put("description_info", productInProcedure.getProduct().getInfo());
                    product.put("qty", String.format("%s%s", FormatterUtils.formatQuantity(productInProcedure.getQuantityInjected()), productInProcedure.getProduct().getMeasurementAsHumanReadableString(false)));
                    product.put("vat", FormatterUtils.formatVATPercent(productInProcedure.getVATRate()));
                    product.put("value", String.format("%s%s", FormatterUtils.currencySymbol(), FormatterUtils.formatPrice(Double.valueOf(productInProcedure.getCurrentVolumePrice()))));
                    products.add(product);
                }
            }

            List<Map<String, Object>> vats = new ArrayList<>();
            // Each VAT group map is read through its "vatRate" and "vatAmount" keys and formatted
            // into the template's VAT list.
            List<Map<String, BigDecimal>> vatGroups = mInvoice.VATGroups();
            for (Map<String, BigDecimal> map: vatGroups) {
                Map<String, Object> vat = new HashMap<>();
                vat.put("vatRate", FormatterUtils.formatVATPercent(map.get("vatRate")));
                vat.put("vatAmount", FormatterUtils.formatPrice(map.get("vatAmount")));
                vats.add(vat);
            }

            Map<String, Object> data = new HashMap<>();
            data.put("invoice", invoice);
            data.put("doctor", doctor);
            data.put("patient", patient);
            data.put("products", products);
            data.put("VAT", vats);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The writer buffers its output. It must be flushed before the bytes are read below,
            // or the end of the page would be missing. Both this writer and the String built below
            // use the platform default charset, so the text round-trips.
            Writer out = new OutputStreamWriter(outputStream);
            final InputStream inputStream = getResources().openRawResource(R.raw.invoice_pdf_content);

            // defaultValue("") makes a missing or null variable render as empty text, so none of
            // the optional keys above can stop rendering.
            Template mustache = Mustache.compiler().defaultValue("").compile(new InputStreamReader(inputStream));
            mustache.execute(data, out);

            // flush the output stream buffer

            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // postValue hands the page to the main thread, where the observer in printOrExport
            // runs.
            result.postValue(new String(outputStream.toByteArray()));
        });

        return result;
    }

    private void printOrExport(boolean isExport) {
        // Requests focus on the root view before reading the invoice.
        getView().requestFocus();

        // The progress shown here is dismissed at once for printing, and only after the PDF result
        // arrives for export.
        this.showProgress();

        // The first print or export marks the invoice as printed, refreshes the read-only state
        // and saves it before the page is built. From then on, the quantity dialog and the
        // read-only alert are skipped.
        if (!mInvoice.isWasPrinted()) {
            mInvoice.setWasPrinted(true);
            this.updateUI();
            this.saveInvoice();
        }

        LiveData<String> result = generateHtmlContentLiveData();
        // The observer is tied to this fragment's lifecycle, so a page finished after the fragment
        // is gone is not delivered.
        result.observe(this, (content) -> {
            if (isExport) {

                // A millisecond timestamp makes each export a new file, named like
                // billing_<millis>.pdf, in the shared storage location.
                String fileName = "billing_" + System.currentTimeMillis() + ".pdf";
                File file = new File(StorageUtils.getPathToSharedFile(getContext(), fileName));
                Uri uri = StorageUtils.getSharedFileUri(fileName);

                ResultCallbackLiveData data = new ResultCallbackLiveData();
                // Progress is dismissed whatever the outcome. The send intent carrying the file's
                // shared Uri starts only when the PDF was written successfully.
                data.observe(this, (d) -> {
                    this.dismissProgress();

                    if (d.isSuccess()) {
                        Intent intent = Utils.createIntentToSendWidthAttachments("Send", null, null, new Uri[] {uri});

                        startActivity(intent);
                    }
                });

                PrinterManager.newInstance().printHtmlDocumentToPdf(getContext(), content, file, data);
            } else {
                this.dismissProgress();
                PrinterManager.newInstance().printHtmlDocument(getContext(), content);
            }
        });
    }

    // endregion

    // region Binders

    private void bindInvoice(@NonNull ARJProcedureInvoice invoice) {

        // Storing the invoice first lets the focus listeners, the watchers and recalculateTotals
        // reach it through mInvoice.
        mInvoice = invoice;
        List<ARJProductInProcedure> products = invoice.getProductsInProcedure();

        txtInvoiceDate.setText(FormatterUtils.formatDateLong(getContext(), invoice.getDate()));
        // An invoice without a number shows an empty field.
        if (invoice.getInvoiceNumber() != null) {
            String invoiceNumber = invoice.getInvoiceNumber();

            txtInvoiceNumber.setText(invoiceNumber);
        } else
            txtInvoiceNumber.setText("");

        // On the async load path the watchers are already attached, so these setText calls run
        // them: they re-parse the formatted text into fees and discount rate and redraw the
        // totals. On the restore path the watchers are added only later in onViewCreated.
        editConsultationFees.setText(FormatterUtils.formatSum(invoice.getConsultationFees()));

        txtInvoiceTaxPercent.setText(FormatterUtils.formatVATPercent(invoice.getConsultationFeesVATRate()));

        editInvoiceDiscountPercent.setText(FormatterUtils.formatDiscount(invoice.getDiscountRate()));

        // On focus, a zero fee empties the field so typing starts clean. On leaving, the field
        // shows the formatted stored fee again, or "0.00" when there is none. Each setText here
        // also passes through the fee watcher.
        editConsultationFees.setOnFocusChangeListener((v, hasFocus) -> {
            EditText y = (EditText) v;
            if (hasFocus) {
                if (mInvoice.getConsultationFees().doubleValue() == 0) {
                    y.setText("");
                } else {
                    y.setText(FormatterUtils.formatSum(mInvoice.getConsultationFees()));
                }
            } else {
                if (mInvoice.getConsultationFees() != null)
                    y.setText(FormatterUtils.formatSum(mInvoice.getConsultationFees()));
                else
                    y.setText("0.00");
            }
        });

        // Same focus handling for the discount. On leaving, the field shows the clamped rate that
        // the watcher stored, so "150" becomes the formatted 100.
        editInvoiceDiscountPercent.setOnFocusChangeListener((v, hasFocus) -> {
            EditText y = (EditText) v;
            if (hasFocus) {
                if (mInvoice.getDiscountRate().doubleValue() == 0) {
                    y.setText("");
                } else {
                    y.setText(FormatterUtils.formatDiscount(mInvoice.getDiscountRate()));
                }
            } else {
                y.setText(FormatterUtils.formatDiscount(mInvoice.getDiscountRate()));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the invoice's own product list, so edits in the rows change the objects
        // that the totals and the save use.
        BillingFragment.BillProductAdapter adapter = new BillingFragment.BillProductAdapter(products);
        recyclerView.setAdapter(adapter);

        // Totals are drawn before updateUI applies the read-only state.
        bindInvoiceTotals(invoice);

        this.updateUI();
    }

    private void updateUI() {
        // Applies read-only to Save, the fee, the discount and the fee's VAT picker. It is called
        // on bind and again after the first print marks the invoice.
        boolean readOnly = isReadOnly();
        setEnabledRightButton(!readOnly);
        editConsultationFees.setEnabled(!readOnly);
        editInvoiceDiscountPercent.setEnabled(!readOnly);
        editConsultationFees.setEnabled(!readOnly);
        txtInvoiceTaxPercent.setEnabled(!readOnly);
        txtInvoiceTaxPercent.setClickable(!readOnly);

        if (readOnly) {
            String title = getString(R.string.billing);
            String readonlyLabel = getString(R.string.edit_form_readonly);

            // The title becomes "T [L]", where T is the billing title and L the read-only label.
            // The red span starts at index T.length(), so the space and the bracketed label are
            // red and the title keeps its normal color.
            String resultString = String.format("%s [%s]", title, readonlyLabel);
            SpannableString spannableString = new SpannableString(resultString);
            int startIndex = title.length();
            final ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorRed));
            spannableString.setSpan(colorSpan, startIndex, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTitle(spannableString);
        } else {
            setTitle(getString(R.string.billing));
        }
    }

    private void bindInvoiceTotals(ARJProcedureInvoice invoice) {

        // Watchers and observers can call this after the fragment is detached or before an invoice
        // exists, so both cases return without touching views.
        if (isDetached())
            return;

        if (invoice == null) {
            return;
        }

        // A null txtTotalDue means the views are not bound, and then nothing is drawn.
        if (txtTotalDue != null) {

            // total due
            txtTotalDue.setText(FormatterUtils.formatPriceWithCurrency(invoice.getTotalWithDiscounAndWithoutVAT()));
            // The first line is the total after discount without VAT, and this one adds VAT to it.
            txtTotalWithTax.setText(FormatterUtils.formatPriceWithCurrency(invoice.getCalculatedTotalWithDiscountAndVAT()));

            // discount
            if (invoice.getDiscountRate() != null && invoice.getDiscountRate().doubleValue() > 0) {
                txtTotalSum.setText(FormatterUtils.formatPriceWithCurrency(invoice.getTotalWithVAT()));
                // "%%" gives a literal percent sign, so the label reads "Discount(<formatted
                // rate>%):".
                txtDiscountLabel.setText(String.format("Discount(%s%%):", FormatterUtils.formatPrice(invoice.getDiscountRate())));
                txtDiscountSum.setText(FormatterUtils.formatPriceWithCurrency(invoice.getDiscountValue()));

                txtTotalLabel.setVisibility(View.VISIBLE);
                txtTotalSum.setVisibility(View.VISIBLE);
                txtDiscountLabel.setVisibility(View.VISIBLE);
                txtDiscountSum.setVisibility(View.VISIBLE);
            } else {
                txtTotalLabel.setVisibility(View.INVISIBLE);
                txtTotalSum.setVisibility(View.INVISIBLE);
                txtDiscountLabel.setVisibility(View.INVISIBLE);
                txtDiscountSum.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void bindPatient(ARJPatient patient) {
        // The field is set even to null, but the name fields change only for a non-null patient.
        this.patient = patient;
        if (patient != null) {

            txtFirstName.setText(patient.getFirstname());
            txtLastName.setText(patient.getLastname());

        }
    }

    private void bindData(@NonNull ARJBaseProcedureConsultation procedure) {

        // Patient before invoice. bindInvoice's updateUI and totals depend only on procedure and
        // the invoice.
        bindPatient(procedure.getPatient());
        bindInvoice(procedure.getInvoice());

    }

    // endregion

    // region actions

    @OnClick(R.id.txt_invoice_tax)
    void onConsultationFeeTaxClick(View v) {
        // Passes null to the picker when the consultation fee has no VAT rate yet. The binder
        // marks the result as belonging to the consultation field.
        showInputVatPercentPicker(mInvoice.getConsultationFeesVATRate() != null ? mInvoice.getConsultationFeesVATRate().doubleValue() : null, VATFieldBinderInfo.bnderForConsultatoinVATField());
    }

    private void showInputVatPercentPicker(Double vatRate, VATFieldBinderInfo binderInfo) {
        VatRatePickerDialog dialog = VatRatePickerDialog.newInstance(vatRate, binderInfo);
        // Makes this fragment the dialog's target under the code that onActivityResult handles.
        dialog.setTargetFragment(BillingFragment.this, REQUEST_CODE_GET_VAT_RATE);
        dialog.show(this.getFragmentManager(), "VatRatePickerDialog");
    }

    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the activity, so it runs in onCreate, before registerObservers uses the view model
        // in onViewCreated.
        mTimeLineViewModel = ViewModelProviders.of(this.getActivity()).get(TimeLineViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Recomputes the content width on every layout. Tablets use the view width minus twice the
        // large margin. Phones keep at least min_layout_width, so the horizontal scroll view can
        // scroll. For example, width 800, margin 16 and min 1000 give 768 on a tablet and 1000 on
        // a phone.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            int viewWidth;

            if (DeviceUtils.isTablet(getContext())) {
                viewWidth = view.getWidth() - getResources().getDimensionPixelSize(R.dimen.large) * 2;
            } else {
                viewWidth = Math.max(view.getWidth() - getResources().getDimensionPixelSize(R.dimen.large) * 2, getResources().getDimensionPixelSize(R.dimen.min_layout_width));
            }

            View consultationFeeHeaderContainerView = view.findViewById(R.id.cl_consultation_fee);
            updateViewWidth(consultationFeeHeaderContainerView, viewWidth);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            updateViewWidth(recyclerView, viewWidth);
        });

        // Without arguments nothing is loaded or bound.
        if (getArguments() != null) {
            String procedureId = getArguments().getString("procedure_id");
            billingType = (BillingDialog.BillingType) getArguments().getSerializable("peocedure_type");

            // procedure is already set here when an earlier view of this same instance loaded it,
            // and then it is rebound without a reload. With saved state, the procedure serialized
            // in onSaveInstanceState is used instead.
            if (savedInstanceState == null) {
                if (procedure != null) {
                    bindData(procedure);
                } else {
                    loadProcedureData(procedureId);
                }
            } else {
                procedure = (ARJBaseProcedureConsultation) savedInstanceState.getSerializable("state_procedure");
                bindData(procedure);
            }
        }

        // Runs after billingType has been read from the arguments, so the header matches the
        // record type.
        setVisibleProcedureSection(billingType == BillingDialog.BillingType.Procedure);

        // setup bill header and footer labels
        ((TextView)view.findViewById(R.id.labelConsultationFees)).setText(String.format("%s:", getString(R.string.consultation_fees)));
        ((TextView)view.findViewById(R.id.labelDate)).setText(String.format("%s:", getString(R.string.Date)));
        ((TextView)view.findViewById(R.id.labelDiscount)).setText(String.format("%s:", getString(R.string.Discount)));
        ((TextView)view.findViewById(R.id.labelFirstName)).setText(String.format("%s:", getString(R.string.first_name)));
        ((TextView)view.findViewById(R.id.labelLastName)).setText(String.format("%s:", getString(R.string.last_name)));
        ((TextView)view.findViewById(R.id.labelInvoiceNumber)).setText(String.format("%s:", getString(R.string.invoice_number)));
        ((TextView)view.findViewById(R.id.labelTotalDue)).setText(String.format("%s:", getString(R.string.total_due)));
        ((TextView)view.findViewById(R.id.labelTotalDueIncludeTax)).setText(String.format("%s:", getString(ARJHelper.isNorthAmerica() ? R.string.total_due_incl_tax : R.string.total_due_incl_vat)));

        // Price column header such as "Price($)", built with the configured currency symbol.
        String priceLabel = String.format("%s(%s)", getString(R.string.Price), FormatterUtils.currencySymbol());
        txtBillingHeaderPrice.setText(priceLabel);

        String taxLabel = ARJHelper.isNorthAmerica() ? getString(R.string.Tax) : getString(R.string.VAT);
        // "%%" renders a literal percent, giving "Tax(%)" or "VAT(%)".
        txtBillingHeaderTax.setText(String.format("%s(%%)", taxLabel));

        txtConsultationFeeCurrency.setText(FormatterUtils.currencySymbol());
        txtConsultationFeePercent.setText(String.format("%% %s", taxLabel));

        // The watchers are added after the synchronous bind, so that bind's setText calls do not
        // write back into the invoice.
        editConsultationFees.addTextChangedListener(mConsultationFeeWatcher);
        editInvoiceDiscountPercent.addTextChangedListener(mInvoiceDiscountPercentWatcher);
        // Scrolling hides the keyboard and clears focus. The focus-lost listeners then reformat
        // the field that was being edited.
        OnScrollListener listener = (scrollView, x, y, oldX, oldY) -> {
            Utils.closeKeyboard(view);
            View focusedView = view.findFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }
        };

        horizontalScrollView.setOnScrollListener(listener);
        verticalScrollView.setOnScrollListener(listener);

        registerObservers();
    }

    private void registerObservers() {

        // Handles only procedures. The pair's first value is a product id and its second a
        // quantity, unboxed to int.
        mTimeLineViewModel.getValueUpdateLiveData().observe(this, stringIntegerPair -> {

            if (procedure instanceof ARJProcedure && stringIntegerPair != null) {

                ARJProcedure proc = (ARJProcedure) procedure;

                String productId = stringIntegerPair.first;
                int quantity = stringIntegerPair.second;

                // Unknown product ids, and products that are not in the procedure, are ignored.
                ARJProduct product = proc.getProductById(productId);

                if (product != null) {
                    ARJProductInProcedure productInProcedure = proc.getProductInProcedureForProduct(product);
                    if (productInProcedure != null) {
                        productInProcedure.setQuantityInjected(quantity);

                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // Rebinds every row so the new quantity and price show, then redraws the
                        // totals.
                        adapter.notifyDataSetChanged();

                        recalculateTotals();
                    }
                }

            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        this.saveInvoice();

        dismiss();
    }

    private void saveInvoice() {
        // The patient id comes from the owner. Totals are recalculated before the invoice is
        // persisted.
        mInvoice.setPatientId(procedure.getPatientId());
        mInvoice.calculateTotals();

        // The returned id links the owner to the saved invoice before the owner is saved.
        long id = InvoiceRepository.getInstance().saveOrUpdate(mInvoice);

        procedure.setInvoiceId(id);

        // Any owner that is not an ARJProcedure is cast to ARJConsultation.
        if (procedure instanceof ARJProcedure) {
            ProcedureRepository.getInstance().save((ARJProcedure) procedure);
        } else {
            ConsultationRepository.getInstance().save((ARJConsultation) procedure);
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_billing;
    }

    /**
     * Serializable so it can travel to the VAT picker and back in the "EXTRA_OBJECT" extra. It
     * tells handleVatRateUpdate which field the picked rate belongs to. product is set only for
     * the product type.
     */
    public static final class VATFieldBinderInfo implements Serializable {
        VATFieldBinderInfo.FiledBinderType type;
        ARJProduct product;

        public static VATFieldBinderInfo bnderForConsultatoinVATField() {
            VATFieldBinderInfo binderInfo = new VATFieldBinderInfo();
            binderInfo.type = VATFieldBinderInfo.FiledBinderType.ConsultationVatField;
            return binderInfo;
        }

        public static VATFieldBinderInfo binderForProductVATField(@NonNull ARJProduct product) {
            VATFieldBinderInfo binderInfo = new VATFieldBinderInfo();
            binderInfo.type = VATFieldBinderInfo.FiledBinderType.ProductVatField;
            binderInfo.product = product;
            return binderInfo;
        }

        public enum FiledBinderType {
            ProductVatField,
            ConsultationVatField
        }

    }

    /**
     * Holds the invoice's product list by reference, so the rows edit the same objects the totals
     * read.
     */
    class BillProductAdapter extends RecyclerView.Adapter<BillingFragment.BillProductAdapter.VH> {

        List<ARJProductInProcedure> products;

        public BillProductAdapter(List<ARJProductInProcedure> products) {
            this.products = products;
        }

        @Override
        public BillingFragment.BillProductAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BillingFragment.BillProductAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_billing_product_info, parent, false));
        }

        @Override
        public void onBindViewHolder(BillingFragment.BillProductAdapter.VH holder, int position) {
            // A null list gives a count of 0, so this is never reached for one.
            if (this.products != null) {
                ARJProductInProcedure product = this.products.get(position);
                holder.bindData(product);
            }
        }

        /**
         * Opens the quantity input with the product id and current quantity. The new value is not
         * applied here: registerObservers applies quantities that arrive through the view model,
         * matched by product id.
         */
        private void showEditQuantityDialog(View v, ARJProductInProcedure product) {
            TimeLineInputDialog timeLineInputDialog = TimeLineInputDialog.newInstance(product.getProduct().getProductId(), product.getCurrentQuantity());
            timeLineInputDialog.show(getFragmentManager(), "TimeLineInputDialog");
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return this.products != null ? this.products.size() : 0;
        }

        /**
         * A row holder. Its three watchers always act on currentProduct(), so a recycled holder
         * edits whichever product it was last bound to.
         */
        class VH extends RecyclerView.ViewHolder {

            TextWatcher mQtyTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the typed quantity and redraws this row's price through
                    // setPriceValue, which detaches the price watcher so the price is not parsed
                    // back. Then it redraws the totals.
                    double value = Utils.stringToDouble(s.toString());
                    ARJProductInProcedure product = currentProduct();
                    product.setQuantityInjected(value);
                    setPriceValue(FormatterUtils.formatPrice(currentProduct().getCurrentVolumePrice()));
                    recalculateTotals();
                }
            };

            TextWatcher mPriceTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // A typed price overrides the product's current volume price, and the totals
                    // follow.
                    double value = Utils.stringToDouble(s.toString());
                    ARJProductInProcedure product = currentProduct();
                    product.setCurrentVolumePrice(value);
                    recalculateTotals();
                }
            };

            TextWatcher mLotTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The lot number is stored as typed. It does not affect the totals.
                    ARJProductInProcedure product = currentProduct();
                    product.setTraceabilityLotNumber(s.toString());
                }
            };

            TextView txtName;

            EditText txtQty;

            TextView txtMeasurementUnit;
            TextView txtPrices;
            TextView txtTax;
            TextView txtLot;

            /**
             * Product this holder is bound to. Set only by bindData and read by every listener
             * through currentProduct().
             */
            ARJProductInProcedure holderProcedureProduct;

            public VH(View itemView) {
                super(itemView);

                txtName = itemView.findViewById(R.id.txt_name);
                txtQty = itemView.findViewById(R.id.txt_qty);
                txtMeasurementUnit = itemView.findViewById(R.id.txt_measurement_unit);
                txtPrices = itemView.findViewById(R.id.txt_price);
                txtTax = itemView.findViewById(R.id.txt_tax);
                txtLot = itemView.findViewById(R.id.txt_lot);

                // Read once when the holder is created, so the rows follow the read-only state as
                // it stood then.
                boolean enabled = !isReadOnly();

                txtQty.setEnabled(enabled);
                txtMeasurementUnit.setEnabled(enabled);
                txtPrices.setEnabled(enabled);
                txtTax.setEnabled(enabled);
                txtTax.setClickable(enabled);
                txtLot.setEnabled(enabled);

                // A product VAT change goes through the same picker and request code as the
                // consultation fee, tagged with this row's product.
                txtTax.setOnClickListener((v) -> {
                    ARJProductInProcedure product = currentProduct();
                    showInputVatPercentPicker(product.getVATRate(), VATFieldBinderInfo.binderForProductVATField(product.getProduct()));
                });

                // On focus, a zero quantity empties the field. On leaving, the long quantity
                // format is set with the watcher detached, so the display text is not parsed back
                // as the quantity.
                txtQty.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        if (currentProduct().getQuantityInjected() == 0) {
                            txtQty.setText("");
                        }
                    } else {
                        txtQty.removeTextChangedListener(mQtyTextWatcher);
                        txtQty.setText(FormatterUtils.formatProductQuantityLong(currentProduct().getQuantityInjected(), currentProduct().getProduct(), true));
                        txtQty.addTextChangedListener(mQtyTextWatcher);
                    }
                });

                // On focus, a zero price empties the field. On leaving, the formatted price is set
                // while the price watcher is still attached, so it is parsed and stored again.
                txtPrices.setOnFocusChangeListener((v, hasFocus) -> {
                    if (txtPrices != null) {
                        if (hasFocus) {
                            if (currentProduct().getCurrentVolumePrice() == 0) {
                                txtPrices.setText("");
                            }
                        } else {
                            txtPrices.setText(FormatterUtils.formatPrice(Double.valueOf(currentProduct().getCurrentVolumePrice())));
                        }
                    }
                });
            }

            /**
             * Timeline quantities are display-only: the watcher is removed and not put back. A
             * touch-down opens the quantity dialog for the product kept in the tag. Returning
             * false lets the touch continue to the field.
             */
            private void prepareQuantityValueForTimeLineMode(EditText qty, ARJProductInProcedure product) {

                qty.removeTextChangedListener(mQtyTextWatcher);
                qty.setTag(product);
                qty.setText(FormatterUtils.formatProductQuantity(product.getCurrentQuantity(), product.getProduct(), false));
                qty.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        BillProductAdapter.this.showEditQuantityDialog(v, (ARJProductInProcedure) v.getTag());
                    }

                    return false;
                });

            }

            /**
             * Removes any touch listener left from a timeline binding of this recycled holder. The
             * watcher is re-attached only after the text is set, so binding does not write the
             * quantity back.
             */
            private void prepareQuantityValueForNormalMode(EditText qty, ARJProductInProcedure product) {
                qty.removeTextChangedListener(mQtyTextWatcher);
                qty.setOnTouchListener(null);
                qty.setText(FormatterUtils.formatQuantity(product.getCurrentQuantity()));
                qty.addTextChangedListener(mQtyTextWatcher);
            }

            private void bindData(ARJProductInProcedure item) {
                this.holderProcedureProduct = item;

                // Detached while the lot text is set and re-attached at the end, so binding a row
                // does not overwrite a product's lot number.
                txtLot.removeTextChangedListener(mLotTextWatcher);

                txtName.setText(item.getName());

                // Quantity
                if (item.getProduct().isTimeLineFormat())
                    prepareQuantityValueForTimeLineMode(txtQty, item);
                else
                    prepareQuantityValueForNormalMode(txtQty, item);

                // Measurement unit
                if (txtMeasurementUnit != null)
                    txtMeasurementUnit.setText(item.getProduct().getBillingMeasurementAsHumanReadableString(false));

                // price
                setPriceValue(FormatterUtils.formatPrice(item.getCurrentVolumePrice()));

                // tax
                txtTax.setText(FormatterUtils.formatVATPercent(item.getVATRate()));

                //lot
                txtLot.setText(item.getTraceabilityLotNumber());
                txtLot.addTextChangedListener(mLotTextWatcher);
            }

            /**
             * Sets the price text without running the price watcher, so showing a value never
             * stores it as a typed price.
             */
            private void setPriceValue(String value) {
                txtPrices.removeTextChangedListener(mPriceTextWatcher);
                txtPrices.setText(value);
                txtPrices.addTextChangedListener(mPriceTextWatcher);
            }

            ARJProductInProcedure currentProduct() {
                return holderProcedureProduct;
            }

        }

    }

    // region Copy candidates

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_GET_VAT_RATE) {
            if (resultCode == Activity.RESULT_OK) {
                // A result without the extra gives -1.
                double newVatRate = data.getDoubleExtra("EXTRA_VAT_RATE_VALUE", -1);

                VATFieldBinderInfo fieldBinderInfo = (VATFieldBinderInfo) data.getSerializableExtra("EXTRA_OBJECT");
                handleVatRateUpdate(newVatRate, fieldBinderInfo);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleVatRateUpdate(double newVatRate, VATFieldBinderInfo fieldBinderInfo) {
        // A null binder does nothing.
        if (fieldBinderInfo != null) {
            ARJProcedureInvoice invoice = mInvoice;
            if (fieldBinderInfo.type == VATFieldBinderInfo.FiledBinderType.ConsultationVatField) {
                // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
                // 0.1000000000000000055… and not 0.1.
                invoice.setConsultationFeesVATRate(new BigDecimal(newVatRate));
                txtInvoiceTaxPercent.setText(FormatterUtils.formatVATPercent(Double.valueOf(newVatRate)));

                bindInvoiceTotals(invoice);
            } else if (fieldBinderInfo.type == VATFieldBinderInfo.FiledBinderType.ProductVatField) {

                // The product row is found in the invoice by the binder's product. Rebinding all
                // rows then shows the new rate.
                ARJProductInProcedure proc = invoice.getProductInProcedureByProductId(fieldBinderInfo.product);
                proc.setVATRate(newVatRate);

                bindInvoiceTotals(invoice);

                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                throw new IllegalStateException("Not supported binder type: " + fieldBinderInfo.type);
            }
        }
    }

    private void updateViewWidth(View v, int width) {
        // Only a changed width is set: setting it again would ask for one more layout pass, whose
        // layout listener sets it again, and the screen would never stop laying out.
        if (v != null && v.getLayoutParams().width != width) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            v.setLayoutParams(params);
        }
    }

    // endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the procedure with the patient and invoice attached to it, so a recreated view
        // rebinds from it without loading again.
        outState.putSerializable("state_procedure", procedure);
    }

    LiveData<? extends ARJBaseProcedureConsultation> loadProcedureOrConsultation(String procedureId) {
        // Consultations load from ConsultationRepository; everything else loads from
        // ProcedureRepository.
        if (billingType == BillingDialog.BillingType.Consultation) {
            return ConsultationRepository.getInstance().loadConsultation(procedureId);
        }

        return ProcedureRepository.getInstance().loadProcedure(procedureId);
    }

    private void loadProcedureData(String procedureId) {

        // Chains the loads: the procedure first, then its patient and invoice by the ids it holds.
        // The result emits through checkAndStop once both are attached.
        MediatorLiveData<ARJBaseProcedureConsultation> result = new MediatorLiveData<>();
        LiveData<? extends ARJBaseProcedureConsultation> procedureLiveData = loadProcedureOrConsultation(procedureId);

        result.addSource(procedureLiveData, (p) -> {
            procedure = p;
            // Removed after the first value, so later procedure updates do not start a second
            // patient and invoice load.
            result.removeSource(procedureLiveData);

            //region Load procedure patient
            LiveData<ARJPatient> patientLiveData = PatientRepository.getInstance().loadPatientById(procedure.getPatientId());
            result.addSource(patientLiveData, (patient) -> {
                procedure.setPatient(patient);
                checkAndStop(result, procedure);

            });
            //endregion

            //region Load procedure invoice
            LiveData<ARJProcedureInvoice> invoiceLiveData = InvoiceRepository.getInstance().loadInvoice(procedure.getInvoiceId());
            result.addSource(invoiceLiveData, (invoice) -> {

                // Only the first invoice value is used.
                result.removeSource(invoiceLiveData);

                // An owner without a stored invoice gets a new one, created by
                // ARJProcedureInvoice.createInvoiceForProcedure. It is saved on the first Save or
                // print.
                ARJProcedureInvoice i = invoice == null ? ARJProcedureInvoice.createInvoiceForProcedure(procedure) : invoice;
                procedure.setInvoice(i);

                // The invoice points back to its owner.
                i.setProcedure(procedure);
                checkAndStop(result, procedure);

            });
            //endregion

        });

        result.observe(this, (p) -> {

            // Binds each emitted record, including the re-emissions from later patient updates.
            bindData(p);
        });
    }

    private void recalculateTotals() {
        // Reads the invoice from procedure, which is the same object bindData stored in mInvoice.
        bindInvoiceTotals(procedure.getInvoice());
    }
}
