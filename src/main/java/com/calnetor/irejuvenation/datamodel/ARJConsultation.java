/*
 * Models one consultation record: a signed questionnaire, the signature image and a set of chart
 * scores, kept on top of the shared procedure data of its base class. Signing stamps a time, and
 * that time is what marks the questionnaire as present; removing the signature clears the time,
 * the text and the bitmap together. Storage paths are worked out from the consultation by
 * StorageUtils, and the cloud form is built from a serialized copy whose procedure id has been
 * swapped for a cloud id. Identity rests only on the procedure id, compared without regard to
 * case.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;
import com.calnetor.irejuvenation.reposotory.CloudIdHelper;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.SerializationUtils;

public class ARJConsultation extends ARJBaseProcedureConsultation implements CloudSynchronizable {

    /**
     * The getter below does not read this field; it derives the path from the consultation each
     * time it is called.
     */
    @IgnoreSerializationAndDeserialization
    private String consultationQuestionnaireSignaturePlace;


    /**
     * Held only in memory: transient keeps the bitmap out of Java serialization, so the copy made
     * in contentBody has no bitmap.
     */
    @IgnoreSerializationAndDeserialization
    private transient Bitmap consultationSignatureBitmap;

    @JsonAdapter(CloudEncoder.ConsultationQuestionnaireAdapterFactory.class)
    private String consultationQuestionnaire;

    /**
     * Non-null exactly when a questionnaire counts as signed; hasConsultationQuestionaire reads
     * only this field.
     */
    private Date consultationQuestionnaireSignedAt;

    private ARJConsultationChartValues chartValues;

    /**
     * The signing time is set only on the first signature, so signing again replaces the text and
     * image but keeps the original time.
     */
    public void setConsultationQuestionnaireSignature(String questionnareSignature, Bitmap signatureBitmap) {
        if (consultationQuestionnaireSignedAt == null)
            consultationQuestionnaireSignedAt = Calendar.getInstance().getTime();

        this.consultationQuestionnaire = questionnareSignature;
        this.consultationSignatureBitmap = signatureBitmap;
    }

    public void removeConsultationQuestionnaireSignature() {
        this.consultationQuestionnaireSignedAt = null;
        this.consultationQuestionnaire = null;
        this.consultationSignatureBitmap = null;
    }


    /**
     * The result depends on the signing time and not on the text, so text stored through
     * setConsultationQuestionnaire alone still gives false.
     */
    public boolean hasConsultationQuestionaire() {
        return consultationQuestionnaireSignedAt != null;
    }


    public String getConsultationQuestionnaire() {
        return consultationQuestionnaire;
    }

    public void setConsultationQuestionnaire(String consultationQuestionnaire) {
        this.consultationQuestionnaire = consultationQuestionnaire;
    }


    public String getConsultationQuestionnaireSignaturePlace() {
        return StorageUtils.getConsultationQuestionaireSignatureFilePath(this);
    }

    @Deprecated
    public void setConsultationQuestionnaireSignaturePlace(String consultationQuestionnaireSignaturePlace) {
        this.consultationQuestionnaireSignaturePlace = consultationQuestionnaireSignaturePlace;
    }



    /**
     * Only checks that a file exists at the derived path; it does not look at the in-memory
     * bitmap.
     */
    public boolean hasSignatureImage() {
        if (FileManager.isFileExistsAtPath(getConsultationQuestionnaireSignaturePlace()))
            return true;
        return false;
    }

    public Date getConsultationQuestionnaireSignedAt() {
        return consultationQuestionnaireSignedAt;
    }

    public void setConsultationQuestionnaireSignedAt(Date consultationQuestionnaireSignedAt) {
        this.consultationQuestionnaireSignedAt = consultationQuestionnaireSignedAt;
    }

    public ARJConsultationChartValues getChartValues() {
        return chartValues;
    }

    public void setChartValues(ARJConsultationChartValues chartValues) {
        this.chartValues = chartValues;
    }

    /**
     * A consultation without a procedure id counts as new.
     */
    public boolean isNew() {
        if (procedureId == null) return true;
        return false;
    }

    public Bitmap getConsultationSignatureBitmap() {
        return consultationSignatureBitmap;
    }

    public void setConsultationSignatureBitmap(Bitmap consultationSignatureBitmap) {
        this.consultationSignatureBitmap = consultationSignatureBitmap;
    }

    @Override
    public String cloudIdentifier() {
        return CloudIdHelper.getCloudId(procedureId);
    }

    public String type() {
        return "ARJConsultation";
    }

    /**
     * A file path set explicitly wins over the path derived from the consultation.
     */
    @Override
    public String path() {
        if (this.getFilePath() != null)
            return this.getFilePath();
        return StorageUtils.getConsultationDataPath(this);
    }

    /**
     * Builds an off-screen SpiderView loaded with this consultation's chart values and renders it
     * into a bitmap of cw by ch pixels.
     */
    public Bitmap getConsultationChartBitmap(Context context, int cw, int ch) {
        SpiderView spiderView;
        spiderView = new SpiderView(context);
        spiderView.setConsultationChartValues(this.getChartValues());
        return spiderView.getBitmap(cw, ch);
    }

    @Override
    public String contentBody() {
        // Cloned through serialization so that swapping the id below leaves the live object's
        // procedureId untouched.
        ARJConsultation consultationForEncoding = SerializationUtils.clone(this);

        // Override procedureId with cloud identifier
        consultationForEncoding.setProcedureId(CloudIdHelper.getCloudId(procedureId));

        consultationForEncoding.getInvoice();

        return CloudEncoder.getInstance().encodeToJson(consultationForEncoding);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ARJConsultation)) return false;
        ARJConsultation that = (ARJConsultation) o;
        // A null id compares as empty text, and equalsIgnoreCase returns false for a null
        // argument, so two consultations with null ids are not equal.
        String thisProcId = procedureId != null ? procedureId : "";
        return thisProcId.equalsIgnoreCase(that.procedureId);
    }

    @Override
    public int hashCode() {
        // Case-folded per character to stay consistent with equalsIgnoreCase in equals.
        int result = 0;
        if (procedureId != null) {
            for (int i = 0; i < procedureId.length(); i++) {
                // Each character is folded the same way on every call, so ids that differ only in
                // case hash alike; for example "Ab" and "aB" both give 31*97+98 = 3105.
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(procedureId.charAt(i)));
            }
        }
        return result;
    }

    /**
     * Nine integer scores for the consultation chart, one for each field below; a Gson round trip
     * through ConsultationConverter keeps the field names.
     */
    public static class ARJConsultationChartValues implements Serializable {
        public int skinDehydratation;
        public int skinLossOfElasticity;
        public int skinSourfaceRoughness;
        public int wrinklesStatic;
        public int wrinklesDynamic;
        public int morphologyAsymmetry;
        public int morphologyImbalance;
        public int volumeSagging;
        public int volumeLoss;
    }

    public String getMorePhotosDir() {
        return StorageUtils.getConsultationMorePhotosDir(this);
    }


    public static class ConsultationConverter extends BaseConverter {

        static Gson gson = new Gson();

        /**
         * A null value becomes null instead of the JSON text "null".
         */
        public static String forwardConsultationChartValue(ARJConsultationChartValues chartValues) {
            String chartString = null;
            if (chartValues != null) {
                chartString = gson.toJson(chartValues);
            }
            return chartString;
        }

        /**
         * Null input, or text that Gson cannot parse, gives null; a parse failure is printed and
         * not passed on.
         */
        public static ARJConsultationChartValues backConsultationChartValues(String chartString) {
            ARJConsultationChartValues chartValues = null;
            if (chartString != null) {
                try {
                    chartValues = gson.fromJson(chartString, ARJConsultationChartValues.class);
                } catch (Exception e) {
                    e.printStackTrace(); // log error
                }
            }
            return chartValues;
        }

    }

}
