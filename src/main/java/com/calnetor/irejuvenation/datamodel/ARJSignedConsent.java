/*
 * Adds signature data to a consent: the stored image path, a bitmap cache loaded on demand, SVG
 * text excluded from serialization, and a signed date. The bitmap is transient, so Gson does not
 * serialize it. The date can be read from either of two JSON keys.
 */
package com.calnetor.irejuvenation.datamodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ARJSignedConsent extends  ARJConsent  {

    private String signaturePath;
    private transient Bitmap signatureImage;
    @IgnoreSerializationAndDeserialization
    private String signatureSvg;


    /**
     * The preferred date; the setter writes only this field.
     */
    @SerializedName("consentSignedAt")
    private Date signedDate;
    /**
     * Read only when consentSignedAt is absent.
     */
    @SerializedName("signedDate")
    private Date oldSignedDate;


    /**
     * Builds a consent with title, text, date and signature path; the bitmap stays unloaded until
     * first requested.
     */
    public static ARJSignedConsent createSignedConsent(String title, String text, Date date, String signaturePath) {
        ARJSignedConsent newConsent = new ARJSignedConsent();
        newConsent.setTitle(title);
        newConsent.setText(text);
        newConsent.setSignedDate(date);
        newConsent.setSignaturePath(signaturePath);
        return newConsent;
    }

    public Bitmap  getSignatureImage() {
        return getSignatureImage(false);
    }

    /**
     * Loads from storage when asked to or when nothing is cached. With a null path, the cached
     * value, possibly null, is returned unchanged.
     */
    public Bitmap  getSignatureImage(boolean reloadFromStorage) {
        if (reloadFromStorage || signatureImage == null) {
            if (signaturePath != null) {
                signatureImage = FileManager.loadImage(signaturePath);
            }
        }
        return signatureImage;
    }

    /**
     * A consent whose id is empty counts as old.
     */
    public boolean isOldConsent() {
        return TextUtils.isEmpty(getId());
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public void setSignatureImage(Bitmap signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Date getSignedDate() {
        return  signedDate == null? oldSignedDate : signedDate;
    }

    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }


    public String getSignatureSvg() {
        return signatureSvg;
    }

    public void setSignatureSvg(String signatureSvg) {
        this.signatureSvg = signatureSvg;
    }

    @Override
    public String toString() {
        return "ARJSignedConsent{" +
                "signatureImage=" + signatureImage +
                ", signatureSvg='" + signatureSvg + '\'' +
                ", signedDate=" + signedDate +
                ", signaturePath='" + signaturePath + '\'' +
                '}';
    }
}
