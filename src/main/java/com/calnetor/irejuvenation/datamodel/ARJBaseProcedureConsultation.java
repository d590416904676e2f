/*
 * Shared data model for procedures and consultations: patient link, signed consents, health-data
 * consent, medical questionnaire, invoice, performer and validator, and extra photos. Related
 * objects are kept by ID, loaded on first get from PatientRepository, InvoiceRepository or
 * ProfileRepository, then cached in fields. Consents exist in two forms: older single-consent
 * title, text and date fields, from which a cached ARJSignedConsent is built with a signature path
 * chosen by whether the object is an ARJProcedure or an ARJConsultation, and a newer consents
 * list. getSignedConsentsCompat merges both views. Photo work runs on a background executor,
 * reports through LiveData and schedules each file change for cloud sync.
 */
package com.calnetor.irejuvenation.datamodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerialization;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.photoview.Photo;
import com.calnetor.irejuvenation.ui.takepicture.FileNameUtils;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ARJBaseProcedureConsultation extends ARJModelObject {

    /**
     * While null or empty, isNew reports the object as not yet saved.
     */
    protected String procedureId;//relationship by custom ID
    private boolean isReadonly;
    //signed patient consent
    protected String consentTitle;
    protected String consentText;
    protected Date consentSignedAt;

    //signed patient consent used for health data processing
    protected String consentHealthDataTitle;
    protected String consentHealthDataText;
    protected Date consentHealthDataSignedAt;

    //signed patient consents
    protected List<ARJSignedConsent> consents;


    protected String name;
    private ARJPatient patient;
    protected String notes;
    protected Date performedAt;
    /**
     * Holds the performer's cloud user ID and is read and written through
     * CloudEncoder.ProfileAdapterFactory; the profile object below is left out of serialization.
     */
    @JsonAdapter(CloudEncoder.ProfileAdapterFactory.class) @SerializedName("performedBy")
    protected String performedBy;
    @IgnoreSerialization
    protected ARJProfile performedByProfile;
    @JsonAdapter(CloudEncoder.ProfileAdapterFactory.class) @SerializedName("validatedBy")
    protected String validatedBy;
    @IgnoreSerialization
    protected ARJProfile validatedByProfile;
    protected Date validatedAt;

    /**
     * Filled on the first loadMorePhotosItems call and then returned as is; addToMorePhotos and
     * deleteFromMore do not update it.
     */
    private List<Photo> photos;//cached photos

    /**
     * Always returns a new list, never null. A non-empty consents list is copied; otherwise the
     * single older consent is used if consentSignedAt is set. Example: consents null and
     * consentSignedAt set gives a list of one; both unset gives an empty list.
     */
    public List<ARJSignedConsent> getSignedConsentsCompat() {
        List<ARJSignedConsent> signedConsents = new ArrayList<>();
        if (!Utils.isEmpty(consents)) {
            signedConsents.addAll(consents);
        } else {
            //old consent for upgrading the db from the past
            ARJSignedConsent sc = getOldSignedConsent();
            if (sc != null) {
                signedConsents.add(sc);
            }
        }

        return signedConsents;
    }

    public Date getValidatedAt() {
        return validatedAt;
    }

    public void setValidatedAt(Date validatedAt) {
        this.validatedAt = validatedAt;
    }

    public List<ARJSignedConsent> getConsents() {
        return consents;
    }

    public void setConsents(List<ARJSignedConsent> consents) {
        this.consents = consents;
    }

    /**
     * Clears the older consent fields, their cached object and the list; no signature files are
     * deleted here.
     */
    public void deleteConsents() {
        setOldSignedConsent(null);
        setConsents(null);
    }

    /**
     * The older single-signature file comes first, only when the object is an ARJProcedure or
     * ARJConsultation and the file exists, then every file in this object's consent signature
     * folder.
     */
    public List<String> getConsentsSignatures() {
        List<String> signaturePaths = new ArrayList<>();
        String signaturePath = null;
        if (this instanceof ARJProcedure) {
            signaturePath = StorageUtils.getProcedureSignatureFilePath((ARJProcedure) this);
        } else  if (this instanceof ARJConsultation) {
            signaturePath = StorageUtils.getConsultationSignatureFilePath((ARJConsultation) this);
        }

        if (FileManager.isFileExistsAtPath(signaturePath)) {
            //this is the old one
            signaturePaths.add(signaturePath);
        }

        //add multiple signatures
        List<String> existinSignatures = StorageUtils.getFilesFromRootFolder(StorageUtils.getConsentSignatureStorageFolder(this));
        signaturePaths.addAll(existinSignatures);

        return signaturePaths;
    }

    /**
     * Acts only when the older consent object has already been built; it deletes that signature
     * file and drops the cache but leaves consentSignedAt, so getOldSignedConsent builds it again.
     */
    public void removeSignedConsent(){
        if(signedConsent != null){
            FileManager.deleteFile(signedConsent.getSignaturePath());

            signedConsent = null;
        }
    }

    /**
     * For name Peel and ID 42 the text before cleaning is Peel(#42).pdf; cleanFileName then makes
     * it usable as a file name.
     */
    public String getPdfFileName() {
        return FileNameUtils.cleanFileName(String.format("%s(#%s).pdf", getName(), getProcedureId()));
    }

    /**
     * Same as removeSignedConsent for the health-data consent: it acts only if getHealthConsent
     * has built the object.
     */
    public void removeHealthConsent(){
        if(healthConsent != null){
            FileManager.deleteFile(healthConsent.getSignaturePath());

            healthConsent = null;
        }
    }

    /**
     * True for either the older signed date or a non-empty consents list.
     */
    public boolean hasPatientConsents() {
        return consentSignedAt != null || !Utils.isEmpty(consents);
    }

    public boolean hasMedicalQuestionnaire(){
        return questionnaireSignedAt != null;
    }

    public boolean hasHealthDataConsentSigned(){
        return consentHealthDataSignedAt != null;
    }

    /**
     * Same end state as setQuestionnaire(null): no questionnaire and no signed date.
     */
    public void removeSignedQuestionarie(){
        questionnaire = null;
        questionnaireSignedAt = null;
    }

    /**
     * Returns null in this class; the lookup by stored cloud user ID is in
     * getPerformedByProfileCompat.
     */
    public ARJProfile getPerformedByProfile() {
        return null;
    }

    public ARJProfile getValidatedByProfile() {
        return null;
    }

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    /**
     * Loads synchronously by patientId on the first call and caches the result; with no patientId
     * it stays null. A later setPatientId does not replace an already cached patient.
     */
    public ARJPatient getPatient() {
        if (patient == null && patientId != null) {
            patient = PatientRepository.getInstance().loadSync(patientId);
        }
        return patient;
    }

    public boolean isNew() {
        return procedureId == null|| procedureId.length() == 0;
    }

    public void setPatient(ARJPatient patient) {
        this.patient = patient;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    //if performedAt is null return createdAt
    public Date getPerformedAt() {
        return performedAt == null ? createdAt : performedAt;
    }

    /**
     * No patient counts as female; the second getPatient call uses the cached patient.
     */
    public boolean isFemaly(){
        return getPatient() == null || getPatient().isFemale();
    }

    public void setPerformedAt(Date performedAt) {
        this.performedAt = performedAt;
    }

    public String getConsentTitle() {
        return consentTitle;
    }

    public void setConsentTitle(String consentTitle) {
        this.consentTitle = consentTitle;
    }

    public String getConsentText() {
        return consentText;
    }

    public void setConsentText(String consentText) {
        this.consentText = consentText;
    }

    public Date getConsentSignedAt() {
        return consentSignedAt;
    }

    public void setConsentSignedAt(Date consentSignedAt) {
        this.consentSignedAt = consentSignedAt;
    }

    public String getConsentHealthDataTitle() {
        return consentHealthDataTitle;
    }

    public void setConsentHealthDataTitle(String consentHealthDataTitle) {
        this.consentHealthDataTitle = consentHealthDataTitle;
    }

    public Date getConsentHealthDataSignedAt() {
        return consentHealthDataSignedAt;
    }

    public void setConsentHealthDataSignedAt(Date consentHealthDataSignedAt) {
        this.consentHealthDataSignedAt = consentHealthDataSignedAt;
    }

    /**
     * Looks only at invoiceId, so it does not load the invoice.
     */
    public boolean hasInvoice(){
        return invoiceId != null;
    }

    public Date getQuestionnaireSignedAt() {
        return questionnaireSignedAt;
    }

    public void setQuestionnaireSignedAt(Date questionnaireSignedAt) {
        this.questionnaireSignedAt = questionnaireSignedAt;
    }

    Long invoiceId;
    protected ARJProcedureInvoice invoice;

    /**
     * Loads by invoiceId under a lock shared by every instance, the same one resetInvoice takes,
     * and points the invoice back to this object. A null load result is not cached, so each call
     * asks the repository again.
     */
    public ARJProcedureInvoice getInvoice() {
        if(invoice == null) {
            synchronized (ARJBaseProcedureConsultation.class) {
                invoice = InvoiceRepository.getInstance().loadInvoiceNow(invoiceId);
                if (invoice != null)
                    invoice.setProcedure(this);
            }
        }
        return invoice;
    }

    /**
     * Drops the cached invoice so the next getInvoice reloads it from the repository.
     */
    public void resetInvoice(){
        synchronized (ARJBaseProcedureConsultation.class) {
            invoice = null;
        }
    }

    /**
     * Replaces only the cached object; invoiceId and the invoice's link back are left as they are.
     */
    public void setInvoice(ARJProcedureInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Returns false for no invoice, an unprinted one or one with no date. The cutoff keeps the
     * invoice's day and seconds but takes the hour and minute from the first calendar's end of
     * working day. For an invoice at 09:15:40 and an end time of 17:30, the cutoff is 17:30:40
     * that day, and the result turns true after that.
     */
    public boolean isReadonly() {
        //we make readonly invoiced procedure after the end of the working day of its date (6pm by default). If invoice was not printed then it will not be readonly
        ARJProcedureInvoice invoice = getInvoice();
        if (invoice == null || !invoice.isWasPrinted() || invoice.getDate() == null) {
            return false;
        }

        Date invoiceDate = invoice.getDate();
        int hour = 18;
        int minute = 0;
        DASCalendar calendar = CalendarRepository.getInstance().loadFirstCalendar();

        if (calendar != null) {
            try {
                //if calendar exists use its End Day time
                hour = calendar.getSettings().getEndWorkingHour().getHours();
                minute = calendar.getSettings().getEndWorkingHour().getMinutes();
            } catch (Exception ignored) {}
        }
        Calendar invoiceMoreThanCalendarCalendar = Calendar.getInstance();
        invoiceMoreThanCalendarCalendar.setTime(invoiceDate);
        invoiceMoreThanCalendarCalendar.set(Calendar.HOUR_OF_DAY, hour);
        invoiceMoreThanCalendarCalendar.set(Calendar.MINUTE, minute);

        // Both calendars use the default time zone, so the comparison is in local time.
        Calendar aNow = Calendar.getInstance();

        return aNow.after(invoiceMoreThanCalendarCalendar);
    }

    public void setReadonly(boolean readonly) {
        this.isReadonly = readonly;
    }

    private String morePhotosPath;

    @Deprecated
    public String getMorePhotosPath() {
        return morePhotosPath;
    }

    public void setMorePhotosPath(String morePhotosPath) {
        this.morePhotosPath = morePhotosPath;
    }

    private String moreVideosPath;

    @Deprecated
    public String getMoreVideosPath() {
        return moreVideosPath;
    }

    public void setMoreVideosPath(String moreVideosPath) {
        this.moreVideosPath = moreVideosPath;
    }

    //patient ID relationship
    protected String patientId;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Set by setQuestionnaire and cleared with the questionnaire; hasMedicalQuestionnaire tests
     * it.
     */
    private Date questionnaireSignedAt;

    public String getConsentHealthDataText() {
        return consentHealthDataText;
    }

    public void setConsentHealthDataText(String consentHealthDataText) {
        this.consentHealthDataText = consentHealthDataText;
    }

    private ARJQuestionnaire questionnaire;

    public ARJQuestionnaire getQuestionnaire() {
        return questionnaire;
    }

    /**
     * A non-null questionnaire keeps an existing signed date and stamps the current time only when
     * none is set, so replacing a questionnaire keeps the first signing time; null clears the
     * date.
     */
    public void setQuestionnaire(ARJQuestionnaire questionnaire) {
        if (questionnaire != null) {
            if (questionnaireSignedAt ==  null) {
                questionnaireSignedAt = Calendar.getInstance().getTime();
            }
        } else {
            questionnaireSignedAt = null;
        }
        this.questionnaire = questionnaire;
    }

    /**
     * Built from the older consent fields on demand and kept out of both serialization and
     * deserialization, so only those fields are stored.
     */
    @IgnoreSerializationAndDeserialization
    private ARJSignedConsent signedConsent;


    /**
     * Builds and caches the consent only when consentSignedAt is set, taking the signature path
     * from StorageUtils by subtype; for other subtypes the path stays null. Returns null when
     * nothing was signed.
     */
    @Deprecated
    public ARJSignedConsent getOldSignedConsent() {
        if(signedConsent == null){
            if(consentSignedAt != null){
                String signaturePath = null;
                if (this instanceof ARJProcedure) {
                    signaturePath = StorageUtils.getProcedureSignatureFilePath((ARJProcedure) this);
                } else  if (this instanceof ARJConsultation) {
                    signaturePath = StorageUtils.getConsultationSignatureFilePath((ARJConsultation) this);
                }
                signedConsent = ARJSignedConsent.createSignedConsent(consentTitle, consentText, consentSignedAt, signaturePath);
            }
        }
        return signedConsent;
    }

    /**
     * Writes the consent's title, text and date back into the stored fields, or clears all three
     * for null, so the stored fields and the cache stay in step.
     */
    @Deprecated
    private void setOldSignedConsent(ARJSignedConsent signedConsent) {
        if (signedConsent != null) {
            this.consentTitle = signedConsent.getTitle();
            this.consentText = signedConsent.getText();
            this.consentSignedAt = signedConsent.getSignedDate();
        } else {
            this.consentTitle = null;
            this.consentText = null;
            this.consentSignedAt = null;
        }
        this.signedConsent = signedConsent;
    }

    @IgnoreSerializationAndDeserialization
    private ARJSignedConsent healthConsent;

    /**
     * Same pattern as getOldSignedConsent for the health-data consent, keyed on
     * consentHealthDataSignedAt and the health-data signature paths.
     */
    public ARJSignedConsent getHealthConsent() {
        if(healthConsent == null){
            if(consentHealthDataSignedAt != null){
                String signaturePath = null;
                if (this instanceof ARJProcedure) {
                    signaturePath = StorageUtils.getProcedureHealthDataSignatureFilePath((ARJProcedure) this);
                } else  if (this instanceof ARJConsultation) {
                    signaturePath = StorageUtils.getConsultationHealthDataSignatureFilePath((ARJConsultation) this);
                }
                healthConsent = ARJSignedConsent.createSignedConsent(consentHealthDataTitle, consentHealthDataText, consentHealthDataSignedAt, signaturePath);
            }
        }
        return healthConsent;
    }

    /**
     * Keeps the stored health-data fields in step with the object; null clears them.
     */
    public void setHealthConsent(ARJSignedConsent healthConsent) {
        if (healthConsent != null) {
            this.consentHealthDataTitle = healthConsent.getTitle();
            this.consentHealthDataText = healthConsent.getText();
            this.consentHealthDataSignedAt = healthConsent.getSignedDate();
        } else {
            this.consentHealthDataTitle = null;
            this.consentHealthDataText = null;
            this.consentHealthDataSignedAt = null;
        }
        this.healthConsent = healthConsent;
    }

    /**
     * Returns at once. On the background executor it makes the thumbnail, schedules both image and
     * thumbnail for sync and posts the thumbnail path, using postValue because it runs off the
     * main thread. The image must already be at imagePath.
     */
    public LiveData<String> addToMorePhotos(String imagePath) {
        MutableLiveData<String> outputLiveData = new MutableLiveData<String>();
        APPExecutors.mBackgroundExecutor.execute(() -> {
            String thumbFilePath = StorageUtils.createThumbnailForImage(imagePath);
            SyncScheduleRepository.getInstance().scheduleSyncImage(imagePath);
            SyncScheduleRepository.getInstance().scheduleSyncImage(thumbFilePath);
            outputLiveData.postValue(thumbFilePath);
        });

        return outputLiveData;
    }

    /**
     * Throws here, so loadMorePhotosItems works only on a type that supplies its own folder.
     */
    public String getMorePhotosDir() {
        throw new IllegalStateException("Not implemented for general entity");
    }

    /**
     * Schedules the cloud deletions before removing the local files, for the image and its
     * thumbnail.
     */
    public void deleteFromMore(String filePath, String thumbPath) {
        SyncScheduleRepository.getInstance().scheduleDeleteImage(filePath);
        SyncScheduleRepository.getInstance().scheduleDeleteImage(thumbPath);
        StorageUtils.deleteFile(filePath);
        StorageUtils.deleteFile(thumbPath);
    }

    /**
     * Derives the thumbnail path from the image path, then deletes both.
     */
    public void deletePhotoFromMore(String filePath) {
        String thumbPath = StorageUtils.getThumbnailFileForImage(filePath);
        deleteFromMore(filePath, thumbPath);
    }

    public List<Photo> loadMorePhotosItems() {
        if(photos == null) {
            photos = Photo.getPhotosFromFolder(getMorePhotosDir());
        }
        return photos;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Both do nothing here; the Compat setters store the profile and its cloud user ID.
     */
    public void setPerformedByProfile(ARJProfile profile) {}
    public void setValidatedByProfile(ARJProfile profile) {}

    /**
     * Normalizes the stored value and writes it back, so a read can change the field from an old
     * JSON entry to a plain ID.
     */
    public String getPerformedBy() {
       performedBy = ensureProfileIdCompat(performedBy);
       return performedBy;
    }

    public void setPerformedBy(String profileId) {
        performedBy = ensureProfileIdCompat(profileId);
    }

    public String getValidatedBy() {
        validatedBy = ensureProfileIdCompat(validatedBy);
        return validatedBy;
    }

    public void setValidatedBy(String profileId) {
        validatedBy = ensureProfileIdCompat(profileId);
    }

    /**
     * Looks up the profile by the stored cloud user ID on the first call and caches it; with no ID
     * it returns the cached value, which may be null.
     */
    public ARJProfile getPerformedByProfileCompat() {
        if (performedByProfile == null && !TextUtils.isEmpty(performedBy)) {
            performedByProfile = ProfileRepository.getInstance().getProfileByCloudUserID(performedBy);
        }
        return performedByProfile;
    }

    /**
     * A profile sets performedBy to its cloud user ID; null clears only the cached profile and
     * keeps performedBy.
     */
    public void setPerformedByProfileCompat(ARJProfile profile) {
        //store the cloudUserID
        if (profile != null) {
            performedBy = profile.getCloudUserID();
        }
        this.performedByProfile = profile;
    }

    /**
     * Same lookup as getPerformedByProfileCompat, for the validator.
     */
    public ARJProfile getValidatedByProfileCompat() {
        if (validatedByProfile == null && !TextUtils.isEmpty(validatedBy)) {
           validatedByProfile = ProfileRepository.getInstance().getProfileByCloudUserID(validatedBy);
        }
        return validatedByProfile;
    }

    public void setValidatedByProfileCompat(ARJProfile profile) {
        //store the cloudUserID
        if (profile != null) {
            validatedBy = profile.getCloudUserID();
        }
        this.validatedByProfile = profile;
    }

    /**
     * A value of at least 10 characters containing { is read as a JSON-encoded ARJProfile and
     * replaced by its cloud user ID. If decoding fails the value is returned unchanged, as are
     * empty values, null and plain IDs.
     */
    private String ensureProfileIdCompat(String profileId) {
        if (!TextUtils.isEmpty(profileId)) {
            if (profileId.length() >= 10 && profileId.contains("{")) {
                //old serialized entry
                try {
                    ARJProfile profile = CloudEncoder.getInstance().decode(profileId, ARJProfile.class);
                    profileId = profile.getCloudUserID();

                } catch (Exception ignored) {

                }
            }
        }
        return profileId;
    }
}
