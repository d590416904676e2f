/*
 * Builds PDF reports of a patient's procedures and consultations from Mustache HTML templates, on
 * a background thread. Every public entry point passes a list of ProcedureBulkExportModel to
 * exportPatientProcedures. That method runs onStart, then builds one HtmlDocument per procedure
 * from TemplateToHtmlGenerator pages, whose decorators fill TemplateMaps and save images into a
 * per-run work directory. Each page is converted to a chunk PDF, and a footer worker waits on
 * RenderedFileLocker latches and appends the chunks in page order to a PdfGenerator. The mode
 * decides whether outputs are split per procedure, per patient or into one file, and onEnd clears
 * per-run state before the ExportResult is posted.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf.Html2PdfConverter;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf.HtmlDocument;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf.HtmlFooter;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestion;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.ARJConsultationQuestionnaire;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.calnetor.irejuvenation.utils.ResourceUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 1 check available space for export
 * 2 generate temp files for export, gather PDF generation requirements
 * 3 launch generation
 */
public class ExportManager {
    private static final String TAG = "ExportManager";
    /**
     * Calendars are loaded in onStart and read by the next-appointment decorator; onEnd sets them
     * back to null.
     */
    private List<DASCalendar> calendars;
    /**
     * symbol for render required but will be decided to use dummy "NO" image
     */
    public static final int ERROR_CODE_5_NO_IMAGE_FILE = 5;
    /**
     * Codes 6 to 12 are passed to handleErrorCase or oldHandleErrorCode. handleErrorCase only
     * turns a code into an Exception with the message "errorCode:" plus the number, e.g.
     * "errorCode:12", and only when silentFlag is false.
     */
    public static final int ERROR_CODE_6_NO_PROCEDURE_RIGHT_IMAGE = 6;
    public static final int ERROR_CODE_7_NO_PROCEDURE_FRONT_IMAGE = 7;
    public static final int ERROR_CODE_8_NO_PROCEDURE_LEFT_IMAGE = 8;
    public static final int ERROR_CODE_9_TEMPLATE_ERROR = 9;
    public static final int ERROR_CODE_11_SIGNED_CONSENT_SIGNATURE_ERROR = 11;
    public static final int ERROR_CODE_12_NOT_SIGNED_HEALTH_DATA_CONSENT = 12;
    boolean DEBUG_MODE = true;
    boolean DEBUG_KEEP_RESOURCES = false;
    /**
     * Compiled templates are set by onStart on every run; the lazy getters further down compile
     * one only while its field is still null. onEnd leaves these fields in place.
     */
    private Template page1Template;
    private Template page2Template;
    private Template page2ConsultationTemplate;
    private Template appendixTemplate;
    private Template patientHealthDataConsentTemplate;

    /**
     * Point sizes formatted by onStart, such as "483pt". They are copied into several template
     * maps so the HTML pages match the printable area.
     */
    private String pageWidthString;
    private String pageHeightString;
    private String footerHeightString;
    /**
     * Initialized to true. While it stays true, handleErrorCase does not throw, and the decorators
     * fall back to null or placeholder image paths instead of returning early.
     */
    private boolean silentFlag = true;
    /**
     * Context, work directory and signature cache belong to one run: getters create them lazily
     * and onEnd nulls them.
     */
    private Context mContext;
    private File exportWorkDir;
    /**
     * Two single-thread executors. mExportExecutor runs whole exports one after another, and
     * mFooterWorker merges rendered chunks while the export thread blocks. Because the export
     * thread waits for the footer task to release before continuing, chunks of different
     * procedures are never merged at the same time.
     */
    private Executor mFooterWorker = Executors.newSingleThreadExecutor();
    private Executor mExportExecutor = Executors.newSingleThreadExecutor();
    /**
     * One progress object is mutated and reposted for every update, so observers receive the same
     * instance each time, carrying the latest patient and procedure counts.
     */
    private ProgressUpdateObject mProgressObject = new ProgressUpdateObject();
    private MutableLiveData<ProgressUpdateObject> mProgressLiveData = new MutableLiveData<>();
    /**
     * Signature block built once per run by reusedSignatureMap and shared by all procedures. onEnd
     * clears it because its image file lives in the deleted work directory.
     */
    private TemplateMap mProfileSignature = null;

    /**
     * creator
     */
    public static ExportManager newInstance() {
        return new ExportManager();
    }

    /**
     * Selects how output files are split: one per procedure, one per patient, or a single combined
     * file for both print modes.
     */
    public enum ExportMode {
        EXPORT_MODE_PROCEDURES_EXPORT, EXPORT_MODE_PRINT_PROCEDURES, EXPORT_MODE_BULK_PATIENTS_EXPORT, EXPORT_MODE_BULK_PATIENTS_PRINT;

        public boolean isPrintMode() {
            return this == EXPORT_MODE_PRINT_PROCEDURES ||
                    this == EXPORT_MODE_BULK_PATIENTS_PRINT;
        }
    }

    /**
     * Single-patient export that produces one PDF per procedure in the shared folder.
     */
    public LiveData<ExportResult> exportProceduresToPdf(final ARJPatient patient,
                                                        final List<ARJBaseProcedureConsultation> procedures) {
        List<ProcedureBulkExportModel> l = new ArrayList<>();
        l.add(new ProcedureBulkExportModel(patient, procedures));
        return exportPatientProcedures(l, ExportMode.EXPORT_MODE_PROCEDURES_EXPORT);
    }

