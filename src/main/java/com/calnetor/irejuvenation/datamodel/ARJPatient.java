/*
 * Holds a patient's personal data and per-type procedure counters. From these it derives display
 * strings, PDF file names and the profile photo, and it gives the sync layer a type, cloud
 * identifier, JSON body and file path. The photo and data paths come from StorageUtils for this
 * patient, and the patient id is both the cloud identifier and part of every PDF name.
 * increaseProceduresEverCreatedByType and proceduresEverCountByType must stay in step: each type
 * has to raise and read back the same field, or the counts used for numbering drift apart.
 */
package com.calnetor.irejuvenation.datamodel;

import android.text.TextUtils;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.ui.takepicture.FileNameUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.Date;

/**
 * A patient record synced to the cloud. The patient id names the patient folder, which holds the
 * data file, the profile photo and the folders of the patient's procedures. The counters keep how
 * many procedures of each type were ever created, for numbering new ones.
 */
public class ARJPatient extends ARJModelObject implements CloudSynchronizable {

    /**
     * Returned as cloudIdentifier and written as "#id" in PDF names. It stays null until set.
     */
    private String patientId;
    private String patientIdentifier;
    private String firstname;
    private String lastname;
    private Date dob;
    private String email;
    private String phone;
    private String address1;
    private String address2;
    private String zipCode;
    private String city;
    private String state;
    private String country;
    private String notes;
    /**
     * Chooses between the female and male default thumbnails when no profile photo file exists.
     */
    private boolean isFemale;
    private boolean profilePhotoAlreadySet;

    /**
     * The Integer counters can be null. valueOf reads null as 0, so the first increment stores 1.
     */
    private Integer proceduresEverCreatedCount;
    /**
     * The per-type counters are plain ints that start at 0. Each one is raised and read only
     * through the switch cases for its own type.
     */
    private int proceduresBotoxFillersMesoEverCreatedCount;
    private int proceduresPRPEverCreatedCount;
    private int proceduresFATEverCreatedCount;
    private int proceduresThreadsEverCreatedCount;
    private int proceduresMicroneedlingEverCreatedCount;
    private int proceduresLaserFaceEverCreatedCount;
    private int proceduresLaserBodyEverCreatedCount;
    private int proceduresPeelingEverCreatedCount;
    private int proceduresRadioFrequencyEverCreatedCount;
    private Integer nextProcedureId;
    private Integer consultationsEverCreatedCount;
    private Integer nextConsultationId;

    /**
     * Local sync state only.
     */
    @IgnoreSerializationAndDeserialization
    private boolean appearsToHaveSyncError;

    /**
     * "firstname lastname", leaving out an empty part; "" when both are empty.
     */
    public String getFullName() {
        // For example, "Ann" with a null last name gives "Ann", and "" with "Brown" gives "Brown".
        return join(" ", firstname, lastname);
    }

    /**
     * Upper-case initials of the first and last name, e.g. "Ann Brown" gives "AB".
     */
    public String getAbbreviation() {
        // Trimming first means leading spaces are not taken as initials, so " ann" and "brown "
        // give "AB". A name that is only spaces adds no letter. The result is upper-cased in the
        // default locale.
        String first = firstname != null ? firstname.trim() : "";
        String last = lastname != null ? lastname.trim() : "";
        String abbreviation = (first.isEmpty() ? "" : first.substring(0, 1))
                + (last.isEmpty() ? "" : last.substring(0, 1));
        return abbreviation.toUpperCase();
    }

    /**
     * "zipCode city", or null when both are empty.
     */
    public String fullCity() {
        // For example, zip "12345" with city "Town" gives "12345 Town". Zip alone gives "12345",
        // and neither part gives null instead of "".
        String value = join(" ", zipCode, city);
        return value.isEmpty() ? null : value;
    }

    /**
     * "state, country", or null when both are empty.
     */
    public String fullCountry() {
        // For example, a null state with country "X" gives "X".
        String value = join(", ", state, country);
        return value.isEmpty() ? null : value;
    }

    /**
     * The first address line that is filled, or null.
     */
    public String firstFilledAddressStreet() {
        // TextUtils.isEmpty treats both null and "" as empty. A line of only spaces therefore
        // counts as filled.
        if (!TextUtils.isEmpty(address1)) return address1;
        if (!TextUtils.isEmpty(address2)) return address2;
        return null;
    }

