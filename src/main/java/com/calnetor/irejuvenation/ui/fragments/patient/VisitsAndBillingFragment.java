/*
 * Shows a patient's yearly visits-and-billing report: a row list, totals and a per-tax-rate
 * breakdown. newInstance puts the patient id in the arguments. On view creation the fragment loads
 * the current calendar year. Tapping the year opens a picker, and a RESULT_OK result reloads for
 * the chosen year. Each load takes the first report from ReportsRepository's LiveData, stores it
 * in a VisitsAndBillingModel scoped to the parent fragment and fills the views from it.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.reposotory.reports.VisitsAndBillingReport;
import com.calnetor.irejuvenation.ui.fragments.PickerDialogFragment;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitsAndBillingFragment extends NavigationStackFragment {

    /**
     * Argument key for the patient id, read back by getPatientId.
     */
    static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    /**
     * Request code that tags the year picker's result so onActivityResult can recognise it.
     */
    private static final int REQUEST_YEAR = 111;

    public static VisitsAndBillingFragment newInstance(String patientId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PATIENT_ID, patientId);
        VisitsAndBillingFragment visitsAndBillingFragment = new VisitsAndBillingFragment();
        visitsAndBillingFragment.setArguments(args);
        return visitsAndBillingFragment;
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_visits_and_billing_layout;
    }

    @BindView(R.id.year_text)
    TextView yearText;

    @BindView(R.id.total_visits)
    TextView totalVisits;

    @BindView(R.id.total_paid)
    TextView totalPaid;

    @BindView(R.id.total_tax)
    TextView totalTax;


    @BindView(R.id.visits_entry_recycler)
    RecyclerView visitsEntryRecycler;

    @BindView(R.id.vat_layout)
    LinearLayout vatLayout;

    private VisitsAndBillingAdapter visitsAndBillingAdapter;
    private VisitsAndBillingModel visitsAndBillingModel;

    private int currentYear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the parent fragment shares this model, and the last loaded report, with other
        // users of the same parent, and it lives as long as that parent.
        visitsAndBillingModel = ViewModelProviders.of(getParentFragment()).get(VisitsAndBillingModel.class);
        // This is the year for the first load and the fallback when the picker result carries no
        // year.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        visitsEntryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with an empty list gives the recycler an adapter before the report arrives;
        // swap fills it later.
        visitsAndBillingAdapter = new VisitsAndBillingAdapter(getContext(), new ArrayList<>());

        visitsEntryRecycler.setAdapter(visitsAndBillingAdapter);

        updateVisitsAndBilling(currentYear);

        setRightButtonText(getString(R.string.close));
    }

    private String getPatientId() {
        return getArguments().getString(EXTRA_PATIENT_ID);
    }

    private void updateVisitsAndBilling(int year) {
        yearText.setText(String.valueOf(year));

        LiveData<VisitsAndBillingReport> reportLiveData = ReportsRepository.newInstance().getVisitsAndBillingReport(year, getPatientId());
        reportLiveData.observe(this, report -> {
            // Removing observers on the first report means each call loads once and later
            // emissions don't redraw. A new year creates a new LiveData and a new observer.
            reportLiveData.removeObservers(this);
            // The report is stored in the shared model and read back from it, so the model holds
            // what is on screen.
            visitsAndBillingModel.setVisitsAndBillingReport(report);
            VisitsAndBillingReport data = visitsAndBillingModel.getVisitsAndBillingReport();

            visitsAndBillingAdapter.swap(data.getVisitsList());
            totalVisits.setText(String.valueOf(data.getTotalVisits()));
            totalPaid.setText(FormatterUtils.formatPriceWithCurrency(data.getTotalPaidSum()));
            totalTax.setText(FormatterUtils.formatPriceWithCurrency(data.getTotalTaxSum()));

            List<VisitsAndBillingReport.TaxInfoEntry> taxInfoEntries = data.getTaxesByPercent();

            // Clearing the VAT rows first stops a reload, such as after picking a new year, from
            // appending a second set below the old ones.
            if (vatLayout.getChildCount() > 0) {
                vatLayout.removeAllViews();
            }

            for (VisitsAndBillingReport.TaxInfoEntry entry : taxInfoEntries) {
                String percent = "(" + entry.getTaxPercent() + "%)";
                String amount = FormatterUtils.formatPriceWithCurrency(entry.getTaxAmount());

                // Each row is inflated against vatLayout without attaching, then added explicitly
                // below.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.visits_and_billing_vat_item_layout, vatLayout, false);

                TextView percentTextView = itemView.findViewById(R.id.vat_percent);
                TextView amountTextView = itemView.findViewById(R.id.vat_amount);

                percentTextView.setText(percent);
                amountTextView.setText(amount);

                vatLayout.addView(itemView);
            }
        });
    }

    @OnClick(R.id.year_text)
    void yearTextClicked(View view) {
        PickerDialogFragment dialogFragment = PickerDialogFragment.newInstance();
        dialogFragment.setCancelable(false);
        // Setting the target and request code lets the dialog send its result back to this
        // fragment's onActivityResult tagged with REQUEST_YEAR.
        dialogFragment.setTargetFragment(this, REQUEST_YEAR);
        dialogFragment.show(getFragmentManager(), "picker_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancel, leaves the shown year and report
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_YEAR) {
            // If the extra is missing, the current calendar year is loaded again.
            int year = data.getIntExtra("selected_year", currentYear);
            updateVisitsAndBilling(year);
            yearText.setText(String.valueOf(year));
        }
    }
}
