/*
 * Shows a patient's procedures and consultations as a selectable list and exports the selected
 * records as PDF files, either attached to an email or sent to the Android print system.
 * onViewCreated builds the adapter and restores the saved selection, then loadData fills it from
 * PatientRepository; the Done button opens a type dialog whose choice reaches onItemSelected,
 * which hands the selection and the current mPatient to ExportViewModel. The progress and result
 * LiveData of that view model, observed from onCreate until onDestroy, drive the progress panel
 * and then either printing or an email intent whose body comes from a Mustache template.
 * generatePdfs builds the same kind of output locally: it fills Mustache HTML templates for each
 * record, renders every page through PrinterManager converters, waits for all of them on a
 * background thread and then prints or writes one PDF per record.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.ExportProcedurePrintDocumentAdapter;
import android.print.PrintDocumentAdapter;
import android.print.PrinterManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.dialog.OnItemSelectListener;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.ExportViewModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.ProgressUpdateObject;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestionnaire;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.calnetor.irejuvenation.utils.ResourceUtils;
import com.calnetor.irejuvenation.utils.ResultCallbackLiveData;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

/**
 * Implements OnItemSelectListener so that ExportPdfTypeDialog can report the chosen export type
 * back to onItemSelected.
 */
public class ProcedurePDFExportFragment extends NavigationStackFragment implements OnItemSelectListener {

    /**
     * Argument key for the patient id that onViewCreated reads; newInstance leaves the bundle
     * empty, so the caller must put the id under this key before the view is created.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";

    @BindView(R.id.recycler_view)               RecyclerView recyclerView;
    @BindView(R.id.select_all)                  TextView selectAllButton;
    /**
     * Panel holding the two progress lines; updateProgress shows it on the first update and the
     * result observer hides it again.
     */
    @BindView(R.id.exportProgress)              View progressContainer;
    @BindView(R.id.txt_progress_text_1)         TextView progressText1;
    @BindView(R.id.txt_progress_text_2)         TextView progressText2;

    /**
     * Created anew in each onViewCreated; it holds the selected positions as a TreeSet, which is
     * what gets saved and restored across recreation.
     */
    private PdfExportAdapter adapter;
    /**
     * Replaced every time the patient LiveData emits, and null until the first emission; the
     * export call, the email subject and the email body all read it.
     */
    private ARJPatient mPatient;

    private List<ARJBaseProcedureConsultation> mProcedureList;
    /**
     * The list last delivered by the repository observer, the same list the adapter is showing.
     */
    private List<? extends ARJBaseProcedureConsultation> consultations;
    /**
     * Scoped to this fragment through ViewModelProviders; it runs the export and publishes
     * progress and results through its two LiveData fields.
     */
    ExportViewModel mExportViewModel;


    /**
     * The bundle is created empty here, so EXTRA_PATIENT_ID must be added to getArguments() before
     * onViewCreated runs or getString returns null.
     */
    public static ProcedurePDFExportFragment newInstance() {
        Bundle args = new Bundle();
        ProcedurePDFExportFragment fragment = new ProcedurePDFExportFragment();
        fragment.setArguments(args);
        // A retained instance keeps its fields and its view model across configuration changes
        // while the view is still rebuilt, so onViewCreated and loadData run again each time.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_procedure_export;
    }