    public String getPdfFileName(String prefix) {
        // A null prefix becomes "". For example, prefix "Report ", name "Ann Brown" and id "p1"
        // give "Report Ann Brown(#p1).pdf" before cleanFileName. A null id is formatted as "null".
        return FileNameUtils.cleanFileName(String.format("%s%s(#%s).pdf", prefix != null ? prefix : "", getFullName(), getPatientId()));
    }

    public String getPdfForProcedureFileName(ARJBaseProcedureConsultation procedure) {
        // For example, a patient "Ann Brown" with id "p1" and a procedure "Peel" with id "3" give
        // "Ann Brown(#p1) - Peel(#3).pdf" before cleaning.
        return FileNameUtils.cleanFileName(String.format("%s(#%s) - %s(#%s).pdf", getFullName(), getPatientId(), procedure.getName(), procedure.getProcedureId()));
    }

    /**
     * Absolute path of the profile photo file in the patient folder; the file may not exist.
     */
    public String getProfilePhotoPath() {
        return StorageUtils.getProfilePhotoPathForPatient(this);
    }

    public boolean hasProfilePicture() {
        // Checks the file system on every call, so the result follows the file rather than
        // profilePhotoAlreadySet.
        return FileManager.isFileExistsAtPath(getProfilePhotoPath());
    }

    /**
     * The profile photo file, or the default picture for the patient's gender when there is none.
     */
    public BitmapResource getPhoto() {
        if (hasProfilePicture()) {
            return BitmapResource.fromPath(getProfilePhotoPath());
        }
        // The default picture depends only on isFemale.
        return BitmapResource.fromResource(isFemale ? R.drawable.picture_thumbnail_female_default : R.drawable.picture_thumbnail_male_default);
    }

    /**
     * Copies the given photo over the profile photo and schedules the new file for sync. Nothing
     * happens when the photo cannot be copied.
     */
    public void updateProfilePhoto(String photoPath) {
        // A null path does nothing.
        if (photoPath == null) return;
        String profilePhotoPath = getProfilePhotoPath();
        // The image is scheduled for sync only when copyFile reports success. A failed copy leaves
        // both the old file and the sync queue as they were.
        if (FileManager.copyFile(photoPath, profilePhotoPath)) {
            SyncScheduleRepository.getInstance().scheduleSyncImage(profilePhotoPath);
        }
    }

    /**
     * Counts a newly created procedure or consultation. Every procedure raises the overall count
     * and the count of its own type; types without their own count use the overall one.
     */
    public void increaseProceduresEverCreatedByType(ARJProcedureType procedureType) {
        // Consultations have their own counter and do not raise proceduresEverCreatedCount.
        if (procedureType == ARJProcedureType.ARJProcedureTypeConsultation) {
            consultationsEverCreatedCount = valueOf(consultationsEverCreatedCount) + 1;
            return;
        }
        // The overall count is raised before the null check, so a null type raises only the
        // overall count.
        proceduresEverCreatedCount = valueOf(proceduresEverCreatedCount) + 1;
        if (procedureType == null) return;
        switch (procedureType) {
            case ARJProcedureTypeBotoxFillersMeso:
                proceduresBotoxFillersMesoEverCreatedCount++;
                break;
            case ARJProcedureTypePRP:
                proceduresPRPEverCreatedCount++;
                break;
            case ARJProcedureTypeFAT:
                proceduresFATEverCreatedCount++;
                break;
            case ARJProcedureTypeThreads:
                proceduresThreadsEverCreatedCount++;
                break;
            case ARJProcedureTypeMicroneedling:
                proceduresMicroneedlingEverCreatedCount++;
                break;
            case ARJProcedureTypeLaserFace:
                proceduresLaserFaceEverCreatedCount++;
                break;
            case ARJProcedureTypeLaserBody:
                proceduresLaserBodyEverCreatedCount++;
                break;
            case ARJProcedureTypePeeling:
                proceduresPeelingEverCreatedCount++;
                break;
            case ARJProcedureTypeRadioFrequency:
                proceduresRadioFrequencyEverCreatedCount++;
                break;
            // Any other type raises only the overall count, and proceduresEverCountByType reads
            // that count back for it.
            default:
                break;
        }
    }

