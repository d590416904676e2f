/*
 * Lets the user pick a date range, loads the patients with procedures and consultations in that
 * range, and shows them as a selectable list; the chosen patients are then exported to PDF for
 * printing or emailing. Dates live in two LiveData fields that drive the date labels, and any date
 * change starts a new repository load whose result replaces the adapter data. Export goes through
 * ExportViewModel: its progress stream fills the progress overlay and its result stream either
 * prints the first PDF or sends all PDFs by email. The instance is retained, so the loaded list
 * survives recreation, while selection, dates and picker mode travel through the saved-state
 * bundle.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrinterManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.ui.dialog.CustomDatePickerDialog;
import com.calnetor.irejuvenation.ui.dialog.OnItemSelectListener;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.ExportViewModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.ProgressUpdateObject;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf.ExportPdfTypeDialog;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ProcedureBulkExportFragment extends NavigationStackFragment implements OnItemSelectListener {

    /**
     * Keys under which onSaveInstanceState stores the state that initializeData reads back.
     */
    static final String STATE_FROM = "state_from";
    static final String STATE_TO = "state_to";
    static final String STATE_DATA = "state_data";
    static final String STATE_SELECTED_POSITIONS = "state_selected";
    static final String STATE_SELECTION_MODE = "state_selection_mode";
    static final String DATE_PICKER_TAG = "data_picker_tag";

    /**
     * Which date the open picker edits; mSelectionMode holds one of these so the shared listener
     * knows whether to update fromDate or toDate.
     */
    static final int SELECTION_DATA_MODE_FROM = 0;
    static final int SELECTION_DATA_MODE_TO = 1;

    /**
     * Shared start-of-range default: the static block fixes year, month and day, while the time of
     * day stays that of class loading.
     */
    static final Calendar FROM_DATE_INITIAL_VALUE = Calendar.getInstance();

    @BindView(R.id.from_date) TextView textFromDate;
    @BindView(R.id.to_date) TextView textToDate;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.image_select_all) ToggleButton selectAllImageView;

    @BindView(R.id.exportProgress) View progressContainer;
    @BindView(R.id.txt_progress_text_1) TextView progressText1;
    @BindView(R.id.txt_progress_text_2) TextView progressText2;

    @BindView(R.id.text_export) View exportButton;

    /**
     * Current range bounds; observers in registerObservers render them, and they also feed the
     * loading filter, the picker limits and the email title.
     */
    MutableLiveData<Calendar> fromDate = new MutableLiveData<>();
    MutableLiveData<Calendar> toDate = new MutableLiveData<>();
    ProcedureBulkExportPatientsAdapter adapter;
    /**
     * Row positions restored from saved state; null means nothing was saved, so bindData selects
     * every row.
     */
    Set<Integer> mSelectedPositions;
    int mSelectionMode = SELECTION_DATA_MODE_FROM;
    ExportViewModel mExportModel;

    /**
     * Last bound list, kept across recreation because the instance is retained, which lets
     * loadFormData skip reloading.
     */
    ArrayList<ProcedureBulkExportModel> mData;
    /**
     * Current repository load, kept so its observer can be removed before a new load starts.
     */
    LiveData<List<ProcedureBulkExportModel>> mPatientsLiveData;
    /**
     * Last export result already acted on; it is compared by identity so that a result redelivered
     * to a new observer does not print or send twice.
     */
    Object mHandledExportResult;

    static {
        FROM_DATE_INITIAL_VALUE.set(Calendar.YEAR, 2014);
        FROM_DATE_INITIAL_VALUE.set(Calendar.MONTH, Calendar.JANUARY);
        FROM_DATE_INITIAL_VALUE.set(Calendar.DAY_OF_MONTH, 1);
    }

    public static ProcedureBulkExportFragment newInstance() {
        Bundle args = new Bundle();

        ProcedureBulkExportFragment fragment = new ProcedureBulkExportFragment();
        fragment.setArguments(args);
        // Retaining the instance keeps mData and mHandledExportResult alive across configuration
        // changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_procedure_bulk_export;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.export_procedures);
        setLeftButtonText(R.string.Close);

        //restore listener for date picker
        DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag(DATE_PICKER_TAG);
        // A picker restored by the fragment manager comes back without the lambda listener, so
        // date choices would otherwise never reach this fragment.
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(mDatePickerListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Dates are saved as epoch milliseconds; the selection is read from the adapter, so it
        // reflects the rows checked at save time rather than mSelectedPositions.
        outState.putLong(STATE_FROM, fromDate.getValue().getTimeInMillis());
        outState.putLong(STATE_TO, toDate.getValue().getTimeInMillis());
        outState.putSerializable((STATE_SELECTED_POSITIONS), adapter.getSelectedPositions());
        outState.putInt(STATE_SELECTION_MODE, mSelectionMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mExportModel = ViewModelProviders.of(this).get(ExportViewModel.class);
        initializeData(savedInstanceState);
    }

    /**
     * With saved state, each date falls back to the current time if its key is missing and the
     * mode falls back to FROM; without it, the range runs from the fixed initial value to now and
     * every row will be selected.
     */
    private void initializeData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Calendar fromDateCalendar = Calendar.getInstance();
            fromDateCalendar.setTimeInMillis(savedInstanceState.getLong(STATE_FROM, System.currentTimeMillis()));
            fromDate.setValue(fromDateCalendar);

            Calendar toDateCalendar = Calendar.getInstance();
            toDateCalendar.setTimeInMillis(savedInstanceState.getLong(STATE_TO, System.currentTimeMillis()));
            toDate.setValue(toDateCalendar);

            mSelectionMode = savedInstanceState.getInt(STATE_SELECTION_MODE, SELECTION_DATA_MODE_FROM);
            mSelectedPositions = (Set<Integer>) savedInstanceState.getSerializable(STATE_SELECTED_POSITIONS);

        } else {
            fromDate.setValue(FROM_DATE_INITIAL_VALUE);
            toDate.setValue(Calendar.getInstance());
            mSelectionMode = SELECTION_DATA_MODE_FROM;
            mSelectedPositions = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts empty and is filled by bindData; it must exist before
        // registerObservers subscribes to its selection LiveData.
        adapter = new ProcedureBulkExportPatientsAdapter(new ArrayList<>(), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        loadFormData(savedInstanceState);

        registerObservers();
    }

    /**
     * The retained list is used only when restoring from saved state; a null bundle, as passed by
     * the date listener, always forces a fresh load with the current range.
     */
    private void loadFormData(Bundle savedInstanceState) {
        ArrayList<ProcedureBulkExportModel> data = null;
        if (savedInstanceState != null) {
            data = mData;  // retained instance keeps the loaded data
        }
        if (data != null) {
            bindData(data);
        } else {
            // A null calendar becomes a null bound in the filter.
            Date dateFrom = fromDate.getValue() != null ? fromDate.getValue().getTime() : null;
            Date dateTo = toDate.getValue() != null ? toDate.getValue().getTime() : null;
            BulkExportFilter filter = new BulkExportFilter(dateFrom, dateTo);

            showProgress(getString(R.string.loading));
            // Every call starts a new load; the observer of the previous load is removed first.
            if (mPatientsLiveData != null) {
                mPatientsLiveData.removeObservers(this);
            }
            mPatientsLiveData = ReportsRepository.newInstance().loadPatientForBulkExport(filter);
            mPatientsLiveData.observe(this, bulkExportModels -> {
                dismissProgress();
                // The cast requires the repository to emit an ArrayList; any other List type would
                // throw ClassCastException here.
                bindData((ArrayList<ProcedureBulkExportModel>) bulkExportModels);
            });
        }
    }

    private void registerObservers() {
        // The export streams observe the view lifecycle, while the date and adapter streams below
        // observe the fragment itself.
        mExportModel.getmExportProgressLiveData().observe(getViewLifecycleOwner(), this::updateProgress);
        mExportModel.getmExportResultLiveData().observe(getViewLifecycleOwner(), (result) -> {
            // Every emission, null included, hides both progress indicators before any result
            // handling.
            dismissProgress();
            progressContainer.setVisibility(View.GONE);
            if (result != null && result != mHandledExportResult) {
                mHandledExportResult = result;
                if (result.isSuccess()) {
                    // Print mode prints only the first PDF of the result, and only on KitKat or
                    // later with an attached activity.
                    if (result.getExportMode().isPrintMode()) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //KITKAT and above
                                PrinterManager.newInstance().printPdfFile(activity, result.getPdfFiles().get(0));
                            }
                        }
                    } else {
                        // Email mode turns each PDF into a shared URI by file name, keeping order:
                        // three files give a three-element array.
                        List<File> pdfFiles = result.getPdfFiles();
                        Uri[] uriArray = new Uri[pdfFiles.size()];
                        for (int i = 0; i < pdfFiles.size(); i++) {
                            uriArray[i] = StorageUtils.getSharedFileUri(pdfFiles.get(i).getName());
                        }
                        sendPdfFilesToEmail(null, "Exported patients", uriArray);
                    }
                } else {
                    DialogUtils.showError(getContext(), "Export error\n(" + result.getLocalizedErrorMessage() + ")");
                }
            }
        });
        // Each date change reformats its label; LiveData delivers the current value on subscribe,
        // so the labels fill immediately.
        fromDate.observe(this, calendar -> textFromDate.setText(FormatterUtils.formatDateLong(getContext(), calendar)));
        toDate.observe(this, calendar -> textToDate.setText(FormatterUtils.formatDateLong(getContext(), calendar)));
        adapter.getAllSelectedStateLiveData().observe(this, (allItemsSelected) -> {
            // A null flag counts as false, both for the toggle and for the export button.
            boolean value = allItemsSelected != null && allItemsSelected;
            selectAllImageView.setChecked(value);
        });
        adapter.getHasSelectedItemsLiveData().observe(this, (value) -> {
            boolean enabled = value != null && value;
            exportButton.setEnabled(enabled);
            // A disabled export button is dimmed to half opacity.
            exportButton.setAlpha(enabled ? 1f : 0.5f);
        });
    }

    private void sendPdfFilesToEmail(ARJPatient patient, String subject, Uri[] files) {
        // With no patient, as in the call above, the title comes from generateTitle; a patient
        // would replace the name placeholder in the string resource instead. The dialog closes
        // after the send chooser starts.
        String title = generateTitle();
        startActivity(Utils.createIntentToSendWidthAttachments("Send...", null,
                (patient != null) ? getString(R.string.firstname_lastname_pdf_export).replace("%firstname% %lastname%", patient.getFullName()) : title, subject, files));
        dismiss();
    }

    /**
     * Stores the list for retention, then either selects every row or reapplies the restored
     * positions; mSelectedPositions is set only in initializeData, so after a restore later
     * reloads reapply those same positions.
     */
    private void bindData(ArrayList<ProcedureBulkExportModel> data) {
        mData = data;

        if (mSelectedPositions == null) {
            adapter.setData(data, true);  //select all by default
        } else {
            adapter.setData(data);
            adapter.setSelectedPositions(mSelectedPositions);
        }
    }

    /**
     * Editing FROM caps the picker at the current TO date, or at today if TO is unset; editing TO
     * allows dates from FROM up to today.
     */
    private void showDatePickerDialog(int selectionMode) {
        mSelectionMode = selectionMode;

        Calendar preselected;
        Calendar toDate = Calendar.getInstance();
        Calendar minDate = null;
        if (mSelectionMode == SELECTION_DATA_MODE_FROM) {
            preselected = this.fromDate.getValue();
            if (this.toDate.getValue() != null) {
                toDate = this.toDate.getValue();
            }
        } else {
            preselected = this.toDate.getValue();
            minDate = this.fromDate.getValue();
        }
        DatePickerDialog datePickerDialog = CustomDatePickerDialog.newInstance(mDatePickerListener, preselected);
        datePickerDialog.setMaxDate(toDate);
        if (minDate != null) {
            datePickerDialog.setMinDate(minDate);
        }
        datePickerDialog.show(getFragmentManager(), DATE_PICKER_TAG);
    }

    private DatePickerDialog.OnDateSetListener mDatePickerListener = (view, year, monthOfYear, dayOfMonth) -> {
        // Starts from now and overwrites year, month and day, so the stored Calendar keeps the
        // current time of day; the month is zero-based as in Calendar.
        Calendar value = Calendar.getInstance();
        value.set(Calendar.YEAR, year);
        value.set(Calendar.MONTH, monthOfYear);
        value.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (mSelectionMode == SELECTION_DATA_MODE_FROM) {
            this.fromDate.setValue(value);
        } else {
            this.toDate.setValue(value);
        }
        // Any date change reloads the list for the new range.
        loadFormData(null);
    };

    @OnClick(R.id.from_date)
    void onFromButtonClick(View view) {
        showDatePickerDialog(SELECTION_DATA_MODE_FROM);
    }

    @OnClick(R.id.to_date)
    void onToButtonClick(View view) {
        showDatePickerDialog(SELECTION_DATA_MODE_TO);
    }

    /**
     * Builds the export label followed by the from date, a hyphen and the to date, used as the
     * email title.
     */
    private String generateTitle() {
        Date dateFrom = fromDate.getValue() != null ? fromDate.getValue().getTime() : null;
        Date dateTo = fromDate.getValue() != null ? toDate.getValue().getTime() : null;
        return getString(R.string.export) + " " + FormatterUtils.formatDateLong(getContext(), dateFrom) + "-" +
                FormatterUtils.formatDateLong(getContext(), dateTo);
    }

    @OnClick(R.id.text_export)
    void onExportClick(View view) {
        showExportTypeDialog();
    }

    @Override
    protected void onRightButtonClick() {
        showExportTypeDialog();
    }

    /**
     * The listener is set after show; the type dialog reports its choice through onItemSelected.
     */
    private void showExportTypeDialog() {
        ExportPdfTypeDialog dialog = ExportPdfTypeDialog.newInstance();
        dialog.show(getFragmentManager(), "ExportPdfTypeDialog");
        dialog.setListener(this);
    }

    /**
     * Returns false at the first procedure or consultation missing either consent; an empty
     * selection passes.
     */
    private boolean validateSignedConsents(List<ProcedureBulkExportModel> list) {
        for (ProcedureBulkExportModel item : list) {
            for (ARJBaseProcedureConsultation consultation : item.getProcedureAndConsultationsToExport()) {
                if (!consultation.hasHealthDataConsentSigned() || !consultation.hasPatientConsents()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For example, patient 3 of 10 shows "Patient 3/10"; the second line appears only when the
     * progress carries procedure info, and the overlay becomes visible on the first update.
     */
    private void updateProgress(ProgressUpdateObject progress) {
        if (progress != null) {
            System.out.println("onProgressUpdate: " + progress);
            String header = String.format("Patient %d/%d", progress.getCurrentPatientIndex(), progress.getTotalPatients());
            progressText1.setText(header);
            if (progress.isShowProceduresInfo()) {
                progressText2.setVisibility(View.VISIBLE);
                String detail = String.format("Procedure %d/%d", progress.getCurrentProcedure(), progress.getTotalProcedures());
                progressText2.setText(detail);
            } else {
                progressText2.setVisibility(View.GONE);
            }
            if (progressContainer.getVisibility() == View.GONE) {
                progressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Export runs only when the adapter reports a non-null selection and the device is KitKat or
     * later; otherwise a toast explains why.
     */
    private void export(List<ProcedureBulkExportModel> data, boolean printMode) {
        if (adapter.getSelectedItems() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //KITKAT and above
                mExportModel.bulkExport(data, printMode);
            } else {
                DialogUtils.showToast(getContext(), "Not support for this version android(you must have KitKat and above)");
            }
        } else {
            DialogUtils.showToast(getContext(), "Please select at least one item");
        }
    }

    @Override
    public void onItemSelected(int item) {
        // Choice 0 means email export; any other index means print.
        final boolean printMode = item != 0;
        // Unsigned consents need confirmation first; the export then runs only from the alert's
        // positive callback.
        if (!validateSignedConsents(adapter.getSelectedItems())) {
            DialogUtils.showAlert(getContext(), getString(R.string.Warning), getString(R.string.patient_health_data_consent_not_signed),
                    getString(R.string.Yes), getString(R.string.No), () -> {
                        export(adapter.getSelectedItems(), printMode);
                    });
        } else {
            export(adapter.getSelectedItems(), printMode);
        }
    }

    @OnClick(R.id.image_select_all)
    void onSelectAllClick(View view){
        // Toggling updates the adapter's selection LiveData, which drives the toggle state and the
        // export button through registerObservers.
        adapter.toggleAllSelection();
    }
}
