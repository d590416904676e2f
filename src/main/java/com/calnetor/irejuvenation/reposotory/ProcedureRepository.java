/*
 * Keeps procedures on local storage, in the database and in the cloud sync queue in step with each
 * other, and serves read queries back to the UI as LiveData. A save writes the procedure's own
 * data on the calling thread, then on the executor writes or removes signature images, optionally
 * stores face photos, fills in defaults for a new procedure, and finally writes the database row.
 * Every image written successfully is queued on SyncScheduleRepository, and a local deletion that
 * succeeds queues a matching cloud deletion. Cloud updates arrive through updateFromCloud and
 * deleteFromCloud, which keep local ids and never queue a second cloud delete. The advanced search
 * turns matching procedures into SearchResult rows.
 */
package com.calnetor.irejuvenation.reposotory;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.ui.fragments.search.SearchResult;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProcedureRepository extends BaseRepository {

    /**
     * Builds a new repository on every call instead of caching a single one.
     */
    public static ProcedureRepository getInstance() {
        return new ProcedureRepository();
    }

    public void save(ARJProcedure procedure) {
        save(procedure, false);
    }

    /**
     * Writes the consent signature image to a path derived from the parent and the consent. The
     * path is recorded on the consent even when the write fails, but sync is queued only when the
     * write succeeds. The path is computed before the null check, so it must tolerate a null
     * consent.
     */
    private void handleSaveSignedConsent(ARJBaseProcedureConsultation parent, ARJSignedConsent signedConsent) {
        String cPath = StorageUtils.getConsentSignaturePath(parent, signedConsent);
        if (signedConsent != null) {

            boolean bIsSuccess = FileManager.saveImage(cPath, signedConsent.getSignatureImage());
            signedConsent.setSignaturePath(cPath);
            if (bIsSuccess) {
                SyncScheduleRepository.getInstance().scheduleSyncImage(cPath);
            }
        }
    }

    /**
     * A cloud deletion is queued only when the local file was actually deleted, so a path with no
     * local file queues nothing.
     */
    private void deleteRemoteImage(String cPath) {
        if(FileManager.deleteFile(cPath)){
            SyncScheduleRepository.getInstance().scheduleDeleteImage(cPath);
        }
    }

    /**
     * The caller's thread runs only the id and path setup and procedure.save(). Everything after
     * that runs on the executor, so the database row and the new-consultation broadcast appear
     * after this method returns.
     */
    public void save(ARJProcedure procedure, boolean updatePhotos) {

        if (procedure == null) return;

        // Read once, before save(), and reused inside the background task, so both isNew branches
        // act on the state at the time of the call.
        boolean isNew = procedure.isNew();

        if (isNew) {
            // The id is assigned before the data path is derived from the procedure, and both are
            // set before save() persists it.
            procedure.setProcedureId(ARJHelper.generateProcedureEntityId(procedure.getPatientId()));
            procedure.setFilePath(StorageUtils.getDataPathForProcedure(procedure));
            ARJPatient patient = procedure.getPatient();
            if (patient != null) {
                // Bumps the patient's per-type counter and persists the patient only for a new
                // procedure, so re-saving an existing one leaves the counter alone.
                patient.increaseProceduresEverCreatedByType(procedure.getProcedureType());
                PatientRepository.getInstance().updatePatient(patient);
            }
        }

        procedure.save();

        executor.execute(() -> {

            List<ARJSignedConsent> consents = procedure.getConsents();
            boolean hasConsents = !Utils.isEmpty(consents);
            // When the procedure has signed consents, each signature is written. When it has none,
            // every path listed by getConsentsSignatures is removed locally and queued for cloud
            // deletion.
            if (hasConsents) {
                for (ARJSignedConsent consent : consents) {
                    handleSaveSignedConsent(procedure, consent);
                }
            } else {
                List<String> consentsSignatures = procedure.getConsentsSignatures();
                if(!Utils.isEmpty(consentsSignatures)){
                    for(String cPath: consentsSignatures){
                        deleteRemoteImage(cPath);
                    }
                }
            }

            // The health-data signature has a fixed path per procedure. It is written when
            // present, and the file at that path is removed otherwise.
            ARJSignedConsent healthConsent = procedure.getHealthConsent();
            String hFilePath = StorageUtils.getProcedureHealthDataSignatureFilePath(procedure);
            if(procedure.getHealthConsent()!=null){
                boolean bIsSuccess = FileManager.saveImage(hFilePath, healthConsent.getSignatureImage());
                healthConsent.setSignaturePath(hFilePath);
                if (bIsSuccess) {
                    SyncScheduleRepository.getInstance().scheduleSyncImage(hFilePath);
                }
            }else {
                if(FileManager.deleteFile(hFilePath)){
                    SyncScheduleRepository.getInstance().scheduleDeleteImage(hFilePath);
                }
            }

            // Photos are written only on request, because each one is copied or encoded again,
            // thumbnailed and queued for sync.
            if (updatePhotos) {
                saveProcedurePhotos(procedure);
            }

            if (isNew) {

                // Only a new procedure without a performer gets the current profile, and the
                // current time unless a date was chosen in the form (without one, getPerformedAt
                // falls back to createdAt).
                if (TextUtils.isEmpty(procedure.getPerformedBy())) {
                    if (procedure.getPerformedAt().equals(procedure.getCreatedAt()))
                        procedure.setPerformedAt(Calendar.getInstance().getTime());
                    procedure.setPerformedByProfileCompat(ProfileRepository.getInstance().getCurrentProfile());
                }

                // For a new procedure that has a front photo, that photo's permanent path becomes
                // the patient's profile photo.
                if (procedure.getFrontAddedFacePhoto() != null) {
                    String photoPath = procedure.getFrontFacePhotoPath(false);
                    ARJPatient patient = procedure.getPatient();
                    if (patient != null) {
                        patient.updateProfilePhoto(photoPath);
                    }
                }
            }

            // The row is written after all file work so that it carries the signature paths and
            // the performer set above.
            AppDatabase.getInstance().getProcedureDao().insertOrReplace(procedure);

            if (isNew) {
                // postValue is used because this runs on the executor thread. Only new procedures
                // are announced.
                BroadcastSender.newConsultationLive.postValue(procedure);
            }

        });

    }

    /**
     * Each orientation is saved only when a photo was added for it, always to the permanent
     * (non-temporal) path.
     */
    public void saveProcedurePhotos(ARJProcedure procedure) {
        if (procedure.getLeftAddedFacePhoto() != null) {
            savePhoto(procedure, procedure.getLeftAddedFacePhoto(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft, false);
        }

        if (procedure.getFrontAddedFacePhoto() != null) {
            savePhoto(procedure, procedure.getFrontAddedFacePhoto(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront, false);
        }

        if (procedure.getRightAddedFacePhoto() != null) {
            savePhoto(procedure, procedure.getRightAddedFacePhoto(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight, false);
        }
    }

    /**
     * photo must be non-null. A photo backed by a Uri is copied file-to-file, and otherwise its
     * bitmap is encoded to photoPath. On success the image loader cache entry for that path is
     * dropped so stale pixels are not shown.
     */
    public void savePhoto(ARJProcedure procedure, BitmapResource photo, ARJPhotoFaceOrientation orientation, boolean temporalPhoto) {
        String photoPath = StorageUtils.getProcedurePhotoPath(procedure, orientation, temporalPhoto);
        boolean bIsSuccess;

        if (photo.hasUri()) {
            bIsSuccess = FileManager.copyFile(new File(photo.getUri().getPath()), new File(photoPath));
        } else {
            bIsSuccess = FileManager.saveImage(photoPath, photo.getBitmap());
        }

        if(bIsSuccess){
            ImageLoader.getInstance().invalidate(photoPath);
            SyncScheduleRepository.getInstance().scheduleSyncImage(photoPath);
        }

        // The thumbnail is built from whatever file is now at photoPath. It has its own success
        // check, cache invalidation and sync.
        String photoThumbnailPath = StorageUtils.getProcedureThumbnailPhotoPath(procedure, orientation, temporalPhoto);
        boolean bIsOk = ImageProcessor.createThumbnailForFile(photoPath, photoThumbnailPath,
                AppConfig.DEFAULT_THUMBNAIL_WIDTH, AppConfig.DEFAULT_THUMBNAIL_HEIGHT);
        if (bIsOk) {
            ImageLoader.getInstance().invalidate(photoThumbnailPath);
            SyncScheduleRepository.getInstance().scheduleSyncImage(photoThumbnailPath);
        }
    }

    public LiveData<List<ARJProcedure>> getPatientProcedures(String patientId) {

        return AppDatabase.getInstance().getProcedureDao().getPatientProcedures(patientId);
    }

    public LiveData<ARJProcedure> getLastProcedureForPatient(String patientId) {
        return AppDatabase.getInstance().getProcedureDao().getLastPatientProcedure(patientId);
    }

    public LiveData<List<ARJProcedure>> loadAll() {
        return AppDatabase.getInstance().getProcedureDao().getAll();
    }

    public LiveData<List<SearchResult>> loadProcedureByAdvancedSearch(String term) {
        // Percent signs are stripped so user input cannot add LIKE wildcards, and the term is then
        // wrapped for a substring match. For example, "a%b" becomes "ab" and is queried as "%ab%".
        String clearTermReplacedPrecent = term.replace("%", "");
        String formattedSearch = "%" + clearTermReplacedPrecent + "%";
        final LiveData<List<ARJProcedure>> liveData =
                AppDatabase.getInstance().getProcedureDao().loadProceduresByAdvancedSearch(formattedSearch);
        // Each database emission yields a fresh MutableLiveData filled on the executor, so
        // observers get the new result list once the loop finishes. If input is null, nothing is
        // ever posted.
        return Transformations.switchMap(liveData, input -> {
            MutableLiveData<List<SearchResult>> result = new MutableLiveData<>();
            List<SearchResult> fResult = new ArrayList<>();
            executor.execute(() -> {
                if (input == null)
                    return;

                // Both the term and each field are lowercased, so matching ignores case. The
                // highlighted text is therefore built from the lowercased field, while fields that
                // do not match keep their original casing.
                String cTerm = clearTermReplacedPrecent.toLowerCase();
                for (ARJProcedure procedure : input) {
                    // Procedures whose patient cannot be found are logged and left out of the
                    // results.
                    ARJPatient patient = PatientRepository.getInstance().findPatientById(procedure.getPatientId());
                    if (patient == null) {
                        ARJLogger.logd("procedure without patient: " + procedure.toString());
                        continue;
                    }
                    String pName = procedure.getName().toLowerCase();
                    CharSequence pNameHighlighted = null;
                    boolean isProcedureNameSearchResult = false;
                    if (pName.contains(cTerm)) {
                        pNameHighlighted = FormatterUtils.highlightSequence(pName, cTerm);
                        isProcedureNameSearchResult = true;
                    }

                    // A procedure with no products yields one row, with blank product and
                    // traceability fields, and only when its name matches. Otherwise each product
                    // yields a row only if its name, expiry date, other trace or lot number
                    // matches. A procedure that has products and matches by name alone therefore
                    // yields no row.
                    if (procedure.getProducts().isEmpty() && isProcedureNameSearchResult) {
                        String lName = patient.getLastname();
                        if (lName == null) lName = "";
                        SpannableString lastName = new SpannableString(lName);
                        // The whole last name is bolded. An empty span covers the null-name case
                        // without special handling.
                        lastName.setSpan(new StyleSpan(Typeface.BOLD), 0, lastName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        SearchResult itemSearch = new SearchResult(patient.getPatientId(),
                                patient.getFirstname(),
                                lastName,
                                patient.getDob(),
                                patient.getEmail(),
                                patient.getPhone(),
                                patient.getZipCode(),
                                patient.getCity(),
                                patient.getAddress1(),
                                patient.getAddress2(),
                                patient.getCountry(),
                                patient.getPhoto(),
                                ((pNameHighlighted != null) ? pNameHighlighted : procedure.getName()),
                                procedure.getPerformedAt(),
                                "",
                                "",
                                "",
                                "",
                                "");

                        fResult.add(itemSearch);
                    } else {
                        for (ARJProduct product : procedure.getProducts()) {
                            // prodInProc supplies the injected quantity used below, and is
                            // dereferenced for non-laser procedures.
                            ARJProductInProcedure prodInProc = procedure.getProductInProcedureForProduct(product);

                            CharSequence pName2Highlighted = null;
                            CharSequence pTraceLotNumberHighlighted = null;
                            CharSequence pTraceOtherHighlighted = null;
                            CharSequence pTraceExpDateHighlighted = null;


                            boolean isProductNameSearchResult = false;

                            String p1Name = product.getName().toLowerCase();

                            if (p1Name.contains(cTerm)) {
                                pName2Highlighted = FormatterUtils.highlightSequence(p1Name, cTerm);
                                isProductNameSearchResult = true;
                            }

                            // The traceability fields may be null and are tested only when
                            // present. Product and procedure names are lowercased without a null
                            // check, so they must not be null.
                            if (product.getTraceabilityExpDate() != null) {
                                String pTraceExpDate = product.getTraceabilityExpDate().toLowerCase();
                                if (pTraceExpDate.contains(cTerm)) {
                                    pTraceExpDateHighlighted = FormatterUtils.highlightSequence(pTraceExpDate, cTerm);
                                    isProductNameSearchResult = true;
                                }
                            }

                            if (product.getTraceabilityOther() != null) {
                                String pOther = product.getTraceabilityOther().toLowerCase();
                                if (pOther.contains(cTerm)) {
                                    pTraceOtherHighlighted = FormatterUtils.highlightSequence(pOther, cTerm);
                                    isProductNameSearchResult = true;
                                }
                            }


                            if (product.getTraceabilityLotNumber() != null) {
                                String pLot = product.getTraceabilityLotNumber().toLowerCase();
                                if (pLot.contains(cTerm)) {
                                    pTraceLotNumberHighlighted = FormatterUtils.highlightSequence(pLot, cTerm);
                                    isProductNameSearchResult = true;
                                }
                            }


                            if (isProductNameSearchResult) {

                                String lName = patient.getLastname();
                                if (lName == null) lName = "";
                                SpannableString lastName = new SpannableString(lName);
                                lastName.setSpan(new StyleSpan(Typeface.BOLD), 0, lastName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                // For laser procedures the product name and the quantity column
                                // are blank, though traceability fields are still shown. Otherwise
                                // the quantity is formatted and followed by the product's
                                // measurement unit.
                                SearchResult itemSearch = new SearchResult(patient.getPatientId(),
                                        patient.getFirstname(),
                                        lastName,
                                        patient.getDob(),
                                        patient.getEmail(),
                                        patient.getPhone(),
                                        patient.getZipCode(),
                                        patient.getCity(),
                                        patient.getAddress1(),
                                        patient.getAddress2(),
                                        patient.getCountry(),
                                        patient.getPhoto(),
                                        ((pNameHighlighted != null) ? pNameHighlighted : procedure.getName()),
                                        procedure.getPerformedAt(),
                                        procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser ? "" : ((pName2Highlighted != null) ? pName2Highlighted : product.getName()),
                                        procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeLaser ? "" : FormatterUtils.formatQuantity(prodInProc.getQuantityInjected()) + " " + product.getMeasurementAsHumanReadableString(false),
                                        (pTraceLotNumberHighlighted != null) ? pTraceLotNumberHighlighted : product.getTraceabilityLotNumber(),
                                        (pTraceExpDateHighlighted != null) ? pTraceExpDateHighlighted : product.getTraceabilityExpDate(),
                                        (pTraceOtherHighlighted != null) ? pTraceOtherHighlighted : product.getTraceabilityOther());
                                fResult.add(itemSearch);
                            }
                        }
                    }
                }

                result.postValue(fResult);
            });
            return result;
        });

    }

    /**
     * A full removal queues a cloud delete for the procedure, and deletes the directory with a
     * callback that queues remote deletion of its files. A non-full removal only clears the local
     * directory and the row.
     */
    public void removeProcedure(ARJProcedure procedure, boolean isFullRemove) {

        /*
        * Add task to remove procedure from the cloud
        * */

        if (isFullRemove) {
            SyncScheduleRepository.getInstance().scheduleDeleteAction(procedure);
        }

        String procedureFilePath = StorageUtils.getProcedureDir(procedure);
        if(isFullRemove) {
            FileManager.deleteFile(procedureFilePath, scheduleRemoteDeleteCallback);
        }else {
            FileManager.deleteFile(procedureFilePath);
        }

        AppDatabase.getInstance().getProcedureDao().delete(procedure);
    }

    @Override
    public Object loadByPath(String path) {
        return AppDatabase.getInstance().getProcedureDao().loadByPath(path);
    }

    @Override
    public void deleteFromCloud(String path) {
        // A deletion from the cloud removes the procedure locally with isFullRemove false, so it
        // does not queue another cloud delete. Paths with no local row are ignored.
        ARJProcedure procedure = AppDatabase.getInstance().getProcedureDao().loadByPath(path);
        if (procedure != null) {
            removeProcedure(procedure, false);
        }
    }

    @Override
    public void updateFromCloud(Object cloudData, String path, String cloudId) {
        if (cloudData instanceof ARJProcedure) {
            // The local invoice id is carried over because the cloud copy does not hold the local
            // database key.
            Long localInvoiceId = null;

            ARJProcedure localProcedure = AppDatabase.getInstance().getProcedureDao().loadByPath(path);
            /*
            * keep invoiceId */
            if(localProcedure!=null){
                localInvoiceId = localProcedure.getInvoiceId();
            }

            String patientId = StorageUtils.patientIdFromPath(path);


            ARJProcedure procedure = (ARJProcedure) cloudData;
            // An existing local procedure keeps its id, so insertOrReplace overwrites that row.
            // Otherwise a local id is built from the patient id taken from the path and the cloud
            // procedure id.
            procedure.setProcedureId(localProcedure!=null? localProcedure.getProcedureId() : CloudIdHelper.createLocalId(patientId, procedure.getProcedureId()));
            //Set local patient id to link procedure to local patient
            procedure.setPatientId(patientId);
            procedure.setFilePath(path);
            ARJLogger.logd("procedureFromClouc: " + CloudEncoder.getInstance().encodeToJson(cloudData));

            // The invoice is given the local invoice id, or null when there is no local row, and
            // the patient. The id returned by saveOrUpdate then links the procedure to the stored
            // invoice.
            ARJProcedureInvoice invoice = procedure.getInvoice();
            if(invoice!=null){
                invoice.setInvoiceId(localInvoiceId);
                invoice.setPatientId(patientId);
                procedure.setInvoiceId(InvoiceRepository.getInstance().saveOrUpdate(invoice));
            }

            List<ARJSignedConsent> consents = procedure.getConsents();
            if(!Utils.isEmpty(consents)){
                for(ARJSignedConsent consent: consents){
                    // Signature paths are recomputed for local storage from the procedure and each
                    // consent.
                    consent.setSignaturePath(StorageUtils.getConsentSignaturePath(procedure, consent));
                }
            }
            AppDatabase.getInstance().getProcedureDao().insertOrReplace(procedure);
        }
    }

    /**
     * Replaces each product with the copy loaded by its id from ProductRepository, so a loaded
     * procedure shows current product data instead of the snapshot stored with it.
     */
    private void actualizeProductsInProcedure(ARJProcedure procedure) {
        if (procedure != null) {
            List<ARJProduct> products = procedure.getProducts();
            if (products != null && products.size() > 0) {

                for (ARJProduct product : products) {
                    procedure.replaceProductInProcedure(ProductRepository.getInstance().load(product.getProductId()));
                }
            }
        }
    }

    public LiveData<ARJProcedure> loadProcedure(String procedureId) {

        LiveData<ARJProcedure> liveData = AppDatabase.getInstance().getProcedureDao().loadProcedure(procedureId);
        MediatorLiveData<ARJProcedure> result = new MediatorLiveData<>();
        // Products are refreshed on every emission. setValue is used on the main thread and
        // postValue elsewhere, because setValue is only allowed on the main thread.
        result.addSource(liveData, input -> {
            actualizeProductsInProcedure(input);

            if (APPExecutors.isMainThread()) {
                result.setValue(input);
            } else {
                result.postValue(input);
            }
        });
        return result;
    }

    public int getTotalProcedures() {
        return AppDatabase.getInstance().getProcedureDao().count();
    }
}