    /**
     * Queues the whole export on mExportExecutor and returns at once. The returned LiveData
     * receives the ExportResult only after the run ends, whether it succeeded or not, while
     * progress goes separately to mProgressLiveData. Any exception, including a failed chunk
     * merge, stops the remaining patients and procedures and is stored in the result.
     */
    public LiveData<ExportResult> exportPatientProcedures(List<ProcedureBulkExportModel> patients, ExportMode mode) {
        MutableLiveData<ExportResult> resultData = new MutableLiveData<>();
        ExportResult exportResult = new ExportResult(mode);
        mExportExecutor.execute(() -> {
            try {
                onStart();
                final File saveToFolder;
                // Print output is written into the parent of the work directory, the export root
                // folder. onEnd deletes only the work directory, so the print file outlives the
                // run, but the next onStart deletes the root recursively.
                if (mode.isPrintMode()) {
                    File fileForWorkDir = getExportWorkDir();
                    saveToFolder = fileForWorkDir.getParentFile();
                } else
                    saveToFolder = getSharedFolder();
                int totalPatients = patients.size();
                int processedPatients = 0;

                // Closing an output passes the finished file to exportResult.addResultFile, so the
                // result lists files in the order they were closed.
                PdfGenerator pdfGenerator = new PdfGenerator();
                Html2PdfConverter converter = Html2PdfConverter.newInstance(getContext());
                pdfGenerator.setOnCloseListener(exportResult::addResultFile);

                // Both print modes open one output before the loop and close it after all
                // patients. Every procedure therefore lands in one file named
                // bulk_print_file_<millis>_.pdf.
                if (mode.isPrintMode())
                    pdfGenerator.start(new File(saveToFolder, "bulk_print_file_" + System.currentTimeMillis() + "_" + ".pdf"));

                /**
                 * export data:
                 * 1) bulk patients export: one pdf per patient with all its procedures
                 * 2) procedures export: one pdf per procedure
                 * 3) print (single patient or bulk): one pdf for all procedures
                 */

                for (ProcedureBulkExportModel exportModel : patients) {
                    // The counter is published 1-based: with 3 patients the updates are 1/3, 2/3
                    // and 3/3, each posted before that patient's documents are built.
                    processedPatients++;
                    updatePatientProgress(processedPatients, totalPatients);
                    ARJPatient patient = exportModel.getPatient();

                    /** create file for pacient if need*/
                    if (mode == ExportMode.EXPORT_MODE_BULK_PATIENTS_EXPORT) {
                        // The millisecond prefix keeps names of repeated bulk runs apart; this
                        // output is closed after the patient's last procedure.
                        String patientFileName = patient.getPdfFileName("bulk_" + System.currentTimeMillis() + "_");
                        pdfGenerator.start(new File(saveToFolder, patientFileName));
                    }

                    List<ARJBaseProcedureConsultation> procedureConsultationsList = exportModel.getProcedureAndConsultationsToExport();
                    // Procedures of one patient are handled strictly one after another, since each
                    // waits below for its chunks to be merged before the next one starts.
                    for (int itemIndex = 0; itemIndex < procedureConsultationsList.size(); itemIndex++) {
                        ARJBaseProcedureConsultation procedure = procedureConsultationsList.get(itemIndex);

                        Log.d(TAG, "start generate document for procedure: " + itemIndex + procedure.getName());
                        // Builds every HTML page of the procedure in memory, saving its images
                        // into the work directory, before any rendering starts. Procedure progress
                        // is published only after this step.
                        HtmlDocument procedureDocument = generateSingleProcedureDocument(patient, procedure);
                        Log.d(TAG, "done generate document for procedure: " + itemIndex + procedure.getName());
                        updateProcedureProgress(itemIndex + 1, procedureConsultationsList.size());

                        // In procedure export mode each procedure gets its own output, which is
                        // closed again right after its chunks are merged.
                        if (mode == ExportMode.EXPORT_MODE_PROCEDURES_EXPORT) {
                            String procedureFileName = patient.getPdfForProcedureFileName(procedure);
                            pdfGenerator.start(new File(saveToFolder, procedureFileName));
                        }

                        // A fresh locker per procedure holds one latch per chunk file. The
                        // converter callback counts down the latch of the file it reports and does
                        // not look at the error argument.
                        RenderedFileLocker renderedFileLocker = new RenderedFileLocker();
                        Html2PdfConverter.RenderCallback callback = (resultPdfFile, error) ->
                                renderedFileLocker.notifyFileRendered(resultPdfFile);

                        // The footer text is the procedure name and stays active until endFooter,
                        // which runs after every chunk of this procedure has been added.
                        pdfGenerator.startFooter(procedure.getName());

                        Log.d(TAG, "start rendering pdf document: " + itemIndex + procedure.getName());
                        int documentPageNumber = 0;
                        for (String htmlDocumentPageHtml : procedureDocument.getHtmlPages()) {
                            ++documentPageNumber;
                            // Chunk names combine the current millis, procedureId and the 1-based
                            // page number, e.g. <millis>_pab12_chunk_2.pdf, so no file is
                            // registered twice within one procedure.
                            File fFile = new File(getExportWorkDir(), System.currentTimeMillis() + "_" + procedureId(procedure) + "_chunk_" + documentPageNumber + ".pdf");
                            // Registering before convert is required. A callback for an
                            // unregistered file finds no latch and is ignored, and the footer
                            // worker would not know to wait for that file.
                            renderedFileLocker.addFileFileToRendering(fFile);
                            converter.convert(fFile, htmlDocumentPageHtml, callback);
                        }

                        // The array cell lets the lambda hand its exception back to the export
                        // thread, which the worker thread cannot throw to directly.
                        final Exception[] chunkError = new Exception[1];
                        Runnable postFooterGenerator = () -> {
                            // Walks the chunks in the order they were scheduled, which is page
                            // order, waiting for each in turn. Pages are therefore added in
                            // sequence even when rendering completes out of order.
                            for (File resultPdfFile : renderedFileLocker.getFilesToRender()) {
                                try {
                                    Log.d(TAG, "waiting to add footer for file: " + resultPdfFile);
                                    /** wait chunk rendering */
                                    renderedFileLocker.waitRenderingFile(resultPdfFile);
                                    Log.d(TAG, "dojdalsea, try add footer: " + resultPdfFile);
                                    // Each added chunk is deleted at once, so chunks do not pile
                                    // up in the work directory during long exports.
                                    pdfGenerator.addDocument(resultPdfFile);
                                    boolean deleted = FileManager.deleteFile(resultPdfFile.getAbsolutePath());
                                    Log.d(TAG, "deleting file: " + resultPdfFile + " result: " + deleted);
                                } catch (Exception e) {
                                    /**
                                     * unfortunately, we don't know which file/pdf renderer stop rendering,
                                     * so if error here we need stop all
                                     */
                                    ARJLogger.logd("rendering problem!!! " + resultPdfFile + " for procedure: " + procedure.getName());
                                    e.printStackTrace();
                                    // Stops at the first failing chunk. Later chunks stay unmerged
                                    // and are removed with the work directory in onEnd.
                                    chunkError[0] = e;
                                    break;
                                }
                            }
                            // The release must run after the loop, including after a break;
                            // otherwise the export thread would stay blocked in
                            // waitGenerationPdfFile.
                            renderedFileLocker.releasePdfGenerationLocker();
                        };

                        // The task is submitted only after every chunk is registered, so the
                        // worker iterates the complete file list.
                        mFooterWorker.execute(postFooterGenerator);
                        // Blocks the export thread until the footer task releases. This keeps
                        // endFooter, close and the error check after the last merge.
                        renderedFileLocker.waitGenerationPdfFile();
                        /** all below must work after completing all files within procedure**/
                        pdfGenerator.endFooter();

                        if (mode == ExportMode.EXPORT_MODE_PROCEDURES_EXPORT) {
                            pdfGenerator.close();
                        }
                        // The chunk error is rethrown only after endFooter and, in procedure mode,
                        // close. The partial output is therefore closed before the outer catch
                        // records the error.
                        if (chunkError[0] != null)
                            throw chunkError[0];
                    }

                    // Closes the per-patient output after all of that patient's procedures are
                    // merged.
                    if (mode == ExportMode.EXPORT_MODE_BULK_PATIENTS_EXPORT) {
                        pdfGenerator.close();
                    }
                }

                if (mode.isPrintMode()) {
                    pdfGenerator.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure ends the whole run; files closed before it stay in the result
                // alongside the error.
                exportResult.registerError(e);
            } finally {
                // onEnd runs before the result is posted, so observers get the result only after
                // the work directory is gone. postValue is used because this code runs on the
                // executor thread.
                onEnd();
                resultData.postValue(exportResult);
            }

        });

        return resultData;
    }

    /**
     * Replaces the target used by publishExportProgress; passing null turns progress publishing
     * off.
     */
    public void setProgressLiveData(MutableLiveData<ProgressUpdateObject> mMutableLiveData) {
        mProgressLiveData = mMutableLiveData;
    }

    /**
     * start new session for printing procedures/consultations of patient
     */
    public LiveData<ExportResult> printProcedures(final ARJPatient patient, final List<ARJBaseProcedureConsultation> procedures) {
        // Print session: every listed procedure of the patient goes into one combined PDF in the
        // export root folder.
        List<ProcedureBulkExportModel> l = new ArrayList<>();
        l.add(new ProcedureBulkExportModel(patient, procedures));
        return exportPatientProcedures(l, ExportMode.EXPORT_MODE_PRINT_PROCEDURES);
    }

    static final long AVAILABLE_INTERNAL_SPACE_THRESHOLD_IN_BYTES = 314572800L; // 300 Mb

    /**
     * Compares free internal memory with the threshold. onStart throws ExportException when this
     * returns false, after the old export root has already been deleted.
     */
    public boolean isEnoughSpaceForExport() {
        return StorageUtils.getAvailableInternalMemorySize() >= AVAILABLE_INTERNAL_SPACE_THRESHOLD_IN_BYTES;
    }

    /**
     * start new session for generation pdf documents for list of patients, one per patient
     */
    public LiveData<ExportResult> bulkExport(List<ProcedureBulkExportModel> patientsBulkList) {
        // One output per patient, named by the patient with a bulk timestamp prefix.
        return exportPatientProcedures(patientsBulkList, ExportMode.EXPORT_MODE_BULK_PATIENTS_EXPORT);
    }

    void updatePatientProgress(int processedPatientsCount, int totalForAmount) {
        mProgressObject.updatePatientProgress(processedPatientsCount, totalForAmount);
        publishExportProgress();
    }

    void updateProcedureProgress(int processedProceduresCount, int totalProcedure) {
        mProgressObject.updateProcedureProgress(processedProceduresCount, totalProcedure);
        publishExportProgress();
    }

    private void publishExportProgress() {
        if (mProgressLiveData != null)
            mProgressLiveData.postValue(mProgressObject);
    }


    /**
     * Resolves a share Uri for the file and wraps its path in a File; returns null when
     * FileManager gives no Uri.
     */
    private File shareFile(File file) {
        Uri uri = FileManager.shareInternalFile(getContext(), file.getName(), file.getAbsolutePath());
        return uri != null ? new File(uri.getPath()) : null;
    }

    /**
     * Returns an empty list for null or empty input and drops any file whose share Uri could not
     * be made.
     */
    private List<File> shareFiles(List<File> fileList) {
        List<File> shareFileList = new ArrayList<>();
        if (!Utils.isEmpty(fileList))
            for (File file : fileList) {
                File shareFile = shareFile(file);
                if (shareFile != null)
                    shareFileList.add(shareFile);
            }
        return shareFileList;
    }

    /**
     * start new session for generation joined pdf document for full list of patients
     */
    public LiveData<ExportResult> bulkPrint(List<ProcedureBulkExportModel> patientsBulkList) {
        // Like bulkExport, but every patient's procedures are written into one combined print
        // file.
        return exportPatientProcedures(patientsBulkList, ExportMode.EXPORT_MODE_BULK_PATIENTS_PRINT);
    }

    /**
     * Outcome of one run: the mode, the files closed by PdfGenerator and the last registered
     * error.
     */
    public class ExportResult {
        Exception error;
        List<File> pdfFiles;

        public ExportMode getExportMode() {
            return exportMode;
        }

        ExportMode exportMode;

        public ExportResult(ExportMode mode) {
            exportMode = mode;
        }

        /**
         * Returns the exception message, which may itself be null, or an empty string when no
         * error was registered.
         */
        public String getLocalizedErrorMessage() {
            return error != null ? error.getMessage() : "";
        }

        /**
         * The list is created with the first file, so getPdfFiles returns null when no output was
         * closed.
         */
        public void addResultFile(File file) {
            if (pdfFiles == null)
                pdfFiles = new ArrayList<>();
            pdfFiles.add(file);
        }

        public List<File> getPdfFiles() {
            return pdfFiles;
        }

        /**
         * A later call overwrites an earlier error; success is simply the absence of a registered
         * error.
         */
        public void registerError(Exception error) {
            this.error = error;
        }

        public boolean isSuccess() {
            return !hasError();
        }

        public boolean hasError() {
            return error != null;
        }
    }


    /**
     * Prepares a run in a fixed order: remove the previous export root, check free space, compute
     * page sizes, compile templates and load calendars. Because deletion comes first, earlier
     * output in the root, print files included, is gone even when the space check then fails.
     */
    private void onStart() throws ExportException {
        if (!DEBUG_KEEP_RESOURCES)
            FileManager.deleteRecursive(StorageUtils.getPdfExportRootDir());

        if (!isEnoughSpaceForExport())
            throw new ExportException("Not enough space for export.\nYou must have at least (" + StorageUtils.formatSize(AVAILABLE_INTERNAL_SPACE_THRESHOLD_IN_BYTES) + ")");

        RectF pageMargins = new RectF(56, 56, 56, 56);
        PointF pageSize = new PointF(595.19995F, 841.8F);
        // RectF takes left, top, right and bottom, so the rect is (56, 56, 539.2, 785.8): width()
        // is 483.2 and height() is 729.8, written below as "483pt" and "729pt".
        RectF pageContentSpace = new RectF(pageMargins.left, pageMargins.top,
                pageSize.x - pageMargins.right, pageSize.y - pageMargins.bottom);
        RectF pageCropSpace = new RectF(0, 0, pageSize.x, pageSize.y);
        pageWidthString = String.format(Locale.getDefault(), "%dpt", (int) pageContentSpace.width());
        pageHeightString = String.format(Locale.getDefault(), "%dpt", (int) pageContentSpace.height());
        // The footer height is fixed at 28pt and is used only by appendix pages.
        footerHeightString = String.format(Locale.getDefault(), "%dpt", 28);
        // Templates are recompiled from raw resources on every run, replacing those of a previous
        // run.
        page1Template = compileMustacheTemplate(R.raw.procedure_pdf_content_page1);
        page2Template = compileMustacheTemplate(R.raw.procedure_pdf_content_page2);
        page2ConsultationTemplate = compileMustacheTemplate(R.raw.consultation_pdf_content_page2);
        patientHealthDataConsentTemplate = compileMustacheTemplate(R.raw.procedure_health_data_consent);
        appendixTemplate = compileMustacheTemplate(R.raw.procedure_pdf_appendix);
        // Loaded once per run, so the next-appointment decorator searches the same calendar list
        // for every patient.
        calendars = CalendarRepository.getInstance().getCalendars();
    }

    /**
     * Deletes the work directory with every saved image and leftover chunk, then clears per-run
     * state so the next run recreates the directory, context and signature.
     */
    private void onEnd() {
        if (!DEBUG_KEEP_RESOURCES)
            FileManager.deleteRecursive(getExportWorkDir());

        mContext = null;
        mProfileSignature = null;
        exportWorkDir = null;
        calendars = null;
    }

    /**
     * generate html documents for all procedures/consultations of patient
     */
    List<HtmlDocument> generatePatientHtmlDocument(ARJPatient patient, List<ARJBaseProcedureConsultation> procedures) throws Exception {
        // Builds the documents one by one in list order; an exception from any procedure stops the
        // loop and propagates.
        List<HtmlDocument> documents = new ArrayList<>();
        for (ARJBaseProcedureConsultation consultation : procedures) {
            HtmlDocument singleDocument = generateSingleProcedureDocument(patient, consultation);
            documents.add(singleDocument);
        }
        return documents;
    }

    /**
     * Collects page generators in a fixed order: header page, health data consent if present,
     * content page, then appendix photo pages. The builder skips null generators. Nothing is
     * rendered until generateHtmlDocument, which runs each generator's decorators and Mustache
     * template in that order.
     */
    private HtmlDocument generateSingleProcedureDocument(ARJPatient patient, ARJBaseProcedureConsultation procedure) throws Exception {
        // The signing profile comes from ProfileRepository, while the header's performed and
        // validated blocks fall back to Session.getCurrentProfile().
        ARJProfile signingDoctorProfile = ProfileRepository.getInstance().getCurrentProfile();

        HtmlDocumentGenerator.Builder builder = new HtmlDocumentGenerator.Builder();

        TemplateToHtmlGenerator headerDecorator = procedureHeaderGenerator(patient, procedure); //gen images and put path to template map
        builder.addTemplateGenerator(headerDecorator);

        //add health consent
        TemplateToHtmlGenerator healthDataConsentDecorator = healthDataConsent(procedure);
        builder.addTemplateGenerator(healthDataConsentDecorator);

        //add page2 with fields of procedure
        TemplateToHtmlGenerator decorator = contentGenerator(signingDoctorProfile, procedure);
        builder.addTemplateGenerator(decorator);

        List<TemplateToHtmlGenerator> decoratorList = appendixGeneratorList(procedure);
        if (decoratorList != null)
            for (TemplateToHtmlGenerator dec : decoratorList) {
                builder.addTemplateGenerator(dec);
            }

        //load all images from map to disk and create HTML template
        HtmlDocument document = builder.build().generateHtmlDocument();
        /**set footer*/
        document.setFooter(new HtmlFooter(procedure.getName()));
        return document;
    }

    /**
     * page2
     */
    private TemplateToHtmlGenerator contentGenerator(final ARJProfile profile, final ARJBaseProcedureConsultation procedure) throws Exception {
        // Returns null for a null procedure, so the builder leaves the content page out.
        TemplateToHtmlGenerator decorator = null;
        if (procedure != null) {
            TemplateMap page2TemplateMap = new TemplateMap();
            Map<String, Object> notesContainer = null;
            Template usedTemplate = null;
            // The page template depends on the subtype. For any other subtype usedTemplate stays
            // null, and the TemplateToHtmlGenerator constructor throws IllegalStateException.
            boolean isProcedure = procedure instanceof ARJProcedure;
            if (isProcedure)
                usedTemplate = getPage2Template();
            else if (procedure instanceof ARJConsultation) {
                usedTemplate = getPage2ConsultationTemplate();
            }
            decorator = new TemplateToHtmlGenerator(page2TemplateMap, usedTemplate);
            if (procedure.getNotes() != null) {
                List<Map<String, Object>> noteList = new ArrayList<>();
                // Each note line becomes one list entry, e.g. "a\nb" gives the entries "a" and
                // "b". The notes block stays null when the procedure has no notes.
                for (String ln : procedure.getNotes().split("\n")) {
                    noteList.add(Utils.map("text", ln));
                }
                notesContainer = new HashMap<>();
                notesContainer.put("title", getString(R.string.Notes));
                notesContainer.put("note", noteList);
            }

            // The cached map is shared across procedures, so the date written here is the current
            // procedure's modification date. This holds because each document is fully generated
            // before the next procedure calls this method.
            TemplateMap signatureMap = reusedSignatureMap(profile);
            if (signatureMap != null)
                signatureMap.put("date", FormatterUtils.formatDateLong(getContext(), procedure.getModifiedAt()));
            // The second call returns the same cached map, so this is the map that just received
            // the date.
            page2TemplateMap.put("signature", reusedSignatureMap(profile));
            page2TemplateMap.put("notes", notesContainer);
            page2TemplateMap.put("pageWidth", pageWidthString);

            // Subtype decorators add image, chart and product data; they run later, when the page
            // HTML is generated.
            if (isProcedure)
                decorateProcedure(((ARJProcedure) procedure), decorator);
            else if (procedure instanceof ARJConsultation) {
                decorateConsultation(((ARJConsultation) procedure), decorator);
            }

        }
        return decorator;
    }

    private TemplateToHtmlGenerator healthDataConsent(ARJBaseProcedureConsultation procedure) throws Exception {
        // Without a health consent the page is left out, and handleErrorCase reports code 12,
        // which throws only when silentFlag is false.
        ARJSignedConsent patientHealthData = procedure.getHealthConsent();
        if (patientHealthData != null) {
            String consentText = patientHealthData.getText();
            // The image name is procedureId plus " - hcs", e.g. "pab12 - hcs", so health consent
            // signatures of different procedures do not overwrite each other.
            String imageFileComonName = String.format(Locale.getDefault(), "%s - hcs",
                    procedureId(procedure));
            Bitmap signatureBitmap = patientHealthData.getSignatureImage(true);
            // Signatures are scaled to 180 by 100 before saving, the same size used for profile
            // and consent signatures elsewhere in this class.
            Bitmap resizedSignatureBitmap = ImageProcessor.getResizedBitmap(signatureBitmap, 180, 100);

            File resultFile = new File(getExportWorkDir(), imageFileComonName);
            boolean sucessSaved = FileManager.saveImage(resultFile.getAbsolutePath(), resizedSignatureBitmap);
            String signatureImagePath = null;
            if (!sucessSaved) {
                handleErrorCase(ERROR_CODE_11_SIGNED_CONSENT_SIGNATURE_ERROR);
            } else
                signatureImagePath = imageFileComonName;

            // Both bitmaps are recycled after saving, whether or not the save succeeded.
            ImageProcessor.recycleBitmap(resizedSignatureBitmap);
            ImageProcessor.recycleBitmap(signatureBitmap);

            // Only a saved image gets an HTML resource path. Otherwise imagePath stays null, and
            // the template renders the compiler's "NO" null value.
            if (signatureImagePath != null)
                signatureImagePath = StorageUtils.getHtmlResourcePath(new File(getExportWorkDir(), signatureImagePath));

            TemplateMap healthConsentTemplateMap = new TemplateMap();
            healthConsentTemplateMap.put("consentText", consentText);
            healthConsentTemplateMap.put("signature", getString(R.string.Signature));
            healthConsentTemplateMap.put("imagePath", signatureImagePath);
            return new TemplateToHtmlGenerator(healthConsentTemplateMap, patientHealthDataConsentTemplate);
        } else
            handleErrorCase(ERROR_CODE_12_NOT_SIGNED_HEALTH_DATA_CONSENT);
        return null;
    }

    private void logError(String message) {
        ARJLogger.logd(message);
    }

    /**
     * Builds an identifier for file names: "p" for procedures or "c" otherwise, followed by the
     * procedure id with every slash removed. For example, id "ab/12" on a procedure gives "pab12".
     * It is used in chunk, image and appendix file names.
     */
    private String procedureId(ARJBaseProcedureConsultation procedure) {
        return (procedure instanceof ARJProcedure
                ? "p"
                : "c") + procedure.getProcedureId().replace("/", "");
    }

    /**
     * page2
     */
    private TemplateToHtmlGenerator decorateProcedure(final ARJProcedure procedure, TemplateToHtmlGenerator decorator) {
        // Two decorators run at HTML generation. The first saves one image joining the three face
        // views; the second builds the list of used products.
        decorator.addDecorator(page2TemplateMap -> {
            // Image caching is turned off before the three photos are loaded. The photos are
            // joined left, front, right and recycled once the united bitmap exists.
            procedure.disableImageCash();
            Bitmap rightPhotoBitmap = procedure.getRightFacePhoto(true);
            Bitmap frontPhotoBitmap = procedure.getFrontFacePhoto(true);
            Bitmap leftPhotoBitmap = procedure.getLeftFacePhoto(true);
            Bitmap unitedBitmap = ImageProcessor.uniteImages(getContext(), leftPhotoBitmap, frontPhotoBitmap, rightPhotoBitmap);

            ImageProcessor.recycleBitmap(rightPhotoBitmap);
            ImageProcessor.recycleBitmap(frontPhotoBitmap);
            ImageProcessor.recycleBitmap(leftPhotoBitmap);
            String fileName = String.format("%s - all", procedureId(procedure));
            File resultFile = new File(getExportWorkDir(), fileName);
            boolean success = FileManager.saveImage(resultFile.getAbsolutePath(), unitedBitmap);
            // With silentFlag true, a failed save leaves procedureOverviewImagePath null, which
            // renders as "NO"; the early return happens only when silentFlag is false.
            if (!success) {
                if (!silentFlag) {
                    oldHandleErrorCode(ERROR_CODE_5_NO_IMAGE_FILE);
                    return;
                }
                fileName = null;
            }
            ImageProcessor.recycleBitmap(unitedBitmap);
            page2TemplateMap.put("procedureOverviewImagePath", fileName != null
                    ? StorageUtils.getHtmlResourcePath(new File(getExportWorkDir(), fileName))
                    : fileName);
        });

        decorator.addDecorator(page2TemplateMap -> {
            /**
             * Lasers used
             * a) iterate product in procedure
             * b) if laser - use title only
             * c) other - -name by laboratory-
             */
            List<Map<String, Object>> productsContainerList = new ArrayList<>();
            List<ARJProductInProcedure> productInProcedureList1 = procedure.getProductsInProcedure(false);
            for (ARJProductInProcedure productInProcedure : productInProcedureList1) {
                String productFullName;
                if (productInProcedure.getProduct() != null) {

                    // Laser products show only the name. Fat products use the from-area string
                    // with the product info, and all others use the by-laboratory string.
                    if (productInProcedure.getProduct().getType() == ARJProductType.ARJProductTypeLaser)
                        productFullName = productInProcedure.getProduct().getName();
                    else if (productInProcedure.getProduct().getType() == ARJProductType.ARJProductTypeFat)
                        productFullName = getString(R.string.product_from_from_area)
                                .replace("%product%", productInProcedure.getProduct().getName())
                                .replace("%from%", productInProcedure.getProduct().getInfo());
                    else
                        productFullName = getString(R.string.product_by_laboratory)
                                .replace("%product%", productInProcedure.getProduct().getName())
                                .replace("%laboratory%", productInProcedure.getProduct().getLaboratoryName());

                    // Splits the text at the product name length, so the name stays plain and the
                    // rest is italic; this presumes the text starts with the name. If the
                    // by-laboratory text were "Foo by Lab" for name "Foo", the result is "Foo <i>
                    // by Lab</i>". A laser name gives an empty italic part.
                    int nameLenth = productInProcedure.getProduct().getName().length();
                    productFullName = String.format(Locale.getDefault(), "%s <i>%s</i>",
                            productFullName.substring(0, nameLenth), productFullName.substring(nameLenth));

                } else {
                    // Entries without a product are logged and skipped, so they add no block to
                    // the product list.
                    logError("jab: " + productInProcedure + " not have any product!");
                    continue;
                }

                ARJProduct product = productInProcedure.getProduct();
                String qntInjections;
                // Treatment procedures count treated areas, and others count injections. A count
                // of 1 uses the singular string, and any other count is put into the plural
                // string, e.g. 3 replaces %areas% or %injections% with "3". The formatted quantity
                // replaces %quantity_unit% in either case.
                qntInjections = (procedure.getProcedureType().isTreatment()
                        ? (productInProcedure.getInjectionsCount() == 1
                        ? getString(R.string.one_traited_area)
                        : getString(R.string.areas_traited_areas)
                        .replace("%areas%", String.format(Locale.getDefault(), "%d", productInProcedure.getInjectionsCount())))
                        : (productInProcedure.getInjectionsCount() == 1
                        ? getString(R.string._1_injection_quantity_unit)
                        : getString(R.string.injections_injections_quantity_unit)
                        .replace("%injections%", String.format(Locale.getDefault(), "%d", productInProcedure.getInjectionsCount())))
                ).replace("%quantity_unit%", FormatterUtils.formatQuantityWithMeasurement(productInProcedure.getQuantityInjected(), productInProcedure.getProduct()));
                // Each line of a product block is a map with a "text" key; optional lines follow
                // only when their value is non-empty.
                List<Map<String, Object>> productInfoList = new ArrayList<>();
                productInfoList.add(Utils.map("text", productFullName));
                productInfoList.add(Utils.map("text", qntInjections));
                if (productInProcedure.getProduct().getBrand() != null) {
                    productInfoList.add(Utils.map("text", "Brand <i>%brand%</i>".replace("%brand%", productInProcedure.getProduct().getBrand())));
                }
                // The label for the additional value depends on the product type: radio frequency
                // duration, microneedling depth, or a fixed English label otherwise.
                if (!TextUtils.isEmpty(product.getAdditionalValue())) {
                    String addTitle;
                    switch (product.getType()) {
                        case ARJProductTypeRadioFrequency:
                            addTitle = getString(R.string.radio_frequency_duration);
                            break;
                        case ARJProductTypeMicroneedling:
                            addTitle = getString(R.string.depth_mm);
                            break;
                        default:
                            // TODO no localisation!
                            addTitle = "Additional value";
                            break;
                    }
                    productInfoList.add(Utils.map("text", "[title]: <i>[value]</i>"
                            .replace("[title]", addTitle)
                            .replace("[value]", product.getAdditionalValue())));
                }

                String waveLengthName;
                // The wave length caption also depends on the type; the line itself is added only
                // when the formatted wave length is non-empty.
                waveLengthName = product.getType() == ARJProductType.ARJProductTypeMicroneedling ?
                        getString(R.string.speed_of_needle) : product.getType() == ARJProductType.ARJProductTypeRadioFrequency ?
                        getString(R.string.radio_frequency_mode)
                        : "Wave Length";

                String waveLength = product.getFormattedWaveLengthValue(getContext());
                if (!TextUtils.isEmpty(waveLength))
                    productInfoList.add(Utils.map("text", "[waveLengthCaption]: <i>%wave_length%</i>"
                            .replace("[waveLengthCaption]", waveLengthName)
                            .replace("%wave_length%", waveLength)));
                if (!TextUtils.isEmpty(product.getSpecificParameters()))
                    productInfoList.add(Utils.map("text", "Specific Information: <i>%specific%</i>"
                            .replace("%specific%", productInProcedure.getProduct().getSpecificParameters())));

                if (!TextUtils.isEmpty(product.getTraceabilityLotNumber()))
                    productInfoList.add(Utils.map("text", "Lot number: <i>#%trace_lotnumber%</i>"
                            .replace("%trace_lotnumber%", productInProcedure.getProduct().getTraceabilityLotNumber())));
                if (!TextUtils.isEmpty(product.getTraceabilityExpDate()))
                    productInfoList.add(Utils.map("text", "Expiration: <i>%trace_expdate%</i>"
                            .replace("%trace_expdate%", productInProcedure.getProduct().getTraceabilityExpDate())));
                if (!TextUtils.isEmpty(product.getTraceabilityOther()))
                    productInfoList.add(Utils.map("text", "Additional info: <i>%trace_add%</i>"
                            .replace("%trace_add%", productInProcedure.getProduct().getTraceabilityOther())));

                Map<String, Object> productData = new HashMap<>();
                // Products whose color yields no rgb string are drawn in the mid-grey default.
                String colorPresentation = DASColorUtils.rgbStringValue(productInProcedure.getProduct().getColor());
                if (colorPresentation == null)
                    colorPresentation = "rgb(127, 127, 127)";
                productData.put("color", colorPresentation);
                productData.put("info", productInfoList);
                productsContainerList.add(productData);
            }
            Map<String, Object> usedProductsContainer = null;
            // The block title depends on the procedure type; with no listed products the products
            // key is set to null.
            if (procedure.getProcedureType().isLaser()) {
                if (productsContainerList.size() > 0) {
                    usedProductsContainer = new HashMap<>();
                    usedProductsContainer.put("title", getString(R.string.lasers_used));
                    usedProductsContainer.put("product", productsContainerList);
                }
            } else {
                if (productsContainerList.size() > 0) {
                    usedProductsContainer = new HashMap<>();
                    usedProductsContainer.put("title", getString(R.string.products_used));
                    usedProductsContainer.put("product", productsContainerList);
                }
            }
            page2TemplateMap.put("products", usedProductsContainer);
        });
        return decorator;
    }

    /**
     * share between procedure and templates
     */
    TemplateMap reusedSignatureMap(final ARJProfile profile) throws Exception {
        // Builds the map only on the first call of a run, and only for a profile with a full name
        // and a signature. Later calls return the cached map, or null when none has been built
        // yet.
        if (mProfileSignature == null && profile.fullName() != null && profile.isHasSigned()) {
            // One fixed file name, "s", in the work directory, since one signature is stored per
            // run.
            String imageFileComonName = "s";
            Bitmap signatureBitmap = profile.getSignature(true);
            File rfFile = new File(getExportWorkDir(), imageFileComonName);
            if (signatureBitmap != null) {
                Bitmap resizedSignatureBitmap = ImageProcessor.getResizedBitmap(signatureBitmap, 180, 100);
                boolean success = FileManager.saveImage(rfFile.getPath(), resizedSignatureBitmap);
                // A failed save drops the image path to null and reports code 5; with silentFlag
                // true the map is still built.
                if (!success) {
                    imageFileComonName = null;
                    handleErrorCase(ERROR_CODE_5_NO_IMAGE_FILE);
                }
                ImageProcessor.recycleBitmap(signatureBitmap);
                ImageProcessor.recycleBitmap(resizedSignatureBitmap);
            }
            imageFileComonName = imageFileComonName != null
                    ? StorageUtils.getHtmlResourcePath(rfFile)
                    : imageFileComonName;
            mProfileSignature = new TemplateMap();
            mProfileSignature.put("name", profile.fullName());
            mProfileSignature.put("imagePath", imageFileComonName);
        }
        return mProfileSignature;
    }

    /**
     * page2Consultation
     */
    TemplateToHtmlGenerator decorateConsultation(ARJConsultation consultation, TemplateToHtmlGenerator decorator) {
        // Renders the consultation chart at 1026 by 1368 pixels and saves it as procedureId plus "
        // - all". The "c" prefix keeps it apart from procedure overview images.
        decorator.addDecorator(page2TemplateMap -> {
            Bitmap consultationBitmap = consultation.getConsultationChartBitmap(getContext(),
                    1026, 1368);

            String imageFileComonName = String.format("%s - all", procedureId(consultation));
            File resultFile = new File(getExportWorkDir(), imageFileComonName);
            boolean success = FileManager.saveImage(resultFile.getAbsolutePath(), consultationBitmap);

            String savedImageFilePathWithoutSchema = null;

            // With silentFlag true, a failed save leaves chartImage null, which renders as "NO".
            if (!success) {
                if (!silentFlag) {
                    oldHandleErrorCode(ERROR_CODE_5_NO_IMAGE_FILE);
                    return;
                }
            } else
                savedImageFilePathWithoutSchema = new File(getExportWorkDir(), imageFileComonName).getAbsolutePath();

            ImageProcessor.recycleBitmap(consultationBitmap);
            savedImageFilePathWithoutSchema = savedImageFilePathWithoutSchema != null
                    ? StorageUtils.getHtmlResourcePath(resultFile)
                    : savedImageFilePathWithoutSchema;
            page2TemplateMap.put("pageWidth", pageWidthString);
            page2TemplateMap.put("chartTitle", getString(R.string.skin_chart));
            page2TemplateMap.put("chartImage", savedImageFilePathWithoutSchema);
        });
        return decorator;
    }

    private Template compileMustacheTemplate(int resId) {
        String templateContent = ResourceUtils.readRawFile(getContext(), resId);
        return compileMustacheTemplate(templateContent);
    }

    private Template compileMustacheTemplate(String templateContent) {
        // nullValue("NO") makes every null variable render as "NO" instead of raising an error.
        // Missing images and optional values reach the templates this way.
        Mustache.Compiler compiler = Mustache.compiler().nullValue("NO");
        return compiler.compile(templateContent);
    }

    /**
     * The lazy getters compile a template only if its field is null; onStart has already set these
     * fields for the run.
     */
    private Template getPage1Template() {
        if (page1Template == null)
            page1Template = compileMustacheTemplate(R.raw.procedure_pdf_content_page1);
        return page1Template;
    }

    private Template getPage2ConsultationTemplate() {
        if (page2ConsultationTemplate == null)
            page2ConsultationTemplate = compileMustacheTemplate(R.raw.consultation_pdf_content_page2);
        return page2ConsultationTemplate;
    }

    private Template getPage2Template() {
        if (page2Template == null)
            page2Template = compileMustacheTemplate(R.raw.procedure_pdf_content_page2);
        return page2Template;
    }

    private Template getAppendixTemplate() {
        if (appendixTemplate == null)
            appendixTemplate = compileMustacheTemplate(R.raw.procedure_pdf_appendix);
        return appendixTemplate;
    }

    /**
     * appendix page with a copy of the procedure photo
     */
    private TemplateToHtmlGenerator appendix(ARJProcedure procedure, String title, String fPathString) {
        // Copies the photo into the work directory as procedureId plus its own file name, e.g.
        // "pab12 - right.jpg". It then builds an appendix page sized with the page and footer
        // strings.
        TemplateToHtmlGenerator generator;
        String fileName = String.format("%s - %s", procedureId(procedure),
                new File(fPathString).getName());
        boolean saved = FileManager.copyFile(new File(fPathString), new File(getExportWorkDir(), fileName));
        if (!saved) {
            fileName = null;
            if (!silentFlag) {
                oldHandleErrorCode(ERROR_CODE_6_NO_PROCEDURE_RIGHT_IMAGE);
                return null;
            }
        }
        fileName = (fileName != null ? StorageUtils.getHtmlResourcePath(new File(getExportWorkDir(), fileName)) : null);
        TemplateMap appendixMap = new TemplateMap();
        appendixMap.put("pageWidth", pageWidthString);
        appendixMap.put("pageHeight", pageHeightString);
        appendixMap.put("footerHeight", footerHeightString);
        appendixMap.put("title", title);
        // A failed copy uses the literal "NO" as image path, matching the compiler's null value.
        appendixMap.put("imagePath", fileName == null ? "NO" : fileName);

        generator = new TemplateToHtmlGenerator(appendixMap, getAppendixTemplate());
        return generator;
    }

    /**
     * 3 appendix page with photos
     */
    List<TemplateToHtmlGenerator> appendixGeneratorList(ARJBaseProcedureConsultation procedure) {
        // Returns null for consultations, so they get no appendix pages; procedures get up to
        // three pages: right, front and left.
        List<TemplateToHtmlGenerator> increaseList = null;
        /** only for procedures*/
        if (procedure instanceof ARJProcedure) {
            ARJProcedure p = (ARJProcedure) procedure;
            increaseList = new ArrayList<>();
            String rightString = getString(R.string.appendix_1_right);
            String frontString = getString(R.string.appendix_2_front);
            String leftString = getString(R.string.appendix_3_left);
            // Without a mask, the appendix titles that name no side are used.
            if (p.getMaskType() == ARJMaskType.ARJMaskTypeNone) {
                rightString = getString(R.string.appendix_1);
                frontString = getString(R.string.appendix_2);
                leftString = getString(R.string.appendix_3);
            }
            String rightAppendixPathString = p.getRightFacePhotoPath(true);
            // Prefers the photo path returned for true and falls back to the path for false when
            // that file is missing. The same rule applies to each of the three views.
            if (!FileManager.isFileExistsAtPath(rightAppendixPathString))//fallback when the file is missing
                rightAppendixPathString = p.getRightFacePhotoPath(false);
            TemplateToHtmlGenerator right = appendix(p, rightString, rightAppendixPathString);
            if (right != null)
                increaseList.add(right);

            String frontAppendixPathString = p.getFrontFacePhotoPath(true);
            if (!FileManager.isFileExistsAtPath(frontAppendixPathString))//fallback when the file is missing
                frontAppendixPathString = p.getFrontFacePhotoPath(false);
            TemplateToHtmlGenerator front = appendix(p, frontString, frontAppendixPathString);
            if (front != null)
                increaseList.add(front);

            String leftAppendixPathString = p.getLeftFacePhotoPath(true);
            if (!FileManager.isFileExistsAtPath(leftAppendixPathString))//fallback when the file is missing
                leftAppendixPathString = p.getLeftFacePhotoPath(false);
            TemplateToHtmlGenerator leftGenerator = appendix(p, leftString, leftAppendixPathString);
            if (leftGenerator != null)
                increaseList.add(leftGenerator);
        }
        return increaseList;
    }

    List<Map<String, Object>> mapProfileInfo(String title, final ARJProfile profile) {
        // Returns up to three info blocks: the title, the contact lines and the address lines,
        // each block added only when it has lines.
        List<Map<String, Object>> topInfoList = new ArrayList<>();
        topInfoList.add(Utils.map("text", title));

        List<Map<String, Object>> telAddressList = new ArrayList<>();
        if (profile.fullName() != null)
            telAddressList.add(Utils.map("text", profile.fullName()));
        if (profile.getComplementaryTitles() != null)
            telAddressList.add(Utils.map("text", profile.getComplementaryTitles()));
        if (profile.getPhone1() != null)
            telAddressList.add(Utils.map("text", profile.getPhone1()));
        if (profile.getPhone2() != null)
            telAddressList.add(Utils.map("text", profile.getPhone2()));
        if (profile.getPhone3() != null)
            telAddressList.add(Utils.map("text", profile.getPhone3()));
        if (profile.getPhone4() != null)
            telAddressList.add(Utils.map("text", profile.getPhone4()));
        if (profile.getEmail() != null)
            telAddressList.add(Utils.map("text", profile.getEmail()));
        if (profile.getWebsite() != null)
            telAddressList.add(Utils.map("text", profile.getWebsite()));

        List<Map<String, Object>> addressLocationsList = new ArrayList<>();
        if (profile.getAddress1() != null)
            addressLocationsList.add(Utils.map("text", profile.getAddress1()));
        if (profile.getAddress2() != null)
            addressLocationsList.add(Utils.map("text", profile.getAddress2()));
        if (profile.getAddress3() != null)
            addressLocationsList.add(Utils.map("text", profile.getAddress3()));
        if (profile.getAddress4() != null)
            addressLocationsList.add(Utils.map("text", profile.getAddress4()));
        if (profile.fullCity() != null)
            addressLocationsList.add(Utils.map("text", profile.fullCity()));
        if (profile.fullCountry() != null)
            addressLocationsList.add(Utils.map("text", profile.fullCountry()));

        List<Map<String, Object>> addressLocationsExternalHull = new ArrayList<>();
        // When the profile has no contact line and no address line, the result is empty and the
        // caller leaves out the whole block, title included.
        boolean needAddText = !((telAddressList.size() <= 0) && (addressLocationsList.size() <= 0));
        if (needAddText) {
            if (topInfoList.size() > 0) {
                addressLocationsExternalHull.add(Utils.map("info", topInfoList));
            }
            if (telAddressList.size() > 0) {
                addressLocationsExternalHull.add(Utils.map("info", telAddressList));
            }
            if (addressLocationsList.size() > 0) {
                addressLocationsExternalHull.add(Utils.map("info", addressLocationsList));
            }

        }
        return addressLocationsExternalHull;
    }

    /**
     * page1: header with timestamps, professionals, patient, appointment, questionnaires and consents
     */
    TemplateToHtmlGenerator procedureHeaderGenerator(final ARJPatient patient, final ARJBaseProcedureConsultation procedure) {
        // Fixed values are put now. The decorators below add the other sections when the page HTML
        // is generated, in the order they are added.
        TemplateMap headerTemplateMap = new TemplateMap();
        TemplateToHtmlGenerator decorator = new TemplateToHtmlGenerator(headerTemplateMap, getPage1Template());
        headerTemplateMap.put("title", getString(R.string.rejuvenation_report));
        headerTemplateMap.put("pageWidth", pageWidthString);
        headerTemplateMap.put("procedureName", procedure.getName());

        decorator.addDecorator(pageHeaderTemplateMap -> {
            List<Map<String, Object>> timestamps = new ArrayList<>();

            // Treatment procedures use the treatment wording; all others, consultations included,
            // use the procedure wording. Each timestamp fills %date% in a localized string.
            if (procedure instanceof ARJProcedure && ((ARJProcedure) procedure).getProcedureType().isTreatment()) {
                timestamps.add(Utils.map("text", getString(R.string.treatment_created_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getPerformedAt()))));

                timestamps.add(Utils.map("text", getString(R.string.treatment_performed_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getPerformedAt()))));

                timestamps.add(Utils.map("text", getString(R.string.treatment_last_modified_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getModifiedAt()))));
            } else {
                timestamps.add(Utils.map("text", getString(R.string.procedure_created_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getPerformedAt()))));

                timestamps.add(Utils.map("text", getString(R.string.procedure_performed_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getPerformedAt()))));