    /**
     * Observes the patient first and then that patient's record list, both bound to the view
     * lifecycle, so it must be called after the view exists and the adapter has been created. The
     * progress indicator shown here is dismissed only when the record list arrives.
     */
    public void loadData(String patientId , Bundle savedInstance) {
        showProgress();
        LiveData<ARJPatient> livePatient = PatientRepository.getInstance().loadPatientById(patientId);
        // A one-element array serves as a mutable flag, since a lambda can only capture
        // effectively final locals.
        final boolean[] listObserved = {false};
        livePatient.observe(getViewLifecycleOwner(), patient -> {
            mPatient = patient;
            // Every patient emission refreshes mPatient, but only the first one goes on to
            // subscribe to the record list; later emissions return here, so list observers never
            // pile up.
            if (listObserved[0]) {
                return;
            }
            listObserved[0] = true;

            LiveData<List<ARJBaseProcedureConsultation>> listOfProcedure = PatientRepository.getInstance().getProcedureAndConsultationsLive(patientId);

            // Each list emission replaces the adapter's data, so edits made elsewhere to the
            // records show up here while the view is alive.
            listOfProcedure.observe(getViewLifecycleOwner(), arjBaseProcedureConsultations -> {
                dismissProgress();
                consultations = arjBaseProcedureConsultations;
                adapter.updateData(arjBaseProcedureConsultations);

                // On a fresh screen the first row is selected after every list emission; after a
                // restore, the selection put back in onViewCreated is kept as it is.
                if (savedInstance == null) {
                    adapter.selectPosition(0);
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.pdf_export));
        setRightButtonText(getString(R.string.done));

        // After recreation the FragmentManager restores the dialog as a new object under this tag,
        // so the listener is attached again to let its choice still reach onItemSelected.
        ExportPdfTypeDialog dialog = (ExportPdfTypeDialog) getFragmentManager().findFragmentByTag("ExportPdfTypeDialog");

        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    @Override
    protected void onRightButtonClick() {
        showExportTypeDialog();
    }

    /**
     * The tag must match the one looked up in onResume, otherwise a restored dialog would keep no
     * listener.
     */
    private void showExportTypeDialog() {
        ExportPdfTypeDialog exportDialog = ExportPdfTypeDialog.newInstance();
        exportDialog.show(getFragmentManager(), "ExportPdfTypeDialog");
        exportDialog.setListener(this);
    }

    @Override
    public void onItemSelected(int pos) {
        List<ARJBaseProcedureConsultation> toExports = adapter.getSelectedItems();

        // A null selection leaves the screen unchanged, with no message.
        if (toExports != null) {

            // The PDF rendering path needs API 19 (KITKAT); older devices only get an error
            // dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                switch (pos) {
                    case 0: {

                        // When any selected record lacks a signed consent, the user is warned, and
                        // the export happens only through the callback given to the alert.
                        if (!validateSignedConsents(toExports)) {
                            String errorMessage = getString(R.string.patient_health_data_consent_not_signed);
                            DialogUtils.showAlert(getContext(), getString(R.string.Warning), errorMessage, getString(R.string.Yes), getString(R.string.No), () -> {
                                exportToPdf(toExports, ExportDestination.ExportToEmail, true);
                            });
                        } else {
                            // Send Email
                            exportToPdf(toExports, ExportDestination.ExportToEmail, true);
                        }
                        break;
                    }
                    // The print path runs no consent check.
                    case 1:
                        // Print
                        exportToPdf(toExports, ExportDestination.Print, true);
                        break;
                    default:
                        break;
                }
            } else {
                DialogUtils.showError(getContext(), "Can't print/export on this version android.\nYou must use API level >= 19");
            }
        }
    }


    /**
     * Returns false at the first record that is missing either the health data consent or the
     * patient consents; an empty list passes and returns true.
     */
    private boolean validateSignedConsents(List<ARJBaseProcedureConsultation> toExports) {
        for (ARJBaseProcedureConsultation procedure : toExports) {
            if (!procedure.hasHealthDataConsentSigned() || !procedure.hasPatientConsents()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before registerObservers reads its LiveData.
        mExportViewModel = ViewModelProviders.of(this).get(ExportViewModel.class);

        registerObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterObservers();
    }

    private void registerObservers() {
        // Each progress object goes to updateProgress, which fills the two text lines.
        mExportViewModel.getmExportProgressLiveData().observe(this, this::updateProgress);
        // Handles the final export outcome. It always hides the progress first; on success it
        // clears the selection and then prints or emails, and on failure it shows the localized
        // error. A null result only hides the progress.
        mExportViewModel.getmExportResultLiveData().observe(this, result -> {
            dismissProgress();
            progressContainer.setVisibility(View.GONE);
            if (result != null) {
                if (result.isSuccess()) {
                    // Clearing the selection also disables the Done button through the observer
                    // set up in onViewCreated.
                    adapter.deselectAll();
                    // The result carries its own mode, so the branch follows what the view model
                    // ran rather than the last dialog choice.
                    if (result.getExportMode().isPrintMode()){
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            // print file
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // Only the first PDF in the result is passed to the printer.
                                PrinterManager.newInstance().printPdfFile(activity, result.getPdfFiles().get(0));
                            }
                        }
                    } else {
                        List<File> pdfFiles = result.getPdfFiles();
                        // Each file is turned into a shareable Uri by its name alone, so
                        // StorageUtils resolves the name inside its shared location; the array
                        // keeps the same order as the file list.
                        Uri[] uris = new Uri[pdfFiles.size()];
                        for (int i = 0; i < pdfFiles.size(); i++) {
                            uris[i] = StorageUtils.getSharedFileUri(pdfFiles.get(i).getName());
                        }

                        // The email body lists the records that the view model exported, which can
                        // differ from the current adapter selection because the selection was
                        // cleared just above.
                        sendPdfFilesToEmail(mPatient, getEmailContent(mPatient, mExportViewModel.getProcedureConsultations()), uris);
                    }
                }
                else
                {
                    // Error text is built inline and includes the result's localized message in
                    // parentheses.
                    DialogUtils.showError(getContext(), "Export error\n(" + result.getLocalizedErrorMessage() + ")");
                }
            }
        });
    }

    private void unregisterObservers() {
        // Removes both observers attached in registerObservers.
        mExportViewModel.getmExportProgressLiveData().removeObservers(this);
        mExportViewModel.getmExportResultLiveData().removeObservers(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh adapter on every view creation; the adapter of an earlier view is not reused.
        adapter = new PdfExportAdapter(getActivity());

        // savedInstanceState is non-null only when the view is rebuilt from saved state, and then
        // the stored selection set is put back.
        if (savedInstanceState != null) {
            // Unchecked cast of the Serializable saved under the same key in onSaveInstanceState.
            TreeSet<Integer> selections = (TreeSet<Integer>) savedInstanceState.getSerializable("state_selections");
            adapter.setSelections(selections);
        }

        recyclerView.setAdapter(adapter);

        // The adapter publishes its selected positions whenever they change, and the right button
        // and the select-all label are derived from them.
        LiveData<TreeSet<Integer>> _allSelected = adapter.getmAllSelectedLiveData();
        _allSelected.observe(getViewLifecycleOwner(), integers -> {
            // The Done button stays enabled only while the selection is not empty.
            boolean rightButtonEnable = adapter.getSelections().size() > 0;
            setEnabledRightButton(rightButtonEnable);

            // The label reads "deselect all" only when every row is selected: with 3 rows, 3
            // selections gives true and 2 gives false. An empty list with no selection gives false
            // thanks to the size check.
            boolean allSelected = integers.size() != 0 && integers.size() == adapter.getItemCount();
            selectAllButton.setText(allSelected ? R.string.deselect_all : R.string.select_all);

        });

        // Throws if the fragment was created without arguments, since getArguments() is
        // dereferenced directly.
        String patientId = getArguments().getString(EXTRA_PATIENT_ID);
        // The saved state is passed on so loadData knows whether to pre-select the first row.
        loadData(patientId, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        TreeSet selections = adapter.getSelections();
        // Same key that onViewCreated reads back.
        outState.putSerializable("state_selections", selections);
    }

    @OnClick(R.id.select_all)
    public void onSelectAllClick() {
        adapter.toggleSelection();
    }

    /**
     * Only the Print value is compared anywhere; every other destination takes the email path.
     */
    enum ExportDestination {
        Print,
        ExportToEmail;
    }

    /**
     * Only writes the code to the log through ARJLogger; the user sees nothing. Several of the
     * codes below share a number.
     */
    private void handleErrorCode(int errorCode) {
        ARJLogger.loge("Procedure export errorCode %d", errorCode);
    }


    /**
     * Builds the email intent with the PDF URIs attached and no recipient, so the user chooses the
     * address in the mail app. Afterwards the fragment dismisses itself.
     */
    private void sendPdfFilesToEmail(ARJPatient patient, String emailBody, Uri[] uris) {
        String subject;
        if (patient != null) {
            // The resource text must contain the exact sequence "%firstname% %lastname%", which is
            // swapped as one piece for the full name; if that exact sequence is missing, the
            // subject keeps its placeholders.
            subject = getString(R.string.firstname_lastname_pdf_export).replace("%firstname% %lastname%", patient.getFullName());
        }
        else
        {
            subject = getString(R.string.pdf_export);
        }

        // No recipient is set; the user fills it in.
        String to = null;
        String text = emailBody;

        // "Send..." is the chooser title passed to the helper, together with the subject, body and
        // attachments.
        Intent i = Utils.createIntentToSendWidthAttachments("Send...", to, subject, text, uris);
        startActivity(i);
        // Runs right after starting the external activity, so this screen is gone when the user
        // comes back.
        dismiss();
    }

    /**
     * Produces the attachment name from patient and record. For example, full name "NAME", patient
     * id "12", record name "Lift" and id "34" give "NAME(#12) - Lift(#34).pdf", and removing every
     * '#' gives "NAME(12) - Lift(34).pdf". Any '#' inside the names is removed as well.
     */
    private String getExportPdfFileName(ARJPatient patient, ARJBaseProcedureConsultation procedure) {

        String fileName = String.format("%s(#%s) - %s(#%s).pdf", patient.getFullName(), patient.getPatientId(), procedure.getName(), procedure.getProcedureId());
        return fileName.replace("#", "");
    }


    /**
     * Fills the raw email body template with the patient's name, formatted birth date and one
     * entry per record name. The patient must not be null because its getters are called directly.
     */
    private String getEmailContent(ARJPatient patient, List<? extends ARJBaseProcedureConsultation> procedures) {
        // The template is read and compiled again on every call; nothing is cached.
        Template template = Mustache.compiler().compile(ResourceUtils.readRawFile(getContext(), R.raw.procedure_pdf_email_body));
        Map<String, Object> data = new HashMap<>();
        data.put("firstname", patient.getFirstname());
        data.put("lastname", patient.getLastname());
        // The birth date is nested under a "text" key rather than stored as a plain string.
        data.put("dob", Utils.map("text", FormatterUtils.formatDateLong(getContext(), patient.getDob())));

        // One map per record, in the order of the given list, each holding only the record name.
        List<Map> proceduresData = new ArrayList<>();
        for (ARJBaseProcedureConsultation procedure : procedures) {
            proceduresData.add(Utils.map("name", procedure.getName()));
        }

        data.put("procedures", proceduresData);

        return template.execute(data);
    }

    /**
     * Renders one progress update. The patient line always shows; the procedure line shows only
     * when the update asks for it. A null update changes nothing.
     */
    private void updateProgress(ProgressUpdateObject progressUpdateObject) {

        if(progressUpdateObject != null) {
            System.out.println("onProgressUpdate: " + progressUpdateObject.toString());

            // Uses the default locale; current index 2 and total 5 give "Patient 2/5".
            String text1 = String.format("Patient %d/%d", progressUpdateObject.getCurrentPatientIndex(), progressUpdateObject.getTotalPatients());
            progressText1.setText(text1);

            // Hidden rather than left blank, so the panel shrinks when there is no procedure count
            // to show.
            if (progressUpdateObject.isShowProceduresInfo()) {
                progressText2.setVisibility(View.VISIBLE);
                String text2 = String.format("Procedure %d/%d", progressUpdateObject.getCurrentProcedure(), progressUpdateObject.getTotalProcedures());
                progressText2.setText(text2);
            } else {
                progressText2.setVisibility(View.GONE);
            }

            // The panel becomes visible on the first update of a run; the result observer is what
            // hides it.
            if (progressContainer.getVisibility() == View.GONE) {
                progressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the export to the view model with the current mPatient; completion comes back through
     * the result LiveData observed in registerObservers. The verbose flag is not passed on.
     */
    private void exportToPdf(List<ARJBaseProcedureConsultation> mProceduresToExport, ExportDestination exportDestination, boolean verbose) {

        ARJLogger.logd("exportProcedures %s", exportDestination);

        // The destination becomes a single boolean: true only for Print.
        boolean printMode = exportDestination == ExportDestination.Print;
        mExportViewModel.exportToPdf(mPatient, mProceduresToExport, printMode);
    }

    /**
     * Handles a ResultCallbackLiveData result: on success the payload is cast to a list of files,
     * turned into shared URIs and emailed; on failure the error message is shown. A null result
     * only hides the progress.
     */
    private void onExportResult(List mProcedures, ResultCallbackLiveData.Result result) {
        //  HideProgress.
        dismissProgress();

        if (result != null) {
            if (result.isSuccess()) {
                // Unchecked cast; the success value must be a List of File.
                List<File> pdfs = (List<File>) result.getSuccessValue();
                Uri[] uris = new Uri[pdfs.size()];
                for (int i = 0; i < pdfs.size(); i++) {
                    uris[i] = StorageUtils.getSharedFileUri(pdfs.get(i).getName());
                }

                // Here the email body lists the records passed in, while the result observer uses
                // the view model's list.
                sendPdfFilesToEmail(mPatient, getEmailContent(mPatient, mProcedures), uris);
            } else {
                // Shows the raw exception message, without the "Export error" prefix used by the
                // result observer.
                DialogUtils.showError(getContext(), result.getError().getMessage());
            }
        }
    }

    /**
     * Builds the HTML for every record, turns each page into a print adapter and, once all pages
     * have rendered, either prints everything as one job or writes one PDF per record through
     * result. verbose works as a lenient switch: when true, a failed image or a missing template
     * nulls that part and the export goes on; when false, the same failure logs a code and returns
     * at once, leaving result untouched. Raw list items that are neither procedures nor
     * consultations are skipped.
     */
    private void generatePdfs(boolean verbose, List procedures, ExportDestination exportDestination, ResultCallbackLiveData result) {
        Template page1Template;
        Template page2TemplateConsult = null;
        Template page2Template = null;
        Template globalAppendixTemplate;
        Template footerTemplate;

        // Maps each target PDF file to its ordered list of page converters. As a HashMap it does
        // not keep record order, and a later record whose file name matches an earlier one
        // replaces that entry.
        Map<File, List<PrinterManager.HtmlToPrintDocumentAdapterConverter>> fileHtmlConverterMap = new HashMap<>();
        // Holds the most recent template exception of the current record; it is reset at the start
        // of each record's HTML step.
        Exception err = null;
        String PageNumberWidth = null;

        // All five shared templates are compiled up front, so a missing or invalid raw resource
        // stops the export before any file is written.
        try {
            String htmlContent = ResourceUtils.readRawFile(getContext(), R.raw.procedure_pdf_content_page1);
            page1Template = Mustache.compiler().compile(htmlContent);

            htmlContent = ResourceUtils.readRawFile(getContext(), R.raw.procedure_pdf_content_page2);
            page2Template = Mustache.compiler().compile(htmlContent);

            htmlContent = ResourceUtils.readRawFile(getContext(), R.raw.consultation_pdf_content_page2);
            page2TemplateConsult = Mustache.compiler().compile(htmlContent);

            htmlContent = ResourceUtils.readRawFile(getContext(), R.raw.procedure_pdf_appendix);
            globalAppendixTemplate = Mustache.compiler().compile(htmlContent);

            htmlContent = ResourceUtils.readRawFile(getContext(), R.raw.procedure_pdf_footer);
            footerTemplate = Mustache.compiler().compile(htmlContent);

        } catch (Exception ex) {
            // Any template load failure stops the export here, whether or not verbose is set.
            handleErrorCode(PROCEDURE_TEMPLATE_LOAD_ERROR);
            return;
        }

        // 56 points on each side; only these values are used, through rect, in the width and
        // height computed below.
        RectF margins = new RectF(56, 56, 56, 56);     // in points
        // Page size in points; 595.2 by 841.8 points is A4.
        PointF size = new PointF(595.19995f, 841.8f);
        // RectF takes left, top, right, bottom, so this gives right = 595.2 - 56 = 539.2 and
        // bottom = 841.8 - 56 = 785.8.
        RectF rect = new RectF(margins.left, margins.top, size.x - margins.right, size.y - margins.bottom);
        // The footer height is passed to the appendix templates as the string "28pt".
        float footerHeight = 28;
        RectF footerRect = new RectF(0, 0, size.x, size.y);
        // rect.width() is 539.2 - 56 = 483.2, and the int cast truncates it to "483pt".
        PageNumberWidth = String.format(Locale.getDefault(), "%dpt", (int) (rect.width()));
        // Same value as PageNumberWidth, "483pt"; page 1 and the overview page use this name,
        // while the appendix maps use PageNumberWidth.
        String pageWidth = String.format(Locale.getDefault(), "%dpt", (int) (rect.width()));
        // rect.height() is 785.8 - 56 = 729.8, which truncates to "729pt". The appendix templates
        // receive this height.
        String pageHeight = String.format(Locale.getDefault(), "%dpt", (int) (rect.height()));

        String footerHeightHTMLString = String.format(Locale.getDefault(), "%dpt", (int) (footerHeight));

        // Working files go under the app cache directory.
        File tmp_dir = getContext().getCacheDir();

        // Directory name is the epoch time in seconds, a dash and a random long, so concurrent
        // runs do not share a folder; a negative random value yields a double dash.
        final File dir = new File(tmp_dir, String.format(Locale.getDefault(),"%d-%d", System.currentTimeMillis() / 1000, new Random().nextLong()));

        // mkdirs can fail without throwing, so existence is checked right after.
        dir.mkdirs();

        if (!dir.exists()) {
            handleErrorCode(ENSURE_DIR_FAILED);
            return ;
        }


        // Patient Information

        // Patient Profile Photo
        String profilPhotoFilename = "f";

        // The profile photo is copied under the fixed name "f" inside the working directory.
        File profilePhoto = new File(dir, profilPhotoFilename);
        // If the copy fails, the template receives the bare name "f" instead of a resource path.
        boolean success = FileManager.copyFile(new File(mPatient.getProfilePhotoPath()), profilePhoto);
        if (success) {
            profilPhotoFilename = StorageUtils.getHtmlResourcePath(profilePhoto);
        }

        // Given to every converter, so the HTML renders against the working directory that holds
        // the copied images.
        String basePath = dir.getAbsolutePath();

        // Each entry becomes an "info" block: first the contact lines, then the address lines.
        List<Map> proInfos = new ArrayList<>();
        List<Map> pro = new ArrayList<>();
        // The profile is read once and shared by every record in the run.
        ARJProfile mProfile = Session.getCurrentProfile();

        if (mProfile.fullName() != null) {
            pro.add(Utils.map("text", mProfile.fullName()));
        }

        if (mProfile.getComplementaryTitles() != null) {
            pro.add(Utils.map("text", mProfile.getComplementaryTitles()));
        }

        if (mProfile.getPhone1() != null) {
            pro.add(Utils.map("text", mProfile.getPhone1()));
        }

        if (mProfile.getPhone2() != null) {
            pro.add(Utils.map("text", mProfile.getPhone2()));
        }
        if (mProfile.getPhone3() != null) {
            pro.add(Utils.map("text", mProfile.getPhone3()));
        }
        if (mProfile.getPhone4() != null) {
            pro.add(Utils.map("text", mProfile.getPhone4()));
        }

        if (mProfile.getEmail() != null) {
            pro.add(Utils.map("text", mProfile.getEmail()));
        }

        if (mProfile.getWebsite() != null) {
            pro.add(Utils.map("text", mProfile.getWebsite()));
        }

        Map<String, Object> proLine;

        List<Map> address = new ArrayList<>();

        if (mProfile.getAddress1() != null) {
            address.add(Utils.map("text", mProfile.getAddress1()));
        }

        if (mProfile.getAddress2() != null) {
            address.add(Utils.map("text", mProfile.getAddress2()));
        }

        if (mProfile.getAddress3() != null) {
            address.add(Utils.map("text", mProfile.getAddress3()));
        }

        if (mProfile.getAddress4() != null) {
            address.add(Utils.map("text", mProfile.getAddress4()));
        }

        if (mProfile.fullCity() != null) {
            address.add(Utils.map("text", mProfile.fullCity()));
        }

        if (mProfile.fullCountry() != null) {
            address.add(Utils.map("text", mProfile.fullCountry()));
        }

        // Empty groups are left out, so a profile with no contact fields yields only the address
        // block.
        if (pro.size() > 0 ) {
            Map tmp = Utils.map("info", pro);
            proInfos.add(tmp);
        }
        if (address.size() > 0) {
            Map tmp = Utils.map("info", address);
            proInfos.add(tmp);
        }
        // Professional Informations Block
        if (proInfos.size() > 0)
            proLine = Utils.map("block", proInfos);
        else
            proLine = null;

        // Full name is always the first line; the other lines appear only when the field is not
        // null.
        List<Map> patientLine = new ArrayList<>();

        patientLine.add(Utils.map("text", mPatient.getFullName()));
        if (mPatient.getPatientIdentifier() != null) {
            patientLine.add(Utils.map("text", mPatient.getPatientIdentifier()));
        }

        if (mPatient.getDob() != null) {
            patientLine.add(Utils.map("text", FormatterUtils.formatDateLong(getContext(), mPatient.getDob())));
        }

        if (mPatient.getPhone() != null) {
            patientLine.add(Utils.map("text", mPatient.getPhone()));
        }

        if (mPatient.getEmail() != null) {
            patientLine.add(Utils.map("text", mPatient.getEmail()));
        }

        // An empty text line separates the contact lines from the address lines.
        patientLine.add(Utils.map("text", ""));

        if (mPatient.getAddress1() != null) {
            patientLine.add(Utils.map("text", mPatient.getAddress1()));
        }
        if (mPatient.getAddress2() != null) {
            patientLine.add(Utils.map("text", mPatient.getAddress2()));
        }
        if (mPatient.fullCity() != null) {
            patientLine.add(Utils.map("text", mPatient.fullCity()));
        }
        if (mPatient.fullCountry() != null) {
            patientLine.add(Utils.map("text", mPatient.fullCountry()));
        }

        // One patient map is built and shared by every record's first page.
        Map<String, Object> patient = new HashMap<>();
        patient.put("title", getString(R.string.Patient));
        patient.put("imagePath", profilPhotoFilename);
        patient.put("patientInfo", patientLine);

        // Get the next appointment
        Date date = CalendarRepository.getInstance().searchFirstAppointmentFor(mPatient, CalendarRepository.getInstance().getCalendars(), true);

        // Added only when the calendar search finds a date; otherwise it stays null for every
        // record.
        Map<String, Object> nextAppointment = null;
        if (date != null) {
            nextAppointment = new HashMap<>();
            nextAppointment.put("title", getString(R.string.next_appointment));
            nextAppointment.put("date", FormatterUtils.formatDateAtTime(getContext(), date));
        }

        Map<String, Object> signature = null;
        // The office signature is used only when the profile has a full name and is flagged as
        // signed.
        if (mProfile.fullName() != null && mProfile.isHasSigned()) {
            // Signature Office
            String imagePath = "s";
            // With no bitmap, nothing is saved and imagePath keeps the name "s".
            Bitmap bitmap = mProfile.getSignature();
            if (bitmap != null) {
                Bitmap target;
                // Signature images are resized to 180 by 100 before saving.
                target = ImageProcessor.getResizedBitmap(bitmap, 180, 100);
                bitmap = target;
                String imagePathTmp = new File(dir, "s").getPath();
                success = FileManager.saveImage(imagePathTmp, bitmap);
                // In strict mode the whole export stops; in lenient mode the signature keeps its
                // name but loses its image.
                if (!success) {
                    if (!verbose) {
                        handleErrorCode(ENSURE_OFFICE_SIGNATURE_IMAGE_FAILED);
                        return;
                    }
                    imagePath = null;
                }
            }

            // Turns the bare file name into the resource path form that the HTML uses to reach the
            // file.
            if (imagePath != null) {
                imagePath = StorageUtils.getHtmlResourcePath(new File(dir, imagePath));
            }

            signature = new HashMap<>();
            signature.put("name", mProfile.fullName());
            signature.put("imagePath", imagePath);
        }

        // PDFs for email go into the share folder, which is where StorageUtils later builds their
        // URIs.
        File exportFolder = FileManager.getShareFolder(getContext());

        // Export all procedures
        for(int i = 0 ; i < procedures.size() ; i++)
        {

            String mProcedureImageDir = "f";

            // Pages of this record in output order; the list is registered in the map before it is
            // filled, so later adds reach the map entry too.
            List<PrinterManager.HtmlToPrintDocumentAdapterConverter> renderDocumentAdapters = new ArrayList<>();

            // Each record gets its own target file, named by getExportPdfFileName.
            File saveTo = new File(exportFolder , getExportPdfFileName(mPatient, (ARJBaseProcedureConsultation) procedures.get(i)));
            fileHtmlConverterMap.put(saveTo, renderDocumentAdapters);

            String titleDescription;

            // Procedures render six pages: summary, health consent, overview, then right, front
            // and left appendices.
            if (procedures.get(i) instanceof ARJProcedure) {

                ARJProcedure procedure = (ARJProcedure)procedures.get(i);
                // The signature map is shared between records, so its date is overwritten each
                // time; because this record's templates run before the next record begins, each
                // page still shows its own record's modification date.
                if (signature != null) {
                    date = procedure.getModifiedAt();
                    String currentDate = FormatterUtils.formatDateAtTime(getContext(), date);
                    signature.put("date", currentDate);
                }

                // Timestamps
                List<Map> timestampItems = new ArrayList<>();

                // Standard procedures use procedure wording for the three dated lines; every other
                // type uses treatment wording.
                if (procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeStandard) {
                    timestampItems.add(Utils.map("text", getString(R.string.procedure_created_on_xate)
                                    .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                    ));

                    timestampItems.add(Utils.map("text", getString(R.string.procedure_performed_on_xate)
                            .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                    ));

                    timestampItems.add(Utils.map("text", getString(R.string.procedure_last_modified_on_xate)
                                    .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getModifiedAt()))
                    ));
                } else {
                    // Laser Treatment PDF
                    timestampItems.add(Utils.map("text", getString(R.string.treatment_created_on_xate)
                            .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                    ));

                    timestampItems.add(Utils.map("text", getString(R.string.treatment_performed_on_xate)
                            .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                    ));

                    timestampItems.add(Utils.map("text", getString(R.string.treatment_last_modified_on_xate)
                            .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getModifiedAt()))
                    ));
                }
                // The generation date is the current device time, formatted in long date form.
                String now = FormatterUtils.formatDateLong(getContext(), Calendar.getInstance().getTime());
                timestampItems.add(Utils.map("text", getString(R.string.this_document_has_been_generated_on_xate).replace("%date%", now)));


                // CreateQuestionnaire
                Map<String, Object> questionnaire = null;
                // Each question becomes a text/answer pair, with the answer turned into readable
                // form by the question itself.
                if (procedure.getQuestionnaire() != null) {
                    List<Map> questionItems = new ArrayList<>();

                    for (ARJQuestion question : procedure.getQuestionnaire().getQuestions()) {
                        Map<String, String> questionItem = new HashMap<>();
                        questionItem.put("text", question.content);
                        questionItem.put("answer", question.answerAsHumanReadableString(getContext()));
                        questionItems.add(questionItem);
                    }

                    questionnaire = new HashMap<>();
                    questionnaire.put("title", getString(R.string.medical_questionnaire));
                    questionnaire.put("question", questionItems);
                }

                // CreatePatientConsent
                Map<String, Object> consent = null;
                // The older consent is rendered only when it has a signature image.
                ARJSignedConsent arjSignedConsent = procedure.getOldSignedConsent();

                if (arjSignedConsent != null && arjSignedConsent.getSignatureImage() != null) {
                    List<Map> consentItems = new ArrayList<>();
                    // Each line of the plain consent text becomes its own item.
                    String[] lines = arjSignedConsent.getPlainText().split("\n");
                    for (String line : lines) {
                        Map<String, String> consentItem = new HashMap<>();
                        consentItem.put("text", line);
                        consentItems.add(consentItem);
                    }

                    // Image file named "<procedureId> - cs", so records in the same run do not
                    // overwrite each other.
                    String imagePath = String.format(Locale.getDefault(), "%s - cs", procedure.getProcedureId());
                    String imagePathTmp = new File(dir, imagePath).getPath();
                    success = FileManager.saveImage(imagePathTmp, ImageProcessor.getResizedBitmap(arjSignedConsent.getSignatureImage(), 180, 100));

                    if (success) {
                        imagePath = StorageUtils.getHtmlResourcePath(new File(dir, imagePath));
                    }
                    else
                    {
                        if (!verbose) {
                            handleErrorCode(ENSURE_PATIENT_CONSENT_SIGNATURE_IMAGE_FAILED);
                            return ;
                        }
                        imagePath = null;
                    }

                    // In lenient mode a failed save still adds the consent section, with a null
                    // image path.
                    consent = new HashMap<>();
                    consent.put("title", getString(R.string.patient_consent));
                    consent.put("consent", consentItems);
                    consent.put("date", FormatterUtils.formatDateAtTime(getContext(), arjSignedConsent.getSignedDate()));
                    consent.put("name", mPatient.getFullName());
                    consent.put("imagePath", imagePath);
                }

                // Create Main Data
                Map<String, Object> content = new HashMap<>();
                // The content map drives page 1: title, profile block, timestamps, patient block,
                // next appointment, questionnaire and consent.
                content.put("title", getString(R.string.rejuvenation_report));
                content.put("pageWidth", pageWidth);

                content.put("procedureName", procedure.getName());

                Map<String, Object> timestamps = new HashMap<>();
                timestamps.put("title", getString(R.string.Timestamps));

                // Informations Profil Connecté
                content.put("proInfos", proLine);


                timestamps.put("timestamp", timestampItems);
                content.put("timestamps", timestamps);
                content.put("patientInfos", patient);
                content.put("nextAppointment", nextAppointment);
                content.put("questionnaire", questionnaire);
                content.put("patientConsent", consent);

                // Create HealthConsent
                Map<String, Object> healthConsent = null;

                Template page2template = null;

                // The health consent text is itself the page template; it is compiled after a
                // signature paragraph is injected into it.
                ARJSignedConsent healthConsentTmp = procedure.getHealthConsent();
                if (healthConsentTmp != null) {
                    String html = healthConsentTmp.getText();

                    // The injected paragraph contains the Mustache tag {{imagePath}}, filled from
                    // the healthConsent map below.
                    String formatApplied = String.format(Locale.getDefault(), "<p align=\"right\">%s: <img src=\"{{imagePath}}\" align=\"center\"><br></p></body>", getString(R.string.Signature));
                    // String.replace swaps every "</body>" in the text; text without one gets the
                    // paragraph appended at the end.
                    if (html.contains("</body>")) {
                        html = html.replace("</body>", formatApplied);
                    } else {
                        html += formatApplied;
                    }

                    // Compiled as Mustache, so any {{ }} already present in the consent text is
                    // read as a tag too.
                    page2template = Mustache.compiler().compile(html);
                    String savePath = String.format(Locale.getDefault(), "%s - hcs", procedure.getProcedureId());
                    String destPath = new File(dir, savePath).getAbsolutePath();

                    // The signature is resized to 180 by 100 and saved as "<procedureId> - hcs".
                    success = FileManager.saveImage(destPath, ImageProcessor.getResizedBitmap(healthConsentTmp.getSignatureImage(), 180, 100));

                    if (success) {
                        savePath = StorageUtils.getHtmlResourcePath(new File(dir, savePath));
                    }
                    else
                    {
                        if (!verbose) {
                            handleErrorCode(ENSURE_CONSULTATION_HEALTH_CONSENT_IMAGE_FAILED);
                            return;
                        }
                        page2template = null;
                        savePath = null;
                    }

                    healthConsent = new HashMap<>();
                    healthConsent.put("imagePath", savePath);

                } else {
                    // A record without a health consent stops a strict export; in lenient mode
                    // that page is simply left out.
                    if (!verbose) {
                        handleErrorCode(CONSENT_TEMPLATE_LOAD_ERROR);
                        return ;
                    }
                    page2template = null;
                    healthConsent = null;
                }

                // Final strict-mode check that this record has a health consent page to render.
                if (!verbose && page2template == null) {
                    handleErrorCode(CONSENT_TEMPLATE_LOAD_ERROR);
                    return ;
                }

                // Create ProcedureOverview
                Bitmap bitmap;

                {

                    // Each getter is called with true; the three photos are then joined into one
                    // overview image.
                    Bitmap rightFaceImage = procedure.getRightFacePhoto(true);
                    Bitmap frontFaceImage = procedure.getFrontFacePhoto(true);
                    Bitmap leftFaceImage = procedure.getLeftFacePhoto(true);

                    // The combined overview image is 1026 by 456 pixels.
                    int w = 1026;
                    int h = 456;

                    // Photos are passed in left, front, right order.
                    bitmap = ImageProcessor.uniteImages(getContext(), leftFaceImage, frontFaceImage, rightFaceImage, w, h);
                }

                // Saved as "<procedureId> - all" in the working directory.
                String procedureOverviewImage = String.format("%s - all", procedure.getProcedureId());
                String path = new File(dir, procedureOverviewImage).getAbsolutePath();

                success = FileManager.saveImage(path, bitmap);

                if (success) {
                    procedureOverviewImage = StorageUtils.getHtmlResourcePath(new File(dir, procedureOverviewImage));
                }
                else
                {
                    // Strict mode stops here; lenient mode renders the overview page with a null
                    // image path.
                    if (!verbose) {
                        handleErrorCode(ENSURE_PROCEDURE_OVERVIEW_IMAGE_FAILED);
                        return ;
                    }
                    procedureOverviewImage = null;
                }

                // The procedureOverview map drives the overview page: width, combined image,
                // products, notes and signature.
                Map<String, Object> procedureOverview = new HashMap<>();
                procedureOverview.put("pageWidth", pageWidth);
                procedureOverview.put("procedureOverviewImagePath", procedureOverviewImage);

                Map<String, Object> products = null;

                List<Map> productItems = new ArrayList<>();

                List<ARJProductInProcedure> productInProcedures = procedure.getProductsInProcedure(false);
                // Products whose product reference is null are skipped, so they add nothing to the
                // list.
                for (ARJProductInProcedure itemInProcedure : productInProcedures) {
                /* Manage only exist local */
                    if (itemInProcedure.getProduct() == null) {
                        continue;
                    }

                    String traitedAreasOrNumberOfInjection;
                    String productDescription;
                    List<Map> infos = new ArrayList<>();
                    String tmpColor;
                    String fromElement;
                    String byLaboratoryProduct;

                    // Laser products show only their name; fat products use the "from area"
                    // wording with their info; all others use the "by laboratory" wording.
                    if (itemInProcedure.getProduct().getType() == ARJProductType.ARJProductTypeLaser) {
                        byLaboratoryProduct = itemInProcedure.getProduct().getName();
                    } else if (itemInProcedure.getProduct().getType() == ARJProductType.ARJProductTypeFat) {
                        fromElement = itemInProcedure.getProduct().getInfo();
                        byLaboratoryProduct = (getString(R.string.product_from_from_area))
                                .replace("%product%", itemInProcedure.getProduct().getName())
                                .replace("%from%", fromElement);
                    } else {

                        byLaboratoryProduct = (getString(R.string.product_by_laboratory))
                                .replace("%product%", itemInProcedure.getProduct().getName())
                                .replace("%laboratory%", itemInProcedure.getProduct().getLaboratoryName());
                    }

                    // The text is split at the length of the product name and everything after it
                    // is set in italics. For example, name "Gel" in "Gel by Lab" gives "Gel <i> by
                    // Lab</i>"; for a laser product the italic part is empty.
                    String productName = byLaboratoryProduct;
                    int productNamLength = itemInProcedure.getProduct().getName().length();
                    productName = String.format(Locale.getDefault(), "%s <i>%s</i>",
                            productName.substring(0, productNamLength),
                            productName.substring(productNamLength));

                    // A count of 1 uses the singular text; any other count is written with %d into
                    // the plural text, so 3 yields a "3 ..." line.
                    if (itemInProcedure.getProduct().getType() == ARJProductType.ARJProductTypeLaser) {
                        traitedAreasOrNumberOfInjection = itemInProcedure.getInjectionsCount() == 1 ?
                                getString(R.string.one_traited_area) :
                                getString(R.string.areas_traited_areas)
                                        .replace("%areas%", String.format(Locale.getDefault(), "%d", itemInProcedure.getInjectionsCount()));
                    } else {
                        traitedAreasOrNumberOfInjection = itemInProcedure.getInjectionsCount() == 1 ?
                                getString(R.string._1_injection_quantity_unit) :
                                getString(R.string.injections_injections_quantity_unit)
                                        .replace("%injections%", String.format(Locale.getDefault(), "%d", itemInProcedure.getInjectionsCount()));
                    }

                    // The %quantity_unit% placeholder takes the injected quantity formatted with
                    // the product's unit.
                    productDescription = traitedAreasOrNumberOfInjection.replace("%quantity_unit%", FormatterUtils.formatQuantityWithMeasurement(itemInProcedure.getQuantityInjected(), itemInProcedure.getProduct()));

                    infos.add(Utils.map("text", productName));
                    infos.add(Utils.map("text", productDescription));

                    // Each optional line is added only when its field is not null, in a fixed
                    // order: brand, wavelength, specific parameters, lot, expiry, other.
                    if (itemInProcedure.getProduct().getBrand() != null) {
                        String tmpBrandElement = ("Brand <i>%brand%</i>").replace("%brand%", itemInProcedure.getProduct().getBrand());
                        infos.add(Utils.map("text", tmpBrandElement));
                    }

                    if (itemInProcedure.getProduct().getWaveLength() != null) {
                        String tmpWavelengthElement = ("Wave Length: <i>%wave_length%</i>").replace("%wave_length%", itemInProcedure.getProduct().getWaveLength());
                        infos.add(Utils.map("text", tmpWavelengthElement));
                    }


                    // Specific Parameters
                    if (itemInProcedure.getProduct().getSpecificParameters() != null) {
                        String specificElement = "Specific Information: <i>%specific%</i>".replace("%specific%", itemInProcedure.getProduct().getSpecificParameters());
                        infos.add(Utils.map("text", specificElement));
                    }

                    // Lot Number
                    if (itemInProcedure.getProduct().getTraceabilityLotNumber() != null) {
                        String trackTraceElement = "Lot number: <i>#%trace_lotnumber%</i>".replace("%trace_lotnumber%", itemInProcedure.getProduct().getTraceabilityLotNumber());
                        infos.add(Utils.map("text", trackTraceElement));
                    }

                    // Expiry date
                    if (itemInProcedure.getProduct().getTraceabilityExpDate() != null) {
                        String trackTraceElement = "Expiration: <i>%trace_expdate%</i>".replace("%trace_expdate%", itemInProcedure.getProduct().getTraceabilityExpDate());
                        infos.add(Utils.map("text", trackTraceElement));
                    }

                    // Additional info
                    if (itemInProcedure.getProduct().getTraceabilityOther() != null) {
                        String trackTraceElement = "Additional info: <i>%trace_add%</i>".replace("%trace_add%", itemInProcedure.getProduct().getTraceabilityOther());
                        infos.add(Utils.map("text", trackTraceElement));
                    }

                    Map<String, Object> product = new HashMap<>();
                    // Falls back to a mid grey, rgb(127, 127, 127), when the color cannot be
                    // turned into an rgb string.
                    tmpColor = DASColorUtils.rgbStringValue(itemInProcedure.getProduct().getColor());
                    if (tmpColor == null)
                        tmpColor = "rgb(127, 127, 127)";
                    product.put("color", tmpColor);
                    product.put("info", infos);
                    productItems.add(product);
                }

                Map<String, Object> notes = null;
                // Laser records title the section "lasers used", others "products used"; the
                // section stays null when no product remains.
                if (procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser) {
                    // Laser Treatment
                    if (productItems.size() > 0) {
                        products = new HashMap<>();
                        products.put("title", getString(R.string.lasers_used));
                        products.put("product", productItems);
                    }
                } else{
                    // Pattern Products
                    if (productItems.size() > 0) {
                        products = new HashMap<>();
                        products.put("title", getString(R.string.products_used));
                        products.put("product", productItems);
                    }
                }

                // Notes
                if (procedure.getNotes() != null) {
                    List<Map> noteItems = new ArrayList<>();
                    // Notes are split on newlines so each line becomes its own item.
                    String[] lines = procedure.getNotes().split("\n");

                    for (String line : lines) {
                        noteItems.add(Utils.map("text", line));
                    }

                    notes = new HashMap<>();
                    notes.put("title", getString(R.string.Notes));
                    notes.put("note", noteItems);
                }

                // Signature is the shared map, holding the date set for this record.
                procedureOverview.put("products", products);
                procedureOverview.put("notes", notes);
                procedureOverview.put("signature", signature);

                // PDF_To_HTML WORKFLOW  3) PROCEDURE APPENDIX

                String exportImage = procedure.getRightFacePhotoPath(true);

                // Each appendix photo uses the path from the true variant when a file exists
                // there, otherwise the false variant.
                if (!FileManager.isFileExistsAtPath(exportImage)) {

                    exportImage = procedure.getRightFacePhotoPath(false);
                }

                // Copy is named "<procedureId> - <original file name>", keeping one record's
                // copies apart from another's.
                mProcedureImageDir = String.format("%s - %s", procedure.getProcedureId(),  new File(exportImage).getName());

                success = FileManager.copyFile(new File(exportImage), new File(dir, mProcedureImageDir));

                if (success) {
                    mProcedureImageDir = StorageUtils.getHtmlResourcePath(new File(dir, mProcedureImageDir));
                }
                else
                {
                    // Strict mode stops on a failed copy; lenient mode passes "NO" to the template
                    // as the image path.
                    if (!verbose) {
                        handleErrorCode(ENSURE_RIGHT_PROCEDURE_IMAGE_FAILED);
                        return ;
                    }
                    mProcedureImageDir = null;
                }


                // Same lookup and copy as the right photo, for the front photo.
                exportImage = procedure.getFrontFacePhotoPath(true);

                if (!FileManager.isFileExistsAtPath(exportImage)) {
                    exportImage = procedure.getFrontFacePhotoPath(false);
                }

                String mProcedureImageFront = String.format("%s - %s", procedure.getProcedureId(),  new File(exportImage).getName());

                success = FileManager.copyFile(new File(exportImage), new File(dir, mProcedureImageFront));

                if (success) {
                    mProcedureImageFront = StorageUtils.getHtmlResourcePath(new File(dir, mProcedureImageFront));
                }
                else
                {
                    if (!verbose) {
                        handleErrorCode(ENSURE_FRONT_PROCEDURE_IMAGE_FAILED);
                        return ;
                    }
                    mProcedureImageFront = null;
                }


                // Same lookup and copy as the right photo, for the left photo.
                exportImage = procedure.getLeftFacePhotoPath(true);

                if (!FileManager.isFileExistsAtPath(exportImage)) {
                    exportImage = procedure.getLeftFacePhotoPath(false);
                }
                String mProcedureImageLeft = String.format("%s - %s", procedure.getProcedureId(),  new File(exportImage).getName());
                success = FileManager.copyFile(new File(exportImage), new File(dir, mProcedureImageLeft));

                if (success) {
                    mProcedureImageLeft = StorageUtils.getHtmlResourcePath(new File(dir, mProcedureImageLeft));
                }
                else
                {
                    if (!verbose) {
                        handleErrorCode(ENSURE_LEFT_PROCEDURE_IMAGE_FAILED);
                        return ;
                    }
                    mProcedureImageLeft = null;
                }


                // Both branches choose the same resources, so laser and standard records share
                // these titles.
                titleDescription = procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser ? getString(R.string.appendix_1_right) : getString(R.string.appendix_1_right);
                String frontTitleDescription = procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser ? getString(R.string.appendix_2_front) : getString(R.string.appendix_2_front);
                String leftTitleDescription = procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser ? getString(R.string.appendix_3_left) : getString(R.string.appendix_3_left);
                // Records without a mask use the plain appendix titles.
                if (procedure.getMaskType() == ARJMaskType.ARJMaskTypeNone) {
                    titleDescription = getString(R.string.appendix_1);
                    frontTitleDescription = getString(R.string.appendix_2);
                    leftTitleDescription = getString(R.string.appendix_3);
                }

                // Create appendixRight
                Map<String, String> data = new HashMap<>();
                // The three appendix maps differ only in title and image; each gets the width
                // "483pt", the height "729pt" and the footer height "28pt".
                data.put("pageWidth", PageNumberWidth);
                data.put("pageHeight", pageHeight);
                data.put("footerHeight", footerHeightHTMLString);
                data.put("title", titleDescription);
                // "NO" stands in for a missing copy, so the map never holds null here.
                data.put("imagePath", mProcedureImageDir==null? "NO" : mProcedureImageDir);

                // Create appendixFront
                Map<String, String> dataFront = new HashMap<>();
                dataFront.put("pageWidth", PageNumberWidth);
                dataFront.put("pageHeight", pageHeight);
                dataFront.put("footerHeight", footerHeightHTMLString);
                dataFront.put("title", frontTitleDescription);
                dataFront.put("imagePath", mProcedureImageFront==null ? "NO" : mProcedureImageFront);

                // Create appendixLeft
                Map<String, String> dataLeft = new HashMap<>();
                dataLeft.put("pageWidth", PageNumberWidth);
                dataLeft.put("pageHeight", pageHeight);
                dataLeft.put("footerHeight", footerHeightHTMLString);
                dataLeft.put("title", leftTitleDescription);
                dataLeft.put("imagePath", mProcedureImageLeft==null ? "NO" : mProcedureImageLeft);

                /* Generate PDF */

                String page1Html=null;
                String page2Html=null;
                String page3Html=null;
                String appendixRightHtml=null;
                String appendixFrontHtml=null;
                String appendixLeftHtml=null;

                // Reset so that an exception from an earlier record does not fail this one.
                err = null;

                // Each template runs in its own try, so one failing page does not stop the others
                // from rendering; err keeps only the last exception.
                try {
                    if (page1Template != null) {
                        page1Html = page1Template.execute(content);
                    }
                } catch (Exception e) {
                    err = e;
                }

                // The health consent page renders only when both its template and its data map
                // exist.
                try {
                    if (page2template != null && healthConsent != null) {
                        page3Html = page2template.execute(healthConsent);
                    }
                } catch (Exception e) {
                    err = e;
                }


                try {
                    if (page2Template != null) {
                        page2Html = page2Template.execute(procedureOverview);
                    }
                } catch (Exception e) {
                    err = e;
                }


                try {
                    if (globalAppendixTemplate != null) {
                        appendixRightHtml = globalAppendixTemplate.execute(data);
                    }
                } catch (Exception e) {
                    err = e;
                }

                try {
                    if (globalAppendixTemplate != null) {
                        appendixFrontHtml = globalAppendixTemplate.execute(dataFront);
                    }
                } catch (Exception e) {
                    err = e;
                }

                try {
                    if (globalAppendixTemplate != null) {
                        appendixLeftHtml = globalAppendixTemplate.execute(dataLeft);
                    }
                } catch (Exception e) {
                    err = e;
                }

                // Strict mode needs all six pages and no exception; lenient mode keeps whatever
                // pages rendered.
                if (!verbose) {
                    if (err != null || page1Html == null || page3Html == null || page2Html == null || appendixRightHtml == null || appendixFrontHtml == null || appendixLeftHtml == null) {
                        handleErrorCode(HTML_GENERATION_FAILED);
                        return ;
                    }
                }

                // Pages are added in output order: summary, health consent, overview, then right,
                // front and left appendices.
                if (page1Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page1Html);
                    renderDocumentAdapters.add(converter);
                }
                if (page3Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page3Html);
                    renderDocumentAdapters.add(converter);
                }

                if (page2Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page2Html);
                    renderDocumentAdapters.add(converter);
                }

                if (appendixRightHtml != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, appendixRightHtml);
                    renderDocumentAdapters.add(converter);

                }
                if (appendixFrontHtml != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, appendixFrontHtml);
                    renderDocumentAdapters.add(converter);
                }
                if (appendixLeftHtml != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new  PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, appendixLeftHtml);
                    renderDocumentAdapters.add(converter);
                }

            } else if (procedures.get(i) instanceof ARJConsultation) {


                // Consultations render three pages: summary, health consent and a chart page.
                ARJConsultation procedure = (ARJConsultation)procedures.get(i);
                // As for procedures, the shared signature takes this record's modification date.
                if (signature != null) {
                    date = procedure.getModifiedAt();
                    String currentDate = FormatterUtils.formatDateAtTime(getContext(), date);
                    signature.put("date", currentDate);
                }

                // Timestamps
                List<Map> timestampItems = new ArrayList<>();

                // Consultation PDF
                timestampItems.add(Utils.map("text", getString(R.string.consultation_created_on_xate)
                        .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                ));

                timestampItems.add(Utils.map("text", getString(R.string.consultation_performed_on_xate)
                        .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getPerformedAt()))
                ));

                timestampItems.add(Utils.map("text", getString(R.string.procedure_last_modified_on_xate)
                        .replace("%date%", FormatterUtils.formatDateLong(getContext(), procedure.getModifiedAt()))
                ));

                // Generation date from the device clock, in long form.
                String now = FormatterUtils.formatDateLong(getContext(), Calendar.getInstance().getTime());

                timestampItems.add(Utils.map("text", getString(R.string.this_document_has_been_generated_on_xate).replace("%date%", now)));


                // CreateQuestionnaire
                Map<String, Object> questionnaire = null;

                if (procedure.getQuestionnaire() != null) {
                    List<Map> questionItems = new ArrayList<>();

                    for (ARJQuestion question : procedure.getQuestionnaire().getQuestions()) {
                        Map<String, String> questionItem = new HashMap<>();
                        questionItem.put("text", question.content);
                        questionItem.put("answer", question.answerAsHumanReadableString(getContext()));
                        questionItems.add(questionItem);
                    }

                    questionnaire = new HashMap<>();
                    questionnaire.put("title", getString(R.string.medical_questionnaire));
                    questionnaire.put("question", questionItems);
                }

                // CONSULTATION QUESTIONNAIRE
                Map<String, Object> currentQuestionnaireJson = null;

                // The consultation questionnaire section appears only when it has a signing date,
                // JSON data and a signature image.
                if (procedure.getConsultationQuestionnaireSignedAt() != null && procedure.getConsultationQuestionnaire() != null && procedure.hasSignatureImage()) {

                    String jsonData = procedure.getConsultationQuestionnaire();


                    // Parses the stored JSON into a questionnaire, passing an empty string as the
                    // first argument.
                    ARJConsultationQuestionnaire questionnaire2 = ARJConsultationQuestionnaire.createFromJson("", jsonData);

                    List<Map> questionItems = new ArrayList<>();

                    // A questionnaire without questions still gets the section, with an empty
                    // question list.
                    if(questionnaire2.getQuestions() != null) {
                        for (ARJConsultationQuestion question : questionnaire2.getQuestions()) {


                            String questionTitle = question.getTitle();

                            // Newlines become <br/> so multi-line titles keep their breaks in
                            // HTML; a missing title shows "-".
                            if(questionTitle!= null) {
                                questionTitle = questionTitle.replace("\n", "<br/>");
                            }
                            else
                            {
                                questionTitle = "-";
                            }

                            String questionAnswer = question.answerAsHTMLText(getContext());
                            // Null or empty answers show as "-".
                            if (TextUtils.isEmpty(questionAnswer)) {
                                questionAnswer = "-";
                            }

                            Map<String, String> questionItem = new HashMap<>();
                            questionItem.put("text", questionTitle);
                            questionItem.put("answer", questionAnswer);

                            questionItems.add(questionItem);
                        }
                    }

                    String patientAgreement = getString(R.string.i_certify_that_the_above_information_is_true_and_i_understand_that_unauthorized_incomplete_informati);


                    // Signature image is saved as "<procedureId> - cqs".
                    String savePath = procedure.getProcedureId() + " - cqs";
                    boolean saved = false;

                    {
                        String signatureFilePath = procedure.getConsultationQuestionnaireSignaturePlace();
                        // Loads the signature from its stored path; if it can't be loaded, saved
                        // stays false and the failure path below runs.
                        Bitmap bitmap = FileManager.loadImage(signatureFilePath);
                        if (bitmap != null) {
                            Bitmap target = ImageProcessor.getResizedBitmap(bitmap, 180, 100);
                            bitmap = target;
                            String tmpPath = new File(dir, savePath).getAbsolutePath();
                            saved = FileManager.saveImage(tmpPath, bitmap);
                            // The resized copy is recycled after saving to free its pixel memory;
                            // only the resized copy is recycled, not the loaded bitmap.
                            bitmap.recycle();
                        }
                    }

                    if(saved)
                    {
                        savePath = StorageUtils.getHtmlResourcePath(new File(dir, savePath));
                    }
                    else
                    {
                        // Strict mode stops; lenient mode shows "NO" as the image path.
                        if (!verbose) {
                            handleErrorCode(CONSULTATION_QUESTIONNAIRE_SIGNATURE_IMAGE_FAILED);
                            return;
                        }
                        savePath = null;
                    }


                    currentQuestionnaireJson = new HashMap<>();
                    currentQuestionnaireJson.put("title", getString(R.string.consultation_questionnaire));
                    currentQuestionnaireJson.put("question", questionItems);
                    currentQuestionnaireJson.put("patientAgreement", patientAgreement);
                    currentQuestionnaireJson.put("placeLabel", getString(R.string.Place) + ":");
                    // The place is always "-".
                    currentQuestionnaireJson.put("place", "-");
                    currentQuestionnaireJson.put("dateLabel", getString(R.string.Date) + ":");
                    currentQuestionnaireJson.put("date", FormatterUtils.formatDateAtTime(getContext(), procedure.getConsultationQuestionnaireSignedAt()));
                    currentQuestionnaireJson.put("imagePath", savePath == null ? "NO" : savePath);

                }


                // Create PatientConsent
                Map<String, Object> consent = null;
                // Same consent handling as for procedures, with the image named "<procedureId> -
                // cs".
                ARJSignedConsent arjSignedConsent = procedure.getOldSignedConsent();
                if (arjSignedConsent != null && arjSignedConsent.getSignatureImage() != null) {
                    List<Map> consentItems = new ArrayList<>();
                    String[] lines = arjSignedConsent.getPlainText().split("\n");
                    for (String line : lines) {
                        Map<String, String> consentItem = new HashMap<>();
                        consentItem.put("text", line);
                        consentItems.add(consentItem);
                    }

                    String imagePath = String.format(Locale.getDefault(), "%s - cs", procedure.getProcedureId());
                    String imagePathTmp = new File(dir, imagePath).getPath();
                    success = FileManager.saveImage(imagePathTmp, ImageProcessor.getResizedBitmap(arjSignedConsent.getSignatureImage(), 180, 100));

                    if (success) {
                        imagePath = StorageUtils.getHtmlResourcePath(new File(dir, imagePath));
                    }
                    else
                    {
                        if (!verbose) {
                            handleErrorCode(ENSURE_PATIENT_CONSENT_SIGNATURE_IMAGE_FAILED);
                            return ;
                        }
                        imagePath = null;
                    }

                    consent = new HashMap<>();
                    consent.put("title", getString(R.string.patient_consent));
                    consent.put("consent", consentItems);
                    consent.put("date", FormatterUtils.formatDateAtTime(getContext(), arjSignedConsent.getSignedDate()));
                    consent.put("name", mPatient.getFullName());
                    consent.put("imagePath", imagePath);
                }

                // Create Main Data
                Map<String, Object> content = new HashMap<>();
                content.put("title", getString(R.string.rejuvenation_report));
                content.put("pageWidth", pageWidth);

                content.put("procedureName", procedure.getName());

                Map<String, Object> timestamps = new HashMap<>();
                timestamps.put("title", getString(R.string.Timestamps));

                // Informations Profil Connecté
                content.put("proInfos", proLine);

                timestamps.put("timestamp", timestampItems);
                content.put("timestamps", timestamps);
                content.put("patientInfos", patient);
                content.put("questionnaire", questionnaire);
                content.put("patientConsent", consent);
                content.put("nextAppointment", nextAppointment);
                // Only consultations add the consultation questionnaire to page 1.
                content.put("consultationQuestionnaire", currentQuestionnaireJson);

                // Create HealthConsent
                Map<String, Object> healthConsent = null;

                Template page2template = null;

                // Same health consent handling as for procedures: the signature paragraph is
                // injected into the consent text, which is then compiled as a template.
                ARJSignedConsent healthConsentTmp = procedure.getHealthConsent();

                if (healthConsentTmp != null) {

                    String html = healthConsentTmp.getText();

                    // {{imagePath}} in this paragraph is filled from the healthConsent map.
                    String formatApplied = String.format(Locale.getDefault(), "<p align=\"right\">%s: <img src=\"{{imagePath}}\" align=\"center\"><br></p></body>", getString(R.string.Signature));

                    if (html.contains("</body>")) {
                        html = html.replace("</body>", formatApplied);
                    } else {
                        html += formatApplied;
                    }

                    // Any {{ }} in the stored consent text is read as a Mustache tag here.
                    page2template = Mustache.compiler().compile(html);
                    String savePath = String.format(Locale.getDefault(), "%s - hcs", procedure.getProcedureId());
                    String destPath = new File(dir, savePath).getAbsolutePath();

                    success = FileManager.saveImage(destPath, ImageProcessor.getResizedBitmap(healthConsentTmp.getSignatureImage(), 180, 100));

                    if (success) {
                        savePath = StorageUtils.getHtmlResourcePath(new File(dir, savePath));
                    }
                    else
                    {
                        if (!verbose) {
                            handleErrorCode(ENSURE_CONSULTATION_HEALTH_CONSENT_IMAGE_FAILED);
                            return ;
                        }
                        page2template = null;
                        savePath = null;
                    }

                    healthConsent = new HashMap<>();
                    healthConsent.put("imagePath", savePath);

                } else {
                    if (!verbose) {
                        handleErrorCode(CONSULTATION_TEMPLATE_LOAD_ERROR);
                        return ;
                    }
                    page2template = null;
                    healthConsent = null;
                }
                // Final strict-mode check that the health consent page can be rendered.
                if (!verbose) {
                    if (page2template == null) {
                        handleErrorCode(CONSULTATION_TEMPLATE_LOAD_ERROR);
                        return;
                    }
                }

                // Create ProcedureOverview
                Bitmap bitmap;

                {
                    // The consultation chart is drawn at 1026 by 1368 pixels.
                    bitmap = procedure.getConsultationChartBitmap(getContext(), 1026, 1368);
                }


                // Saved as "<procedureId> - all", the same name used for a procedure overview.
                String procedureOverviewImage = String.format("%s - all", procedure.getProcedureId());
                String path = new File(dir, procedureOverviewImage).getAbsolutePath();

                success = FileManager.saveImage(path, bitmap);

                if (success) {
                    procedureOverviewImage = StorageUtils.getHtmlResourcePath(new File(dir, procedureOverviewImage));
                }
                else
                {
                    if (!verbose) {
                        handleErrorCode(ENSURE_PROCEDURE_OVERVIEW_IMAGE_FAILED);
                        return ;
                    }
                    procedureOverviewImage = null;

                }

                Map<String, Object> procedureOverview = new HashMap<>();
                procedureOverview.put("pageWidth", pageWidth);
                // The chart page uses the consultation template, with its own title and chart
                // image.
                procedureOverview.put("chartTitle", getString(R.string.skin_chart));
                procedureOverview.put("chartImage", procedureOverviewImage);

                Map<String, Object> notes = null;

                // Notes
                if (procedure.getNotes() != null) {
                    List<Map> noteItems = new ArrayList<>();
                    String[] lines = procedure.getNotes().split("\n");
                    for (String line : lines) {
                        noteItems.add(Utils.map("text", line));
                    }

                    notes = new HashMap<>();
                    notes.put("title", getString(R.string.Notes));
                    notes.put("note", noteItems);
                }

                procedureOverview.put("notes", notes);
                procedureOverview.put("signature", signature);

                /* Generate PDF */

                String page1Html=null;
                String page3Html=null;
                String page2Html=null;

                err = null;

                // As with procedures, each page renders in its own try and err keeps the last
                // exception.
                try {
                    if (page1Template != null) {
                        page1Html = page1Template.execute(content);
                    }
                } catch (Exception e) {
                    err = e;
                }

                try {
                    if (page2template != null && healthConsent != null) {
                        page3Html = page2template.execute(healthConsent);
                    }
                } catch (Exception e) {
                    err = e;
                }


                // The chart page uses page2TemplateConsult, not the procedure overview template.
                try {
                    if (page2TemplateConsult != null) {
                        page2Html = page2TemplateConsult.execute(procedureOverview);
                    }
                } catch (Exception e) {
                    err = e;
                }

                // Strict mode needs all three pages and no exception.
                if (!verbose) {
                    if (err != null || page1Html == null || page2Html == null || page3Html == null) {
                        handleErrorCode(HTML_GENERATION_FAILED);
                        return ;
                    }
                }

                // Output order: summary, health consent, then chart.
                if (page1Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page1Html);
                    renderDocumentAdapters.add(converter);
                }
                if (page3Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page3Html);
                    renderDocumentAdapters.add(converter);
                }

                if (page2Html != null) {
                    PrinterManager.HtmlToPrintDocumentAdapterConverter converter = new PrinterManager.HtmlToPrintDocumentAdapterConverter(getContext(), basePath, page2Html);
                    renderDocumentAdapters.add(converter);
                }


            }
            else
            {
                // Records of any other type get an empty page list but stay in the map under their
                // file name.
                continue;
            }
        }

        /*
         * Generate a PDF file for all documents
         */
        Map<File, List<PrinterManager.HtmlToPrintDocumentAdapterConverter>> finalFileHtmlConverterMap = fileHtmlConverterMap;

        // Flattens every record's converters into one list; the records follow HashMap order,
        // while the pages inside each record keep their order.
        List<PrinterManager.HtmlToPrintDocumentAdapterConverter> adapterConverterList = new ArrayList<>();
        for (List<PrinterManager.HtmlToPrintDocumentAdapterConverter> adapterConverter : fileHtmlConverterMap.values()) {
            adapterConverterList.addAll(adapterConverter);
        }
        // The latch counts one per converter, so await releases only after every page reports that
        // it has finished; with no converters it releases at once.
        CountDownLatch doorLock = new CountDownLatch(adapterConverterList.size());


        // One shared callback; each onFinish lowers the count by one, whichever converter calls
        // it.
        PrinterManager.HtmlToPrintDocumentAdapterConverter.Callback converterCallback = new PrinterManager.HtmlToPrintDocumentAdapterConverter.Callback() {
            @Override
            public void onFinish() {
                doorLock.countDown();
            }
        };

        // Rendering starts for every page here, and the background task below then waits for all
        // of them.
        for (PrinterManager.HtmlToPrintDocumentAdapterConverter documentAdapterConverter : adapterConverterList) {
            documentAdapterConverter.renderHtmlToPrintDocumentAdapter(converterCallback);
        }

        {

            // Runs on the background executor so that waiting on the latch does not block the main
            // thread.
            Runnable r = () -> {
                try {
                    // If interrupted, the stack trace is printed and output goes ahead with
                    // whatever has rendered.
                    doorLock.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Print joins every page of every record into one print job.
                if (ExportDestination.Print == exportDestination) {
                    // print
                    ExportProcedurePrintDocumentAdapter mExportPdfPrintDocumentAdapter = new ExportProcedurePrintDocumentAdapter(getContext(), dir);

                    for (PrinterManager.HtmlToPrintDocumentAdapterConverter documentAdapterConverter : adapterConverterList) {
                        // Pages are added in the flattened order built above.
                        mExportPdfPrintDocumentAdapter.addPrintDocumentAdapter(documentAdapterConverter.getDocumentAdapter());
                    }

                    // Runs on the background thread and needs the fragment to still have a
                    // context.
                    PrinterManager.newInstance().printDocumentAdapter(getContext(), mExportPdfPrintDocumentAdapter);
                    // Progress is dismissed by posting to the main handler, since view work can't
                    // run on this thread.
                    APPExecutors.mainHandler.post(() -> {
                        dismissProgress();
                    });

                } else {
                    //print to email
                    List<PrintDocumentAdapter> printDocumentAdapters = new ArrayList<>();
                    List<File> fileList = new ArrayList<>();

                    // Email builds one combined adapter per target file, with the file list in the
                    // same order as the adapter list.
                    for (Map.Entry<File, List<PrinterManager.HtmlToPrintDocumentAdapterConverter>> fileHtmlToPrintDocumentAdapterConverterEntry : finalFileHtmlConverterMap.entrySet()) {

                        fileList.add(fileHtmlToPrintDocumentAdapterConverterEntry.getKey());

                        // Each file gets its own adapter, so every PDF holds only the pages of its
                        // own record.
                        ExportProcedurePrintDocumentAdapter exportPdfPrintDocumentAdapter = new ExportProcedurePrintDocumentAdapter(getContext(), dir);
                        List<PrinterManager.HtmlToPrintDocumentAdapterConverter> adapters = fileHtmlToPrintDocumentAdapterConverterEntry.getValue();

                        for (PrinterManager.HtmlToPrintDocumentAdapterConverter documentAdapterConverter : adapters) {
                            exportPdfPrintDocumentAdapter.addPrintDocumentAdapter(documentAdapterConverter.getDocumentAdapter());
                        }
                        printDocumentAdapters.add(exportPdfPrintDocumentAdapter);
                    }

                    // Writes each combined adapter into its paired file and reports the outcome
                    // through result.
                    PrinterManager.newInstance().printDocuments(printDocumentAdapters, fileList, result);
                }
            };

            APPExecutors.mBackgroundExecutor.execute(r);
        }


    }


    /**
     * Numeric codes logged by handleErrorCode; 11 and 12 each belong to more than one name, so a
     * logged 11 or 12 can point to several causes.
     */
    private final int PROCEDURE_TEMPLATE_LOAD_ERROR = 1;
    private final int ENSURE_DIR_FAILED = 2;
    /**
     * Codes 3 and 4 are not used in this list.
     */
    private final int ENSURE_OFFICE_SIGNATURE_IMAGE_FAILED = 5;
    private final int ENSURE_RIGHT_PROCEDURE_IMAGE_FAILED = 6;
    private final int ENSURE_FRONT_PROCEDURE_IMAGE_FAILED = 7;
    private final int ENSURE_LEFT_PROCEDURE_IMAGE_FAILED = 8;
    private final int HTML_GENERATION_FAILED = 9;
    private final int ENSURE_PROCEDURE_OVERVIEW_IMAGE_FAILED = 10;
    private final int ENSURE_PATIENT_CONSENT_SIGNATURE_IMAGE_FAILED = 11;
    /**
     * Same value as CONSULTATION_TEMPLATE_LOAD_ERROR below.
     */
    private final int CONSENT_TEMPLATE_LOAD_ERROR = 12;
    private final int CONSULTATION_TEMPLATE_LOAD_ERROR = 12;
    /**
     * This and the next code share 11 with ENSURE_PATIENT_CONSENT_SIGNATURE_IMAGE_FAILED.
     */
    private final int CONSULTATION_QUESTIONNAIRE_SIGNATURE_IMAGE_FAILED = 11;
    private final int ENSURE_CONSULTATION_HEALTH_CONSENT_IMAGE_FAILED = 11;
}
