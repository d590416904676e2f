package com.calnetor.irejuvenation.datamodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.utils.StorageUtils;

/**
 * The practitioner's professional profile, one per cloud user. The profile with an empty cloud
 * user id is the default (local) one. The signature image lives in a file whose path is derived
 * from the cloud user id.
 */
public class ARJProfile extends ARJModelObject implements CloudSynchronizable {

    private Long id;

    private String companyName;
    private String title;
    private String complementaryTitles;
    private String firstname;
    private String lastname;
    private String email;
    private String website;
    private String phone1;
    private String phone2;
    private String phone3;
    private String phone4;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String zipCode;
    private String city;
    private String state;
    private String country;

    private boolean hasSigned;

    /**
     * Local file location only.
     */
    @IgnoreSerializationAndDeserialization
    private String signaturePath;

    private String cloudUserID;

    /**
     * Loaded from the signature file on first use, or set by setSignature.
     */
    @IgnoreSerializationAndDeserialization
    private transient Bitmap signature;

    public boolean isDefaultProfile() {
        return TextUtils.isEmpty(cloudUserID);
    }

    /**
     * "title firstname lastname" without the empty parts, or null when neither name is filled.
     */
    public String fullName() {
        if (TextUtils.isEmpty(firstname) && TextUtils.isEmpty(lastname)) {
            return null;
        }
        return join(" ", title, firstname, lastname);
    }

    /**
     * "zipCode city", or null when both are empty.
     */
    public String fullCity() {
        String value = join(" ", zipCode, city);
        return value.isEmpty() ? null : value;
    }

    /**
     * "state, country", or null when both are empty.
     */
    public String fullCountry() {
        String value = join(", ", state, country);
        return value.isEmpty() ? null : value;
    }

    /**
     * The filled address lines, city and country on one line separated by ", "; "" when nothing is
     * filled.
     */
    public String fullAddress() {
        return join(", ", address1, address2, address3, address4, fullCity(), fullCountry());
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * The signature of a signed profile, loaded from its file once and kept; null when unsigned.
     */
    public Bitmap getSignature() {
        if (signature == null && hasSigned) {
            signature = getSignature(true);
        }
        return signature;
    }

    /**
     * With fromFile, a new bitmap is decoded from the signature file on each call, which the
     * caller owns (and may recycle); otherwise the same as getSignature().
     */
    public Bitmap getSignature(boolean fromFile) {
        if (fromFile) {
            String path = getSignaturePath();
            return FileManager.isFileExistsAtPath(path) ? FileManager.loadImage(path) : null;
        }
        return getSignature();
    }

    /**
     * A null bitmap removes the signature. The file itself is written or deleted when the profile
     * is saved.
     */
    public void setSignature(Bitmap signature) {
        this.signature = signature;
        this.hasSigned = signature != null;
    }

    /**
     * Derived from the cloud user id, so a profile moved to another user gets that user's path.
     */
    public String getSignaturePath() {
        return StorageUtils.getProfileSignaturePath(cloudUserID);
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    @Override
    public String type() {
        return "ARJProfile";
    }

    @Override
    public String cloudIdentifier() {
        return cloudUserID;
    }

    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    /**
     * A stored file path wins over the default data path.
     */
    @Override
    public String path() {
        return getFilePath() != null ? getFilePath() : StorageUtils.getProfileDataPath(cloudUserID);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComplementaryTitles() {
        return complementaryTitles;
    }

    public void setComplementaryTitles(String complementaryTitles) {
        this.complementaryTitles = complementaryTitles;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getPhone4() {
        return phone4;
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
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

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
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

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public String getCloudUserID() {
        return cloudUserID;
    }

    public void setCloudUserID(String cloudUserID) {
        this.cloudUserID = cloudUserID;
    }
}