                timestamps.add(Utils.map("text", getString(R.string.procedure_last_modified_on_xate)
                        .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                                procedure.getModifiedAt()))));
            }

            // The generation time is read when the decorator runs, that is, during HTML
            // generation.
            timestamps.add(Utils.map("text", getString(R.string.this_document_has_been_generated_on_xate)
                    .replace("%date%", FormatterUtils.formatDateAtTime(getContext(),
                            Calendar.getInstance().getTime()))));

            Map<String, Object> touplepart = new HashMap<>();
            touplepart.put("title", getString(R.string.Timestamps));
            touplepart.put("timestamp", timestamps);
            pageHeaderTemplateMap.put("timestamps", touplepart);
        });

        decorator.addDecorator(pageHeaderTemplateMap -> {
            // Missing performed or validated profiles fall back to the session's current profile.
            final ARJProfile defaultProfile = Session.getCurrentProfile();
            ARJProfile performedByProfile = procedure.getPerformedByProfileCompat();
            performedByProfile = performedByProfile != null ? performedByProfile : defaultProfile;

            ARJProfile validatedByProfile = procedure.getValidatedByProfileCompat();
            validatedByProfile = validatedByProfile != null ? validatedByProfile : defaultProfile;

            List<Map<String, Object>> touplepart = new ArrayList<>();
            List<Map<String, Object>> appedByList = mapProfileInfo("Performed By", performedByProfile);
            if (appedByList.size() > 0) {
                touplepart.add(Utils.map("block", appedByList));
            }

            List<Map<String, Object>> validatedByList = mapProfileInfo("Validated By", validatedByProfile);
            if (validatedByList.size() > 0) {
                touplepart.add(Utils.map("block", validatedByList));
            }

            pageHeaderTemplateMap.put("proInfos", touplepart);
        });

        decorator.addDecorator(pageHeaderTemplateMap -> {
            // The photo file is "f" plus the patient id, so a patient with several procedures
            // rewrites the same file for each one.
            String imageFileComonName = "f" + patient.getPatientId();
            File resultFile = new File(getPatientWorkDir(patient), imageFileComonName);

            Bitmap photo = patient.getPhoto().getBitmap(getContext(), true);
            Bitmap resizedSignatureBitmap = ImageProcessor.getResizedBitmap(photo,
                    AppConfig.DEFAULT_PATIENT_PROFILE_PHOTO_WIDTH, AppConfig.DEFAULT_PATIENT_PROFILE_HOTO_HEIGHT);
            boolean success = FileManager.saveImage(resultFile.getPath(), resizedSignatureBitmap);
            ImageProcessor.recycleBitmap(resizedSignatureBitmap);
            // After a failed save, the bare file name rather than a resource path goes into
            // imagePath.
            imageFileComonName = success
                    ? StorageUtils.getHtmlResourcePath(resultFile)
                    : imageFileComonName;
            List<Map<String, Object>> patientDataList = new ArrayList<>();
            patientDataList.add(Utils.map("text", patient.getFullName()));
            if (patient.getPatientIdentifier() != null)
                patientDataList.add(Utils.map("text", patient.getPatientIdentifier()));
            if (patient.getDob() != null)
                patientDataList.add(Utils.map("text", FormatterUtils.formatDateLong(getContext(), patient.getDob())));
            if (patient.getPhone() != null)
                patientDataList.add(Utils.map("text", patient.getPhone()));
            if (patient.getEmail() != null)
                patientDataList.add(Utils.map("text", patient.getEmail()));
            // An empty line separates the contact details from the address lines in the rendered
            // list.
            patientDataList.add(Utils.map("text", ""));
            if (patient.getAddress1() != null)
                patientDataList.add(Utils.map("text", patient.getAddress1()));
            if (patient.getAddress2() != null)
                patientDataList.add(Utils.map("text", patient.getAddress2()));
            if (patient.fullCity() != null)
                patientDataList.add(Utils.map("text", patient.fullCity()));
            if (patient.fullCountry() != null)
                patientDataList.add(Utils.map("text", patient.fullCountry()));

            Map<String, Object> touplepart = new HashMap<>();
            touplepart.put("title", getString(R.string.Patient));
            touplepart.put("imagePath", imageFileComonName);
            touplepart.put("patientInfo", patientDataList);
            pageHeaderTemplateMap.put("patientInfos", touplepart);
        });

        decorator.addDecorator(pageHeaderTemplateMap -> {
            Date appointmentDate = null;
            Map<String, Object> touplepart = null;
            try {
                // Searches with the calendars loaded in onStart. Any exception is swallowed and
                // leaves nextAppointment null, as does finding no appointment.
                appointmentDate = CalendarRepository.getInstance().searchFirstAppointmentFor(patient, calendars, true);

                if (appointmentDate != null) {
                    touplepart = new HashMap<>();
                    touplepart.put("title", getString(R.string.next_appointment));
                    touplepart.put("date", FormatterUtils.formatDateLong(getContext(), appointmentDate));
                }
            } catch (Exception e) {
                // appointment block is optional, ignore failures
            }
            pageHeaderTemplateMap.put("nextAppointment", touplepart);
        });

        decorator.addDecorator(pageHeaderTemplateMap -> {
            Map<String, Object> patientQuestionnairePart = null;
            // Each question becomes a text and answer pair; without a questionnaire the key is set
            // to null.
            if (procedure.getQuestionnaire() != null) {
                List<Map<String, String>> pairs = new ArrayList<>();
                for (ARJQuestion q : procedure.getQuestionnaire().getQuestions()) {
                    Map<String, String> pair = new HashMap<>();
                    pair.put("text", q.content);
                    pair.put("answer", q.answerAsHumanReadableString(getContext()));
                    pairs.add(pair);
                }
                patientQuestionnairePart = new HashMap<>();
                patientQuestionnairePart.put("title", getString(R.string.medical_questionnaire));
                patientQuestionnairePart.put("question", pairs);
            }
            pageHeaderTemplateMap.put("questionnaire", patientQuestionnairePart);
        });

        decorator.addDecorator(pageHeaderTemplateMap -> {
            List<ARJSignedConsent> patientConsents = procedure.getSignedConsentsCompat();

            // The patientConsent key is put only when the procedure has consents; otherwise it is
            // absent from the map.
            if (!Utils.isEmpty(patientConsents)) {
                List<Map<String, Object>> patientConsentContainer = new ArrayList<>();
                for (ARJSignedConsent pc : patientConsents) {
                    List<Map<String, Object>> pcContentList = new ArrayList<>();
                    String consentText = pc.getText();
                    pcContentList.add(Utils.map("text", consentText));
                    String pID = pc.getId();
                    // Consents without an id get a generated one, so their signature file, named
                    // "<id> - cs", still has a distinct name.
                    if (TextUtils.isEmpty(pID)) {
                        pID = ARJHelper.generateEntityId();
                    }
                    String signatureImagePath;
                    String imageFileComonName = String.format(Locale.getDefault(),
                            "%s - cs", pID);
                    Bitmap signatureBitmap = pc.getSignatureImage(true);
                    Bitmap resizedSignatureBitmap = ImageProcessor.getResizedBitmap(signatureBitmap, 180, 100);

                    ImageProcessor.recycleBitmap(signatureBitmap);
                    File consentFileToSave = new File(getExportWorkDir(), imageFileComonName);
                    boolean saved = FileManager.saveImage(consentFileToSave.getPath(), resizedSignatureBitmap);
                    ImageProcessor.recycleBitmap(resizedSignatureBitmap);
                    if (!saved) {
                        if (!silentFlag) {
                            oldHandleErrorCode(ERROR_CODE_11_SIGNED_CONSENT_SIGNATURE_ERROR);
                            return;
                        }
                        // With silentFlag true, a failed save carries on with the name "NONE".
                        // That name is then turned into a work-directory resource path just like a
                        // saved file.
                        imageFileComonName = "NONE";
                    }
                    signatureImagePath = imageFileComonName;
                    if (signatureImagePath != null)
                        signatureImagePath = StorageUtils.getHtmlResourcePath(new File(getExportWorkDir(), imageFileComonName));

                    Map<String, Object> consentBlock = new HashMap<>();
                    consentBlock.put("title", getString(R.string.patient_consent));
                    consentBlock.put("consent", consentText);
                    consentBlock.put("date", FormatterUtils.formatDateLong(getContext(), pc.getSignedDate()));
                    consentBlock.put("name", patient.getFullName());
                    consentBlock.put("imagePath", signatureImagePath);
                    patientConsentContainer.add(consentBlock);
                }
                pageHeaderTemplateMap.put("patientConsent", patientConsentContainer);
            }
        });
        // The consultation questionnaire decorator is added only for consultations.
        if (procedure instanceof ARJConsultation) {
            ARJConsultation consultationProcedure = (ARJConsultation) procedure;
            decorator.addDecorator(pageHeaderTemplateMap -> {
                Map<String, Object> patientQuestionnairePart = null;
                // The section is built only when the questionnaire has a signing date, JSON
                // content and a signature image; otherwise the key is null.
                if (consultationProcedure.getConsultationQuestionnaireSignedAt() != null
                        && consultationProcedure.getConsultationQuestionnaire() != null
                        && consultationProcedure.hasSignatureImage()) {
                    ARJConsultationQuestionnaire consultationQuestionnaire =
                            ARJConsultationQuestionnaire.createFromJson("", consultationProcedure.getConsultationQuestionnaire());
                    if (consultationQuestionnaire != null) {
                        List<Map<String, String>> pairs = new ArrayList<>();
                        if (consultationQuestionnaire.getQuestions() != null)
                            for (ARJConsultationQuestion q : consultationQuestionnaire.getQuestions()) {
                                String titleString = q.getTitle();
                                // Missing titles and empty answers are shown as "-".
                                titleString = titleString != null ? titleString : "-";
                                String answerString = q.answerAsHTMLText(getContext());
                                answerString = !TextUtils.isEmpty(answerString) ? answerString : "-";
                                Map<String, String> pair = new HashMap<>();
                                pair.put("text", titleString);
                                pair.put("answer", answerString);
                                pairs.add(pair);
                            }

                        String patientAgreement = getString(R.string.i_certify_that_the_above_information_is_true_and_i_understand_that_unauthorized_incomplete_informati);
                        final String signatureName = procedureId(consultationProcedure) + " - cqs";

                        boolean saved = false;
                        String signatureImagePath = null;
                        // The signature is loaded from its stored location, resized to 180 by 100
                        // and saved as procedureId plus " - cqs". If loading returns null, saved
                        // stays false.
                        Bitmap signatureBitmap = FileManager.loadImage(consultationProcedure.getConsultationQuestionnaireSignaturePlace());
                        if (signatureBitmap != null) {
                            Bitmap resizedSignatureBitmap = ImageProcessor.getResizedBitmap(signatureBitmap, 180, 100);
                            ImageProcessor.recycleBitmap(signatureBitmap);
                            File rfFile = new File(getExportWorkDir(), signatureName);
                            saved = FileManager.saveImage(rfFile.getAbsolutePath(), resizedSignatureBitmap);
                            ImageProcessor.recycleBitmap(resizedSignatureBitmap);
                        }

                        if (!saved) {
                            if (!silentFlag) {
                                oldHandleErrorCode(ERROR_CODE_11_SIGNED_CONSENT_SIGNATURE_ERROR);
                                return;
                            }
                        } else
                            signatureImagePath = signatureName;

                        if (signatureImagePath != null)
                            signatureImagePath = StorageUtils.getHtmlResourcePath(new File(getExportWorkDir(), signatureName));

                        patientQuestionnairePart = new HashMap<>();
                        patientQuestionnairePart.put("title", getString(R.string.consultation_questionnaire));
                        patientQuestionnairePart.put("question", pairs);
                        patientQuestionnairePart.put("patientAgreement", patientAgreement);
                        patientQuestionnairePart.put("placeLabel", getString(R.string.Place) + ":");
                        patientQuestionnairePart.put("place", "-"); // TODO add later real place!
                        patientQuestionnairePart.put("dateLabel", getString(R.string.Date) + ":");
                        patientQuestionnairePart.put("date",
                                FormatterUtils.formatDateLong(getContext(),
                                        consultationProcedure.getConsultationQuestionnaireSignedAt()));


                        // An unsaved signature becomes the literal "NO".
                        patientQuestionnairePart.put("imagePath", signatureImagePath == null ? "NO" : signatureImagePath);
                    }

                }
                pageHeaderTemplateMap.put("consultationQuestionnaire", patientQuestionnairePart);
            });

        }
        return decorator;
    }

    String getString(int resId) {
        return getContext().getString(resId);
    }

    Context getContext() {
        // Falls back to the application instance and keeps it until onEnd clears the field.
        return mContext != null ? mContext : (mContext = MainApplication.getInstance());
    }

    /**
     * Throws only when silentFlag is false; with the initial value of true every call returns
     * quietly.
     */
    private void handleErrorCase(int errorCode) throws Exception {
        if (!silentFlag) {
            throw new Exception("errorCode:" + errorCode);
        }
    }

    private void oldHandleErrorCode(int errorCode) {
    }

    /**
     * Patient images share the per-run export work directory; the patient argument does not change
     * the result.
     */
    private File getPatientWorkDir(ARJPatient patient) {
        return getExportWorkDir();
    }

    public File getSharedFolder() {
        return FileManager.getShareFolder(getContext());
    }

    /**
     * Creates root/export_<millis> on first use in a run and reuses it until onEnd resets the
     * field. The mkdirs result is not checked here.
     */
    public File getExportWorkDir() {
        if (exportWorkDir == null) {
            File rootDir = StorageUtils.getPdfExportRootDir();
            exportWorkDir = new File(rootDir, "export_" + System.currentTimeMillis());
            exportWorkDir.mkdirs();
        }
        return exportWorkDir;
    }

    /**
     * synchronizes chunk rendering with the footer worker and the export thread
     */
    static class RenderedFileLocker {
        /**
         * mRenderScheduledFiles keeps registration order for the footer worker; mLockersMap maps
         * each chunk file to a latch that starts at 1.
         */
        List<File> mRenderScheduledFiles = Collections.synchronizedList(new ArrayList<>());
        Map<File, CountDownLatch> mLockersMap = new HashMap<>();
        Object mFooterGeneratorLocker = new Object();
        // Set by the release, so a release that comes before the wait is not lost.
        boolean mReleased;

        /**
         * Called from the export thread before the footer task is submitted; registering the same
         * file twice throws IllegalStateException.
         */
        void addFileFileToRendering(File file) {
            System.out.println("add file to renderer: " + file);
            if (mLockersMap.containsKey(file)) {
                throw new IllegalStateException("this file already locked!");
            }
            mLockersMap.put(file, new CountDownLatch(1));
            mRenderScheduledFiles.add(file);
        }

        /**
         * Called from the converter callback. Counting down releases any waiter on that file, and
         * files that were never registered are ignored.
         */
        void notifyFileRendered(File file) {
            System.out.println("unlock file: " + file);
            CountDownLatch latch = mLockersMap.get(file);
            if (latch != null) {
                latch.countDown();
            }
        }

        /**
         * Returns at once for an unknown file or a latch already counted down; otherwise blocks
         * until the callback fires.
         */
        void waitRenderingFile(File file) throws InterruptedException {
            System.out.println("wait file: " + file);
            CountDownLatch latch = mLockersMap.get(file);
            if (latch != null) {
                synchronized (latch) {
                    latch.await();
                }
            }
        }

        /**
         * Loops on mReleased under the lock, so it returns even if the release came before this
         * call, and it keeps waiting after spurious wakeups.
         */
        void waitGenerationPdfFile() throws InterruptedException {
            System.out.println("waitGenerationPdfFile");
            synchronized (mFooterGeneratorLocker) {
                while (!mReleased) mFooterGeneratorLocker.wait();
            }
        }

        void releasePdfGenerationLocker() {
            System.out.println("releasePdfGenerationLocker");
            synchronized (mFooterGeneratorLocker) {
                mReleased = true;
                mFooterGeneratorLocker.notifyAll();
            }
        }

        /**
         * Returns the live synchronized list, which the footer worker iterates after all files
         * have been added.
         */
        List<File> getFilesToRender() {
            return mRenderScheduledFiles;
        }

        public void reset() {
        }
    }

    /**
     * Callback that fills part of a page's TemplateMap at generation time; its exceptions
     * propagate up to the export run.
     */
    public interface TemplateDecorator {
        void decorate(TemplateMap templateMap) throws Exception;
    }

    /**
     * Plain string-keyed map passed to Mustache as the page context; map builds one with a single
     * entry.
     */
    public static class TemplateMap extends HashMap<String, Object> {
        public static TemplateMap map(String key, Object object) {
            TemplateMap instance = new TemplateMap();
            instance.put(key, object);
            return instance;
        }
    }

    /**
     * One HTML page: a template, its base map, and decorators applied to that map in insertion
     * order right before rendering.
     */
    public class TemplateToHtmlGenerator {
        List<TemplateDecorator> decorators;
        Template template;
        TemplateMap templateMap;

        public void addDecorator(TemplateDecorator decorator) {
            if (decorators == null) {
                decorators = new ArrayList<>();
            }
            decorators.add(decorator);
        }

        /**
         * A null template fails here, when the page is set up, rather than during rendering.
         */
        public TemplateToHtmlGenerator(TemplateMap data, Template template) {
            if (template == null) {
                throw new IllegalStateException("!!!! template can't be null!!!");
            }
            this.template = template;
            this.templateMap = data;
        }

        /**
         * Decorators change the stored map in place, so a second call would run them again on the
         * same map.
         */
        protected TemplateMap templateInfo() throws Exception {
            if (templateMap != null) {
                decorateMap();
            }
            return templateMap;
        }

        private void decorateMap() throws Exception {
            if (decorators != null) {
                for (TemplateDecorator d : decorators) {
                    d.decorate(templateMap);
                }
            }
        }

        /**
         * Drops the template, map and decorators after rendering; after this the generator holds
         * no template to render.
         */
        void release() {
            template = null;
            templateMap = null;
            decorators = null;
        }

        /**
         * Runs the decorators, then executes the template; any null variable renders as "NO"
         * because of the compiler settings.
         */
        public String generateHtml() throws Exception {
            TemplateMap templateInfo = templateInfo();
            return template.execute(templateInfo);
        }
    }

    public static class HtmlDocumentGenerator {

        List<TemplateToHtmlGenerator> generators = new ArrayList<>();

        /**
         * Renders each generator into one HTML page of the document, in order, and releases each
         * one after use. The generator list is set to null at the end, so one instance renders
         * only once.
         */
        public HtmlDocument generateHtmlDocument() throws Exception {
            HtmlDocument htmlDocument = new HtmlDocument();

                int pagesCount = generators.size();
                int pageCounter = 0;
                for (TemplateToHtmlGenerator generator : generators) {
                    ++pageCounter;
                    System.out.println("try convert " + pageCounter + " of " + pagesCount);
                    if (generator != null) {
                        String htmlContent = generator.generateHtml();
                        htmlDocument.addHtml(htmlContent);
                        generator.release();
                    }
                }

            generators = null;
            return htmlDocument;
        }

        public static class Builder {
            List<TemplateToHtmlGenerator> generators = new ArrayList<>();

            /**
             * Null generators, such as the one returned for a missing health consent, are ignored.
             */
            public Builder addTemplateGenerator(TemplateToHtmlGenerator generator) {
                if (generator != null) {
                    generators.add(generator);
                }
                return this;
            }

            /**
             * The built generator takes the builder's own list rather than a copy.
             */
            public HtmlDocumentGenerator build() {
                HtmlDocumentGenerator generator = new HtmlDocumentGenerator();
                generator.generators = generators;
                return generator;
            }
        }
    }
}
