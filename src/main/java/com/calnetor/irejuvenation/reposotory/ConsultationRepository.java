/*
 * Persists consultation records and their signature images, keeping the local database, files on
 * disk and the sync schedule in step. save gives new consultations an id and a data path, writes
 * or deletes each signature image and queues a matching image sync or delete, then stores the row.
 * updateFromCloud and deleteFromCloud apply remote changes found at a data path. Image work runs
 * before the row is inserted, so the signature paths set on consent objects are part of the stored
 * row.
 */
package com.calnetor.irejuvenation.reposotory;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class ConsultationRepository extends BaseRepository {

    /**
     * Returns a new instance on every call rather than a shared one.
     */
    public static ConsultationRepository getInstance() {
        return new ConsultationRepository();
    }

    public LiveData<ARJConsultation> loadConsultation(String consultationId) {
        return AppDatabase.getInstance().getConsultationDao().loadConsultation(consultationId);
    }

    /**
     * Writes one consent's signature bitmap to its storage path and queues the upload. The path is
     * recorded on the consent even when saveImage returns false, for example for a null bitmap;
     * only the sync scheduling depends on success. A null consent is skipped after its path is
     * computed.
     */
    private void handleSaveSignedConsent(ARJBaseProcedureConsultation consultation, ARJSignedConsent signedConsent) {
        String signconsentSavePath = StorageUtils.getConsentSignaturePath(consultation, signedConsent);
        if (signedConsent != null) {
            boolean success = FileManager.saveImage(signconsentSavePath, signedConsent.getSignatureImage());
            signedConsent.setSignaturePath(signconsentSavePath);
            if (success) {
                SyncScheduleRepository.getInstance().scheduleSyncImage(signconsentSavePath);
            }
        }
    }

    /**
     * Queues the remote deletion only when the local delete succeeded, so a path with nothing on
     * disk (deleteFile returns false) schedules nothing.
     */
    private void deleteRemoteImage(String path) {
        boolean deleted = FileManager.deleteFile(path);
        if (deleted) {
            SyncScheduleRepository.getInstance().scheduleDeleteImage(path);
        }
    }

    public void save(ARJConsultation consultation) {
        MainApplication.getInstance();
        // Captured once at entry and reused after consultation.save() and the database insert, so
        // the final broadcast depends on the state at entry.
        boolean isNew = consultation.isNew();
        if (isNew) {
            // The procedure id is derived from the patient id and set before
            // getConsultationDataPath is called on the same object.
            consultation.setProcedureId(ARJHelper.generateProcedureEntityId(consultation.getPatientId()));
            String filePath = StorageUtils.getConsultationDataPath(consultation);
            consultation.setFilePath(filePath);
            ARJPatient patient = consultation.getPatient();
            if (patient!=null) {
                // Bumps the patient's per-type counter of procedures ever created and persists the
                // patient; skipped when the consultation carries no patient object.
                patient.increaseProceduresEverCreatedByType(ARJProcedureType.ARJProcedureTypeConsultation);
                PatientRepository.getInstance().updatePatient(patient);
            }
            // Performer and time are stamped only when no performer is set, so an existing
            // performer is kept. A date chosen in the form is kept too (without one,
            // getPerformedAt falls back to createdAt).
            if (TextUtils.isEmpty(consultation.getPerformedBy())) {
                if (consultation.getPerformedAt().equals(consultation.getCreatedAt()))
                    consultation.setPerformedAt(Calendar.getInstance().getTime());
                consultation.setPerformedByProfileCompat(ProfileRepository.getInstance().getCurrentProfile());
            }
        }
        consultation.save();
        List<ARJSignedConsent> consents = consultation.getConsents();
        // With consents present, each signature is saved. With a null or empty list, every stored
        // consent signature path is deleted locally and its remote delete queued.
        if (!Utils.isEmpty(consents)){
            for (ARJSignedConsent consent: consents) {
                handleSaveSignedConsent(consultation, consent);
            }
        } else {
            // remove signatures for consents
            List<String> consentSignatures = consultation.getConsentsSignatures();
            if (!Utils.isEmpty(consentSignatures)) {
                for (String consentSignature : consentSignatures) {
                    deleteRemoteImage(consentSignature);
                }
            }
        }
        // Health-data and questionnaire signatures follow one pattern: save and queue a sync when
        // present, otherwise delete the file at the derived path and queue a remote delete only if
        // a file was actually removed.
        ARJSignedConsent healthConsent = consultation.getHealthConsent();
        String healthDataSignaturePath = StorageUtils.getConsultationHealthDataSignatureFilePath(consultation);
        if ( consultation.getHealthConsent() != null) {
            boolean success = FileManager.saveImage(healthDataSignaturePath,healthConsent.getSignatureImage());
            healthConsent.setSignaturePath(healthDataSignaturePath);
            if (success) {
                SyncScheduleRepository.getInstance().scheduleSyncImage(healthDataSignaturePath);
            }
        } else {
            if (FileManager.deleteFile(healthDataSignaturePath)) {
                SyncScheduleRepository.getInstance().scheduleDeleteImage(healthDataSignaturePath);
            }
        }
        String consultationQuestionaireSignatureFilePath = StorageUtils.getConsultationQuestionaireSignatureFilePath(consultation);
        if (consultation.hasConsultationQuestionaire()) {
            boolean success = FileManager.saveImage(consultationQuestionaireSignatureFilePath, consultation.getConsultationSignatureBitmap());
            if (success) {
                SyncScheduleRepository.getInstance().scheduleSyncImage(consultationQuestionaireSignatureFilePath);
            }
        } else {
            if (FileManager.deleteFile(consultationQuestionaireSignatureFilePath)) {
                SyncScheduleRepository.getInstance().scheduleDeleteImage(consultationQuestionaireSignatureFilePath);
            }
        }
        // Inserted last, after signature paths are set on the consent objects, so the stored row
        // carries them. insertOrReplace serves both new and edited consultations.
        AppDatabase.getInstance().getConsultationDao().insertOrReplace(consultation);
        if (isNew) {
            // postValue lets observers be notified from a background thread; sent only for
            // consultations that were new on entry.
            BroadcastSender.newConsultationLive.postValue(consultation);
        }
    }

    public LiveData<List<ARJConsultation>> getConsultationsForPatient(String patientId) {
        return AppDatabase.getInstance().getConsultationDao().getPatientConsultations(patientId);
    }

    /**
     * With removeRemote true, a delete action is queued and the folder delete reports each removed
     * file to scheduleRemoteDeleteCallback. With false, only the local files and the row are
     * removed.
     */
    public void removeConsultation(ARJConsultation consultation, boolean removeRemote) {
        if (removeRemote) {
            SyncScheduleRepository.getInstance().scheduleDeleteAction(consultation);
        }
        String consultationDir = StorageUtils.getConsultationDir(consultation);
        if (removeRemote) {
            FileManager.deleteFile(consultationDir, scheduleRemoteDeleteCallback);
        } else {
            FileManager.deleteFile(consultationDir);
        }
        AppDatabase.getInstance().getConsultationDao().delete(consultation);
    }

    @Override
    public Object loadByPath(String dataPath) {
        return AppDatabase.getInstance().getConsultationDao().loadByPath(dataPath);
    }

    @Override
    public void updateFromCloud(Object obj, String path, String remoteFilePath) {
        // Objects that are not ARJConsultation are ignored.
        if (obj instanceof ARJConsultation) {
            Long invoiceId = null;
            ARJConsultation localConsultation = AppDatabase.getInstance().getConsultationDao().loadByPath(path);
            // The local invoice id is carried over so saveOrUpdate updates the existing row. With
            // local id 7, row 7 is updated. With no local record the id stays null, a new invoice
            // row is inserted and its id is stored on the consultation.
            if (localConsultation!=null) invoiceId = localConsultation.getInvoiceId();
            String patientId = StorageUtils.patientIdFromPath(path);
            ARJConsultation cloudConsultation = (ARJConsultation) obj;
            // An existing local record keeps its procedure id; otherwise one is built from the
            // patient id taken from the path and the cloud id.
            cloudConsultation.setProcedureId(localConsultation!=null?localConsultation.getProcedureId():CloudIdHelper.createLocalId(patientId, cloudConsultation.getProcedureId()));
            cloudConsultation.setPatientId(patientId);
            cloudConsultation.setFilePath(path);
            ARJProcedureInvoice invoice = cloudConsultation.getInvoice();
            if (invoice!=null){
                invoice.setInvoiceId(invoiceId);
                invoice.setPatientId(patientId);
                long savedInvoiceId = InvoiceRepository.getInstance().saveOrUpdate(invoice);
                cloudConsultation.setInvoiceId(savedInvoiceId);
            }
            List<ARJSignedConsent> consents = cloudConsultation.getConsents();
            if (!Utils.isEmpty(consents)) {
                for (ARJSignedConsent consent: consents) {
                    // Only paths are assigned here, computed as in save; no image is written.
                    consent.setSignaturePath(StorageUtils.getConsentSignaturePath(cloudConsultation, consent));
                }
            }
            AppDatabase.getInstance().getConsultationDao().insertOrReplace(cloudConsultation);
        }
    }

    @Override
    public void deleteFromCloud(String path) {
        ARJConsultation consultation = AppDatabase.getInstance().getConsultationDao().loadByPath(path);
        if (consultation!=null){
            // Passing false removes local data only, so no remote delete is queued for a change
            // that came from the cloud.
            removeConsultation(consultation, false);
        }
    }

    public LiveData<List<ARJConsultation>> loadAll() {
        return AppDatabase.getInstance().getConsultationDao().getAll();
    }
}
