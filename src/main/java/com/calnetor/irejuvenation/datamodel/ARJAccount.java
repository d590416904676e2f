/*
 * Holds the app's signed-in account: cloud login details, access rights, user role and the
 * PIN-lock settings. One shared object is handed out by getInstance. On first use it takes the
 * current account from DataRepository or, if there is none, creates a default one and saves it at
 * once. Setters change only memory; save writes through the base class and then
 * DataRepository.saveAccount. resetLogin clears the login and PIN state and saves in one step, and
 * contentBody turns the account into JSON through CloudEncoder.
 */
package com.calnetor.irejuvenation.datamodel;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.reposotory.DataRepository;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ARJAccount extends ARJModelObject {

    /**
     * Shared account; volatile so that a thread seeing it non-null in getInstance's unlocked check
     * also sees the object fully built.
     */
    private static volatile ARJAccount instance = null;

    private Long id;
    //account authentication
    private boolean cloudAccess;
    private int cloudRights;
    private String cloudUserID;
    private String cloudEmail,cloudUsername;
    private String cloudHash;
    private String cloudAccessLocked;
    private Date cloudExpirationDate;

    /**
     * Package-private PIN switches, all false after init; removePin turns all three off together.
     */
    boolean codePinUsage, patientCodePinUsage, procCodePinUsage;
    private String codePin;


    private boolean logginedStatus;

    /**
     * Starts as ARJUserTypeUnknown and is written to JSON under the name userType.
     */
    @SerializedName("userType") private ARJUserType userType = ARJUserType.ARJUserTypeUnknown;

    /**
     * Each role carries a fixed int id that parse uses to read it back; Unknown is -1 and the real
     * roles run from 0 to 5.
     */
    public enum ARJUserType {

        ARJUserTypeUnknown(-1),
        ARJUserTypeAdministrator(0),
        ARJUserTypeSupervisor(1),
        ARJUserTypeTechnical(2),
        ARJUserTypePractitioner(3),
        ARJUserTypeAssistant(4),
        ARJUserTypeFinancial(5);

        int id;

        ARJUserType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans every constant for a matching id; an id with no match, such as 6 or -2, gives
         * ARJUserTypeUnknown, so the result is never null.
         */
        public static ARJUserType parse(int id) {
            for (ARJUserType value : values()) {
                if (id == value.getId()) {
                    return value;
                }
            }
            return ARJUserTypeUnknown;
        }
    }

    /**
     * Fields that init does not touch keep Java defaults: id and cloudUsername null, cloudRights
     * 0, logged-in status false.
     */
    public ARJAccount() {
        init();
    }

    /**
     * The first read is unlocked so later calls take no lock; the second read inside the lock
     * stops two threads that both saw null from each loading or creating an account. A new default
     * account is saved before it is published, so the repository holds it from the first call on.
     */
    public static ARJAccount getInstance(){
        ARJAccount account = instance;
        if (account == null) {
            synchronized (ARJAccount.class) {
                account = instance;
                if (account == null) {
                    //look up on DB
                    account = DataRepository.getInstance().getCurrentAccount();
                    if (account == null) {
                        account = new ARJAccount();
                        DataRepository.getInstance().saveAccount(account);
                    }
                    instance = account;
                }
            }
        }
        return account;
    }

    /**
     * Puts the cloud identity and PIN fields into a signed-out state; it does not save, so callers
     * persist with save when needed.
     */
    private void init(){
        cloudAccess = false;
        cloudUserID = "N/A";
        cloudEmail = null;
        cloudHash = null;
        cloudExpirationDate = null;

        codePinUsage = false;
        patientCodePinUsage = false;
        procCodePinUsage = false;
        codePin = "000000";
    }

    /**
     * The base class save runs first with false, then the account itself is written through
     * DataRepository.
     */
    @Override
    public void save() {
        super.save(false);
        DataRepository.getInstance().saveAccount(this);
    }

    public boolean isCloudAccess() {
        return cloudAccess;
    }

    public void setCloudAccess(boolean cloudAccess) {
        this.cloudAccess = cloudAccess;
    }

    public int getCloudRights() {
        return cloudRights;
    }

    public void setCloudRights(int cloudRights) {
        this.cloudRights = cloudRights;
    }

    public String getCloudUserID() {
        return cloudUserID;
    }

    public void setCloudUserID(String cloudUserID) {
        this.cloudUserID = cloudUserID;
    }

    public String getCloudEmail() {
        return cloudEmail;
    }

    public void setCloudEmail(String cloudEmail) {
        this.cloudEmail = cloudEmail;
    }

    public String getCloudUsername() {
        return cloudUsername;
    }

    public void setCloudUsername(String cloudUsername) {
        this.cloudUsername = cloudUsername;
    }

    public String getCloudHash() {
        return cloudHash;
    }

    public void setCloudHash(String cloudHash) {
        this.cloudHash = cloudHash;
    }

    public String getCloudAccessLocked() {
        return cloudAccessLocked;
    }

    public void setCloudAccessLocked(String cloudAccessLocked) {
        this.cloudAccessLocked = cloudAccessLocked;
    }

    public Date getCloudExpirationDate() {
        return cloudExpirationDate;
    }

    public void setCloudExpirationDate(Date cloudExpirationDate) {
        this.cloudExpirationDate = cloudExpirationDate;
    }

    public boolean isCodePinUsage() {
        return codePinUsage;
    }

    public void setCodePinUsage(boolean codePinUsage) {
        this.codePinUsage = codePinUsage;
    }

    /**
     * Turns off all three PIN switches but keeps the stored codePin value, and does not save.
     */
    public void removePin(){
        setCodePinUsage(false);
        setPatientCodePinUsage(false);
        setProcCodePinUsage(false);
    }

    public boolean isProcCodePinUsage() {
        return procCodePinUsage;
    }

    public void setProcCodePinUsage(boolean procCodePinUsage) {
        this.procCodePinUsage = procCodePinUsage;
    }

    public boolean isPatientCodePinUsage() {
        return patientCodePinUsage;
    }

    public void setPatientCodePinUsage(boolean patientCodePinUsage) {
        this.patientCodePinUsage = patientCodePinUsage;
    }

    public String getCodePin() {
        return codePin;
    }

    public void setCodePin(String codePin) {
        this.codePin = codePin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * JSON body for cloud upload, built by CloudEncoder from this object's fields.
     */
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    /**
     * Reports logginedStatus, which only setLogginedStatus sets and resetLogin clears.
     */
    public boolean isLogined() {
        return logginedStatus;
    }

    public void setLogginedStatus(boolean logginedStatus) {
        this.logginedStatus = logginedStatus;
    }

    //Reset login information, the user name is kept
    public void resetLogin(){
        // Unlike init, this leaves cloudRights, cloudAccessLocked and
        // userType as they are. The reset is saved straight away.
        logginedStatus = false;
        cloudAccess = false;
        cloudUserID = "N/A";
        cloudEmail = null;
        cloudHash = null;
        cloudExpirationDate = null;

        codePinUsage = false;
        patientCodePinUsage = false;
        procCodePinUsage = false;
        codePin = "000000";

        // Saving last means the stored account is written once, with every field already cleared.
        save();
    }

    public ARJUserType getUserType() {
        return userType;
    }

    public void setUserType(ARJUserType userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "ARJAccount{" +
                "id=" + id +
                ", cloudAccess=" + cloudAccess +
                ", cloudRights=" + cloudRights +
                ", cloudUserID='" + cloudUserID + '\'' +
                ", cloudEmail='" + cloudEmail + '\'' +
                ", cloudUsername='" + cloudUsername + '\'' +
                ", cloudHash='" + cloudHash + '\'' +
                ", cloudAccessLocked='" + cloudAccessLocked + '\'' +
                ", cloudExpirationDate=" + cloudExpirationDate +
                ", codePinUsage=" + codePinUsage +
                ", procCodePinUsage=" + procCodePinUsage +
                ", codePin='" + codePin + '\'' +
                ", logginedStatus=" + logginedStatus +
                '}';
    }
}