    /**
     * How many procedures of this type were ever created, as counted by
     * increaseProceduresEverCreatedByType.
     */
    public int proceduresEverCountByType(ARJProcedureType procedureType) {
        // A null type reads the overall count, matching how increase treats null.
        if (procedureType == null) return valueOf(proceduresEverCreatedCount);
        switch (procedureType) {
            case ARJProcedureTypeConsultation:
                // Consultations are read from their own counter, the same field that increase
                // raises for them.
                return valueOf(consultationsEverCreatedCount);
            case ARJProcedureTypeBotoxFillersMeso:
                return proceduresBotoxFillersMesoEverCreatedCount;
            case ARJProcedureTypePRP:
                return proceduresPRPEverCreatedCount;
            case ARJProcedureTypeFAT:
                return proceduresFATEverCreatedCount;
            case ARJProcedureTypeThreads:
                return proceduresThreadsEverCreatedCount;
            case ARJProcedureTypeMicroneedling:
                return proceduresMicroneedlingEverCreatedCount;
            case ARJProcedureTypeLaserFace:
                return proceduresLaserFaceEverCreatedCount;
            case ARJProcedureTypeLaserBody:
                return proceduresLaserBodyEverCreatedCount;
            case ARJProcedureTypePeeling:
                return proceduresPeelingEverCreatedCount;
            case ARJProcedureTypeRadioFrequency:
                return proceduresRadioFrequencyEverCreatedCount;
            default:
                // For a type without its own field, this returns the total of all non-consultation
                // procedures. Example: one PRP and two of such a type give 3.
                return valueOf(proceduresEverCreatedCount);
        }
    }

