/*
 * Shows one year of a patient statistic report as a numbered list with totals. From there the user
 * can pick another year, send the report as a file attachment, or open a patient's edit dialog by
 * tapping a row. The StatisticType comes from the arguments bundle and decides which of the two
 * header and total columns holds amounts and which holds visits. Reports arrive as LiveData from
 * ReportsRepository and go through bindStatisticResult, which keeps the report and its year for
 * later refreshes and for the year picker. The report is saved in instance state and bound again
 * on recreation instead of being reloaded.
 */
package com.calnetor.irejuvenation.ui.fragments.statistics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.reposotory.reports.StatisticReport;
import com.calnetor.irejuvenation.reposotory.reports.StatisticType;
import com.calnetor.irejuvenation.reposotory.reports.StatisticVisit;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientEditDialog;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StatisticsDetailFragment extends NavigationStackFragment implements View.OnClickListener {


    /**
     * Key for the StatisticType stored by newInstance and read back in onCreate.
     */
    public static String EXTRA_STATISTIC_TYPE = "extra_statistic_type";

    @BindView(R.id.btn_select_year)
    TextView btnSelectYear;

    @BindView(R.id.rv_statistics_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.txt_total_field_1)
    TextView txtTotalField1;
    /**
     * Not bound to a view. onViewCreated points it at txtTotalField1 or txtTotalField2 depending
     * on the type; the same holds for the other unannotated TextView fields below.
     */
    TextView txtTotalAmount;

    @BindView(R.id.txt_total_field_2)
    TextView txtTotalField2;
    TextView txtTotalVisits;

    @BindView(R.id.txt_header_1_def_amount)
    TextView txtHeaderField1;
    TextView txtHeaderAmount;

    @BindView(R.id.txt_header_2_def_visits)
    TextView txtHeaderField2;
    TextView txtHeaderVisits;

    /**
     * The report bound most recently. It is null until the first load finishes, or after a load
     * returns null. The send button and the delete handler do nothing while it is null.
     */
    StatisticReport mStatisticReport;

    /**
     * Used when the arguments carry no type.
     */
    private
    StatisticType mStatisticType = StatisticType.TOP_PATIENT_BY_AMOUNT;

    public static StatisticsDetailFragment newInstance(StatisticType type) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_STATISTIC_TYPE, type);
        StatisticsDetailFragment fragment = new StatisticsDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The default type is kept unless the arguments actually contain the key.
        if (arguments != null && arguments.containsKey(EXTRA_STATISTIC_TYPE)) {
            mStatisticType = (StatisticType) arguments.getSerializable(EXTRA_STATISTIC_TYPE);
        }
        // Observed with the fragment as lifecycle owner, so deletions are delivered only while the
        // fragment is active.
        BroadcastSender.deletedPatientLive.observe(this, this::handleOnDeletePatient);
    }

    /**
     * Reloads at most once per deletion, on the first visit row whose patient id matches. It does
     * nothing if no report or list is present.
     */
    private void handleOnDeletePatient(String patientId) {
        if (mStatisticReport != null) {
            List<StatisticVisit> visits = mStatisticReport.getVisitsList();
            if (visits != null) {
                for (StatisticVisit statisticVisit : visits) {
                    if (statisticVisit.getPatientId().equals(patientId)) {
                        // refresh reuses mCurrentSelectedYar, which bindStatisticResult set from
                        // this same report, so the reload covers the same year.
                        refresh();
                        return;
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_send_statistic)
    void onSendButtonClick(View v) {
        // Captured in a final local, so the callback titles and exports the report that was
        // current at click time, even if a reload replaces mStatisticReport before the CSV
        // arrives.
        final StatisticReport report = mStatisticReport;
        if (report == null) return;
        showProgress();
        ReportsRepository.newInstance()
                .generateStatisticReportAsCsv(report)
                .observe(this, csvContent -> {
                    dismissProgress();
                    String title;
                    if (report.getStatisticType() == StatisticType.TOP_PATIENT_BY_AMOUNT) {
                        title = "Top patients by amount " + report.getYear();
                    } else {
                        title = "Top patients by visits " + report.getYear();
                    }
                    // The millisecond timestamp gives each export its own file name.
                    String fName = "statistic_" + System.currentTimeMillis() + ".txt";
                    Uri uri = FileManager.saveFileToShare(getContext(),
                            fName,
                            csvContent);
                    Intent intent = Utils.createIntentToSendWidthAttachments(
                            title,
                            null,
                            title,
                            new Uri[] {uri});
                    startActivity(intent);
                });
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must run before the header texts are set and before any report is bound, because both go
        // through the alias fields assigned here. In each case column 1 holds the metric the type
        // ranks by.
        switch (mStatisticType) {
            case TOP_PATIENT_BY_AMOUNT:
                setTitle("Top patents by amount");
                txtTotalAmount = txtTotalField1;
                txtTotalVisits = txtTotalField2;
                txtHeaderAmount = txtHeaderField1;
                txtHeaderVisits = txtHeaderField2;
                break;
            case TOP_PATIENT_BY_VISITS:
                setTitle("Top patents by visits");
                txtTotalVisits = txtTotalField1;
                txtTotalAmount = txtTotalField2;
                txtHeaderVisits = txtHeaderField1;
                txtHeaderAmount = txtHeaderField2;
                break;
        }

        // Joins the amount label and the currency symbol with ", ". For example, a label of
        // "Amount" and a symbol of "$" give "Amount, $".
        txtHeaderAmount.setText(
                String.format(Locale.getDefault(), "%s, %s", getString(R.string.Amount), FormatterUtils.currencySymbol()));
        txtHeaderVisits.setText(getString(R.string.visits));

        btnSelectYear.setOnClickListener(this::showSelectYearDialog);

        // On first creation, loads the current calendar year. On recreation, binds the saved
        // report without asking the repository again.
        if (savedInstanceState == null) {
            loadStatisticByYear(Calendar.getInstance().get(Calendar.YEAR));
        } else {
            mStatisticReport = (StatisticReport) savedInstanceState.getSerializable("state_report");
            bindStatisticResult(mStatisticReport);
        }
    }

    /**
     * -1 means no year is known yet. bindStatisticResult sets it from each non-null report, and
     * showSelectYearDialog falls back to the current year.
     */
    int mCurrentSelectedYar = -1;

    private void showSelectYearDialog(View v) {
        Calendar calendar = Calendar.getInstance();
        if (mCurrentSelectedYar == -1) {
            mCurrentSelectedYar = calendar.get(Calendar.YEAR);
        }
        // Preselects the remembered year, offers 2014 through the current year, and shows years
        // only. The month passed in is fixed at 1, and the month given to the callback is ignored.
        MonthPickerDialog dlg = new MonthPickerDialog.Builder(getActivity(),
                (selectedMonth, selectedYear) -> loadStatisticByYear(selectedYear),
                mCurrentSelectedYar,
                1
        ).setYearRange(2014, calendar.get(Calendar.YEAR)).showYearOnly().build();

        dlg.show();
        // On landscape tablets the window is resized to 600 × 450 dp, converted to pixels. This
        // happens after show(), once the dialog has a window.
        if (DeviceUtils.isTablet(getContext()) && Utils.isLandscapeOrientation(getContext())) {
            Window window = dlg.getWindow();
            if (window != null) {
                window.setLayout(
                        (int) Utils.dpToPixels(getContext(), 600),
                        (int) Utils.dpToPixels(getContext(), 450)
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRightButtonClick() {
        dismiss();
    }

    private void refresh() {
        loadStatisticByYear(mCurrentSelectedYar);
    }

    /**
     * Shows progress here; bindStatisticResult dismisses it when the result arrives. Each call
     * requests a new LiveData from a new repository instance and observes it.
     */
    public void loadStatisticByYear(int year) {
        showProgress();
        ReportsRepository.newInstance().getPatientStatisticReport(year, mStatisticType, false)
                .observe(this, this::bindStatisticResult);
    }

    private void bindStatisticResult(StatisticReport report) {
        // Progress is dismissed even for a null result. A null result clears mStatisticReport but
        // leaves the previous list, totals and year on screen.
        dismissProgress();
        mStatisticReport = report;
        if (report != null) {
            // Remembered so refresh and the year picker use the year that is actually shown.
            mCurrentSelectedYar = report.getYear();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Reloads reuse the same list, so the divider is added only once
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            }
            // A new adapter is built on every bind. If the visit list is null, the adapter reports
            // zero rows.
            StatisticsAdapter adapter = new StatisticsAdapter(report.getVisitsList());
            mRecyclerView.setAdapter(adapter);
            btnSelectYear.setText(String.valueOf(report.getYear()));
            txtTotalAmount.setText(FormatterUtils.formatPrice(report.getTotalAmount()));
            txtTotalVisits.setText(String.valueOf(report.getTotalVisits()));
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_statistics_details;
    }

    /**
     * Shows the report's visits in list order. A null list gives zero rows.
     */
    class StatisticsAdapter extends RecyclerView.Adapter<VH> {

        List<StatisticVisit> mData;

        public StatisticsAdapter(List<StatisticVisit> data) {
            mData = data;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_statistic_details_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bindModel(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return (mData != null) ? mData.size() : 0;
        }
    }

    /**
     * Row view. The amount and visits cells are found by the same ids as the header fields,
     * swapped by the outer fragment's type in the same way as onViewCreated, so row cells line up
     * with the header columns.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtRowNumber;
        TextView txtPatientName;
        TextView txtAmount;
        TextView txtVisits;
        StatisticVisit visitModel;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtRowNumber = itemView.findViewById(R.id.txt_row_number);
            txtPatientName = itemView.findViewById(R.id.txt_patient_name);
            if (StatisticsDetailFragment.this.mStatisticType == StatisticType.TOP_PATIENT_BY_AMOUNT) {
                txtAmount = itemView.findViewById(R.id.txt_header_1_def_amount);
                txtVisits = itemView.findViewById(R.id.txt_header_2_def_visits);
            } else {
                txtAmount = itemView.findViewById(R.id.txt_header_2_def_visits);
                txtVisits = itemView.findViewById(R.id.txt_header_1_def_amount);
            }
        }

        public void bindModel(StatisticVisit visitModel) {
            this.visitModel = visitModel;
            // The row number is 1-based: adapter position 0 shows "1", position 4 shows "5".
            final int rowNumber = getAdapterPosition() + 1;
            txtRowNumber.setText(String.valueOf(rowNumber));
            txtPatientName.setText(visitModel.getPatientName());
            txtVisits.setText(String.valueOf(visitModel.getPatientVisits()));
            txtAmount.setText(FormatterUtils.formatPrice(visitModel.getAmount()));
        }

        /**
         * Uses the model stored by the most recent bindModel, so a recycled holder opens the
         * patient it currently shows.
         */
        @Override
        public void onClick(View v) {
            handleOnSelectPatient(visitModel);
        }
    }

    private void handleOnSelectPatient(StatisticVisit model) {
        // Rows without a model or a patient id are ignored.
        if (model == null || model.getPatientId() == null ) return;

        PatientEditDialog dlg = PatientEditDialog.newInstance(model.getPatientId());
        dlg.show(getFragmentManager(), "PatientEditDialog");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onViewCreated reads on recreation. A null report is saved
        // as null, and restoring it leaves the list empty.
        outState.putSerializable("state_report", mStatisticReport);
    }
}