    /**
     * Turns a null counter into 0, so unset counters read as 0 and can be incremented.
     */
    private static int valueOf(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * The separator is added only when both parts are non-empty. If both are empty, the result is
     * "" and never null.
     */
    private static String join(String separator, String first, String second) {
        boolean hasFirst = !TextUtils.isEmpty(first);
        boolean hasSecond = !TextUtils.isEmpty(second);
        if (hasFirst && hasSecond) return first + separator + second;
        if (hasFirst) return first;
        if (hasSecond) return second;
        return "";
    }

    @Override
    public String type() {
        // A fixed type name for the sync layer, the same for every patient.
        return "ARJPatient";
    }

    @Override
    public String cloudIdentifier() {
        // Returns the patient id, so a patient whose id is not yet set has a null identifier.
        return patientId;
    }

    @Override
    public String contentBody() {
        // The JSON comes from the shared CloudEncoder instance each time this is called.
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    /**
     * A stored file path wins over the default data path.
     */
    @Override
    public String path() {
        // getFilePath comes from ARJModelObject. When it is null, the path falls back to
        // StorageUtils' data path for this patient.
        return getFilePath() != null ? getFilePath() : StorageUtils.getDataPathForPatient(this);
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * Changing the id changes cloudIdentifier and the id written into PDF names.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientIdentifier() {
        return patientIdentifier;
    }

    public void setPatientIdentifier(String patientIdentifier) {
        this.patientIdentifier = patientIdentifier;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isFemale() {
        return isFemale;
    }

    /**
     * Changing this switches the default picture that getPhoto returns when no photo file exists.
     */
    public void setFemale(boolean female) {
        isFemale = female;
    }

    public boolean isProfilePhotoAlreadySet() {
        return profilePhotoAlreadySet;
    }

    /**
     * Only stored here. The photo methods above check the file instead of this flag.
     */
    public void setProfilePhotoAlreadySet(boolean profilePhotoAlreadySet) {
        this.profilePhotoAlreadySet = profilePhotoAlreadySet;
    }

    public Integer getProceduresEverCreatedCount() {
        return proceduresEverCreatedCount;
    }

    /**
     * Accepts null, which the counting methods read as 0.
     */
    public void setProceduresEverCreatedCount(Integer proceduresEverCreatedCount) {
        this.proceduresEverCreatedCount = proceduresEverCreatedCount;
    }

    public int getProceduresBotoxFillersMesoEverCreatedCount() {
        return proceduresBotoxFillersMesoEverCreatedCount;
    }

    /**
     * The int counters take any value, and later increments continue from it.
     */
    public void setProceduresBotoxFillersMesoEverCreatedCount(int proceduresBotoxFillersMesoEverCreatedCount) {
        this.proceduresBotoxFillersMesoEverCreatedCount = proceduresBotoxFillersMesoEverCreatedCount;
    }

    public int getProceduresPRPEverCreatedCount() {
        return proceduresPRPEverCreatedCount;
    }

    public void setProceduresPRPEverCreatedCount(int proceduresPRPEverCreatedCount) {
        this.proceduresPRPEverCreatedCount = proceduresPRPEverCreatedCount;
    }

    public int getProceduresFATEverCreatedCount() {
        return proceduresFATEverCreatedCount;
    }

    public void setProceduresFATEverCreatedCount(int proceduresFATEverCreatedCount) {
        this.proceduresFATEverCreatedCount = proceduresFATEverCreatedCount;
    }

    public int getProceduresThreadsEverCreatedCount() {
        return proceduresThreadsEverCreatedCount;
    }

    public void setProceduresThreadsEverCreatedCount(int proceduresThreadsEverCreatedCount) {
        this.proceduresThreadsEverCreatedCount = proceduresThreadsEverCreatedCount;
    }

    public int getProceduresMicroneedlingEverCreatedCount() {
        return proceduresMicroneedlingEverCreatedCount;
    }

    public void setProceduresMicroneedlingEverCreatedCount(int proceduresMicroneedlingEverCreatedCount) {
        this.proceduresMicroneedlingEverCreatedCount = proceduresMicroneedlingEverCreatedCount;
    }

    public int getProceduresLaserFaceEverCreatedCount() {
        return proceduresLaserFaceEverCreatedCount;
    }

    public void setProceduresLaserFaceEverCreatedCount(int proceduresLaserFaceEverCreatedCount) {
        this.proceduresLaserFaceEverCreatedCount = proceduresLaserFaceEverCreatedCount;
    }

    public int getProceduresLaserBodyEverCreatedCount() {
        return proceduresLaserBodyEverCreatedCount;
    }

    public void setProceduresLaserBodyEverCreatedCount(int proceduresLaserBodyEverCreatedCount) {
        this.proceduresLaserBodyEverCreatedCount = proceduresLaserBodyEverCreatedCount;
    }

    public int getProceduresPeelingEverCreatedCount() {
        return proceduresPeelingEverCreatedCount;
    }

    public void setProceduresPeelingEverCreatedCount(int proceduresPeelingEverCreatedCount) {
        this.proceduresPeelingEverCreatedCount = proceduresPeelingEverCreatedCount;
    }

    public int getProceduresRadioFrequencyEverCreatedCount() {
        return proceduresRadioFrequencyEverCreatedCount;
    }

    public void setProceduresRadioFrequencyEverCreatedCount(int proceduresRadioFrequencyEverCreatedCount) {
        this.proceduresRadioFrequencyEverCreatedCount = proceduresRadioFrequencyEverCreatedCount;
    }

    public Integer getNextProcedureId() {
        return nextProcedureId;
    }

    /**
     * Nullable. The counting methods in this class neither read nor change it.
     */
    public void setNextProcedureId(Integer nextProcedureId) {
        this.nextProcedureId = nextProcedureId;
    }

    public Integer getConsultationsEverCreatedCount() {
        return consultationsEverCreatedCount;
    }

    /**
     * Separate from proceduresEverCreatedCount, and raised only for the consultation type.
     */
    public void setConsultationsEverCreatedCount(Integer consultationsEverCreatedCount) {
        this.consultationsEverCreatedCount = consultationsEverCreatedCount;
    }

    public Integer getNextConsultationId() {
        return nextConsultationId;
    }

    /**
     * Nullable. The counting methods in this class neither read nor change it.
     */
    public void setNextConsultationId(Integer nextConsultationId) {
        this.nextConsultationId = nextConsultationId;
    }

    public boolean isAppearsToHaveSyncError() {
        return appearsToHaveSyncError;
    }

    /**
     * Sets the local sync-error flag, which none of the other methods shown read.
     */
    public void setAppearsToHaveSyncError(boolean appearsToHaveSyncError) {
        this.appearsToHaveSyncError = appearsToHaveSyncError;
    }
}
