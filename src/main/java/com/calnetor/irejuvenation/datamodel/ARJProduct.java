/*
 * Holds one treatment product: its pricing, traceability, display color and quantity settings. The
 * nested converter turns the laboratory, type and measurement fields into stored forms and back.
 * The product type drives the rest: setType picks a legacy measurement, and setMeasurementUnit
 * turns that into a unit and refreshes the default, minimum, maximum and step quantities. Several
 * getters replace these values for the types isRPMProduct lists. The legacy measurement and the
 * unit are two views of one setting, and each getter fills a missing one from the other on demand.
 * Equality uses the product ids when both sides have a real one, then laboratory, name, type and
 * brand.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerialization;
import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;

/**
 * The createdAt, modifiedAt and locallyCreatedAt fields come from ARJModelObject, and
 * ensureInitialAttributes fills them here.
 */
public class ARJProduct extends ARJModelObject{
    @Deprecated
    @IgnoreSerialization
    private Double frequency;


    /**
     * Static pairs of methods that turn product fields into stored values and back, using the
     * sJsonSerializer inherited from BaseConverter. Each "To" method maps null to null or -1, and
     * its "From" partner maps that back to null.
     */
    public static class ProductFieldsConverter extends BaseConverter {
        /**
         * Stores the whole laboratory object as JSON text rather than just its id.
         */
        public static String convertLaboratoryTo(ARJLaboratory laboratory) {
            if (laboratory != null)
                return sJsonSerializer.toJson(laboratory);
            return null;
        }

        public static ARJLaboratory convertLaboratoryFrom(String laboratory) {
            if (laboratory != null)
                return sJsonSerializer.fromJson(laboratory, ARJLaboratory.class);
            return null;
        }

        /**
         * Stores the enum's declaration position, so reordering or inserting ARJProductType
         * constants changes what stored numbers mean.
         */
        public static int convertProductTypeTo(ARJProductType productType) {
            if (productType != null)
                return productType.ordinal();
            return -1;
        }

        /**
         * Searches for the constant whose ordinal matches. A value with no match gives null; for
         * example, -1, written for a null type, reads back as null.
         */
        public static ARJProductType convertProductTypeFrom(int productTypeId) {
            for (ARJProductType type : ARJProductType.values())
                if (type.ordinal() == productTypeId)
                    return type;
            return null;
        }

        /**
         * Same ordinal scheme as the type converter, so the order of ARJProductMeasurement
         * constants must stay fixed once values are stored.
         */
        public static int convertProductMeasurementTo(ARJProductMeasurement productMeasurement) {
            if (productMeasurement != null)
                return productMeasurement.ordinal();
            return -1;
        }

        /**
         * A linear search over the constants; any number outside the ordinal range returns null.
         */
        public static ARJProductMeasurement convertProcutMeasurementFrom(int productProcurementId) {
            for (ARJProductMeasurement measurement : ARJProductMeasurement.values())
                if (measurement.ordinal() == productProcurementId)
                    return measurement;
            return null;
        }

        /**
         * Writes the unit as JSON text and returns null for a null unit. convertMeasurementUnit
         * below reads that text back.
         */
        public static String convertMesurementUnit(ARJMeasurementUnit measurement) {
            return measurement != null ? sJsonSerializer.toJson(measurement) : null;
        }

        public static ARJMeasurementUnit convertMeasurementUnit(String measurementJson) {
            if (measurementJson != null)
                return sJsonSerializer.fromJson(measurementJson, ARJMeasurementUnit.class);
            return null;
        }
    }

    private BigDecimal syringePurchasePrice;

    private BigDecimal sellingPricePerUnit;

    private BigDecimal syringeQuantity;

    private BigDecimal VATRate;

    private boolean favorite;

    /**
     * A color of 0, which as an Android color int is fully transparent black, means no color was
     * chosen.
     */
    private static final int NO_COLOR = 0;

    /**
     * Shown by getColor whenever color is still NO_COLOR.
     */
    private static final int DEFAULT_PRODUCT_COLOR = Color.GRAY;

    private String laboratoryId;

    private String productId;

    private ARJLaboratory laboratory;

    private String name;

    private String info;

    private ARJProductType type;

    private String brand;

    private String waveLength;

    private String specificParameters;

    /**
     * Legacy measurement, kept in step with measurementUnit: setMeasurementUnit refreshes it, and
     * getMeasurment derives it from the unit when it is null.
     */
    @Deprecated
    private ARJProductMeasurement measurment;

    private ARJMeasurementUnit measurementUnit;

    private Double otherQuantity;

    private double defaultQuantity;

    private double minQuantity;

    private double maxQuantity;

    private double quantityStep;

    private boolean isCustom;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    private int color = NO_COLOR;

    private String traceabilityLotNumber;

    private String traceabilityExpDate;

    private String traceabilityOther;

    private String botoxDilution;

    private String additionalValue;

    private String manualEditedTraceabilityLotNumber;

    private Double manualEditedPrice;

    private Double manualEditedQuantity;

    private Double manualEditedVATRate;

    public ARJProduct() {}

    /**
     * Sets only name, brand and color. The type stays null, so the type-based methods that switch
     * on it (setType, getTreatmentInfo) need a type set first.
     */
    public ARJProduct(String nameP, String brandP, int colorP) {
        name = nameP;
        brand = brandP;
        color = colorP;
    }

    /**
     * Assigns a generated entity id only when none is stored. If getProductId has already stored
     * hash-code text, this keeps that text.
     */
    public void ensureProductId() {
        if (productId == null)
            productId = ARJHelper.generateEntityId();
    }

    /**
     * The order matters. setType runs first and sets a default unit, which the next line then
     * replaces with the other product's unit. setLaboratory clears brand, so setBrand must come
     * after it for the copied brand to survive.
     */
    public void importGenericInfo(ARJProduct otherProduct) {
        setType(otherProduct.getType());
        setMeasurementUnit(otherProduct.getMeasurementUnit());
        setInfo(otherProduct.getInfo());
        setLaboratory(otherProduct.getLaboratory());
        setBrand(otherProduct.getBrand());
        setName(otherProduct.getName());
    }

    /**
     * Lists the three types that getDefaultQuantity, getMaxQuantity and
     * getMeasurementAsHumanReadableString treat apart from the rest.
     */
    public boolean isRPMProduct() {
        // A product without a type is none of these.
        if (getType() == null)
            return false;
        switch (getType()) {
            case ARJProductTypeRadioFrequency:
            case ARJProductTypePeeling:
            case ARJProductTypeMicroneedling:
                return true;
            default:
                return false;
        }
    }

    /**
     * A null measurement counts as None and gives 1. Ml gives 0.01 when ARJHelper.isNorthAmerica()
     * is true and 0.05 otherwise. A constant with no case gives 0.0.
     */
    public static double getDefaultQuantityStepDependOfMeasurement(ARJProductMeasurement measurement) {
        if (measurement == null)
            measurement = ARJProductMeasurement.ARJProductMeasurementNone;
        switch (measurement) {
            case ARJProductMeasurmentCustom:
            case ARJProductMeasurementTime:
            case ARJProductMeasurementMillimeters:
            case ARJProductMeasurementNone:
                return 1;
            case ARJProductMeasurementUnit:
                return 0.05;
            case ARJProductMeasurementMl:
                return ARJHelper.isNorthAmerica() ? 0.01 : 0.05;
            case ARJProductMeasurementSpeywood:
                return 0.5;
            default:
                return 0.0;
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ARJLaboratory getLaboratory() {
        return laboratory;
    }

    public String getLaboratoryName() {
        return laboratory != null ? laboratory.getName() : "";
    }


    /**
     * An empty or null id is replaced by the decimal text of hashCode(), for example "12345", and
     * stored. Later changes to laboratory, name or type then no longer match that text.
     */
    public String getProductId() {
        if (TextUtils.isEmpty(productId))
            productId = String.valueOf(hashCode());
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Clears brand even when lab is null, so getBrand then returns null. A null lab leaves the
     * previous laboratoryId in place.
     */
    public void setLaboratory(ARJLaboratory lab) {
        laboratory = lab;
        brand = null;
        if (laboratory != null)
            laboratoryId = lab.getLaboratoryId();
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ARJProductType getType() {
        return type;
    }

    /**
     * Each type picks a legacy measurement and passes it through setMeasurementUnit, which also
     * resets the quantity bounds and step. Laser keeps whatever unit it had. A null type throws
     * NullPointerException at the switch.
     */
    public void setType(ARJProductType prType) {
        type = prType;
        switch (type) {
            case ARJProductTypeRadioFrequency:
            case ARJProductTypePeeling:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementNone);
                break;
            case ARJProductTypeMicroneedling:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementNone);
                break;
            case ARJProductTypeBotox:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementMl);
                break;
            case ARJProductTypeFiller:
            case ARJProductTypeFat:
            case ARJProductTypeMeso:
            case ARJProductTypePRP:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementMl);
                break;
            case ARJProductTypeThreads:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementUnit);
                break;
            case ARJProductTypeLaser:
                break;
            default:
                setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementNone);
                break;
        }
    }

    public String getInfo() {
        return info != null ? info : "";
    }

    public boolean hasColor() {
        return color != NO_COLOR;
    }

    public void setBrand(String brandP) {
        brand = brandP;
    }

    public String getWaveLength() {
        return waveLength != null ? waveLength : "";
    }

    /**
     * Only for radio frequency with a non-empty wavelength: the text is read as a mode id and
     * shown as that mode's localized value. Text that is not an integer, such as "abc", logs the
     * error and returns null. A parsed id with no mode, and every other type, returns the raw
     * text, or "" when unset.
     */
    public String getFormattedWaveLengthValue(Context c) {
        String wavelength = getWaveLength();
        if (!TextUtils.isEmpty(wavelength) && getType() == ARJProductType.ARJProductTypeRadioFrequency)
            try {
                int lValue = Integer.parseInt(wavelength);
                ARJRadioFrequencyMode lMode = ARJRadioFrequencyMode.parseById(lValue);
                if (lMode != null)
                    return lMode.localizedValue(c);
            } catch (Exception e) {
                System.out.println("ARJProductTypeRadioFrequency !!!");
                e.printStackTrace();
                return null;
            }
        return wavelength;
    }

    /**
     * For example, radio frequency with additionalValue "2" gives "2Hz", and microneedling with
     * "1.5" gives "1.5mm". Laser returns the raw field, which can be null, unlike getWaveLength.
     * All other types, and an empty additional value, give "". A null type throws at the switch.
     */
    public String getTreatmentInfo() {
        switch (type) {
            case ARJProductTypeRadioFrequency:
                if (!TextUtils.isEmpty(additionalValue))
                    return additionalValue + "Hz";
                break;
            case ARJProductTypeMicroneedling:
                if (!TextUtils.isEmpty(additionalValue))
                    return additionalValue + "mm";
                break;
            case ARJProductTypeLaser:
                return waveLength;
        }
        return "";
    }

    public void setWaveLength(String waveLengthP) {
        waveLength = waveLengthP;
    }

    public String getSpecificParameters() {
        return specificParameters;
    }

    public void setSpecificParameters(String specificParametersP) {
        specificParameters = specificParametersP;
    }

    /**
     * Fills the legacy measurement from the unit and caches it, so code that reads the field
     * directly sees it only after this runs.
     */
    public ARJProductMeasurement getMeasurment() {
        if (this.measurment == null && this.measurementUnit != null)
            this.measurment = this.measurementUnit.getOldMeasurement();
        return measurment;
    }

    /**
     * The laboratory's name overrides the stored brand whenever a laboratory is set.
     */
    public String getBrand() {
        return laboratory != null ? laboratory.getName() : brand;
    }

    @Deprecated
    public void setMeasurment(ARJProductMeasurement measurmentP) {
        // Any non-custom measurement goes through setMeasurementUnit, which builds a unit and
        // stores back that unit's legacy measurement. Custom keeps the current unit and only
        // stores the measurement and resets the bounds.
        if (!ARJProductMeasurement.ARJProductMeasurmentCustom.equals(measurmentP))
            setMeasurementUnit(measurmentP);
        else {
            measurment = measurmentP;
            updateDefMinMaxStep(measurment);
        }
    }

    /**
     * The parameter picks the bounds, but the step always comes from the field this.measurment.
     * Both callers set the field first, and a null field gives None's step of 1. A constant with
     * no case here leaves all four values as they were.
     */
    private void updateDefMinMaxStep(ARJProductMeasurement measurment) {
        if (measurment == null)
            measurment = ARJProductMeasurement.ARJProductMeasurementNone;
        switch (measurment) {
            case ARJProductMeasurmentCustom:
                defaultQuantity = 1;
                minQuantity = 0;
                maxQuantity = 1000;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementTime:
                defaultQuantity = 1;
                minQuantity = 0;
                // 59 * 60 + 59 = 3599, so a time quantity tops out just under an hour when counted
                // in seconds, the "s" unit shown for time.
                maxQuantity = 59 * 60 + 59;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementNone:
                defaultQuantity = 1;
                minQuantity = 0;
                maxQuantity = 0;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementUnit:
                defaultQuantity = 1;
                minQuantity = 0.1;
                maxQuantity = 30;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementMl:
                defaultQuantity = 0.1;
                minQuantity = 0.1;
                maxQuantity = 10;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementSpeywood:
                defaultQuantity = 1;
                minQuantity = 1;
                maxQuantity = 60;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
            case ARJProductMeasurementMillimeters:
                defaultQuantity = 1;
                minQuantity = 0;
                maxQuantity = 1000;
                quantityStep = getDefaultQuantityStepDependOfMeasurement(this.measurment);
                break;
        }
    }

    public double getDefaultQuantity() {
        // The types isRPMProduct lists always start at 1, whatever the stored default.
        return isRPMProduct() ? 1 : defaultQuantity;
    }

    public void setDefaultQuantity(double defaultQuantityP) {
        defaultQuantity = defaultQuantityP;
    }

    public double getMinQuantity() {
        return minQuantity;
    }

    /**
     * Fills only the timestamps that are still null, then runs setType again. For every type
     * except laser, that replaces the current unit and quantity bounds with the type's defaults,
     * and a null type throws here.
     */
    public void ensureInitialAttributes() {
        if (createdAt == null)
            createdAt = ARJHelper.nowTime();
        if (modifiedAt == null)
            modifiedAt = ARJHelper.nowTime();
        if (locallyCreatedAt == null)
            locallyCreatedAt = ARJHelper.nowTime();
        setType(getType());
    }

    public void setMinQuantity(double minQuantityP) {
        minQuantity = minQuantityP;
    }

    public double getMaxQuantity() {
        // The types isRPMProduct lists always allow up to 1000; the minimum is not replaced.
        return isRPMProduct() ? 1000 : maxQuantity;
    }

    public void setMaxQuantity(double maxQuantityP) {
        maxQuantity = maxQuantityP;
    }

    // PArameters from the measurment
    public double getQuantityStep() {
        // Computed from the legacy measurement field each time rather than read from quantityStep.
        // It reads the field, not getMeasurment, so a measurement not yet derived from the unit
        // gives None's step of 1.
        return getDefaultQuantityStepDependOfMeasurement(measurment);
    }

    public void setQuantityStep(double quantityStepP) {
        quantityStep = quantityStepP;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isDefault() {
        return !isCustom();
    }

    public void setCustom(boolean isCustomP) {
        isCustom = isCustomP;
    }

    public int getColor() {
        // An unset color (0) reads as gray, so callers that must tell "no color" apart use
        // hasColor.
        return color != NO_COLOR ? color : DEFAULT_PRODUCT_COLOR;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTraceabilityLotNumber() {
        return traceabilityLotNumber;
    }

    public void setTraceabilityLotNumber(String traceabilityLotNumber) {
        this.traceabilityLotNumber = traceabilityLotNumber;
    }

    public String getTraceabilityExpDate() {
        return traceabilityExpDate;
    }

    public void setTraceabilityExpDate(String traceabilityExpDate) {
        this.traceabilityExpDate = traceabilityExpDate;
    }

    public String getTraceabilityOther() {
        return traceabilityOther;
    }

    public void setTraceabilityOther(String traceabilityOther) {
        this.traceabilityOther = traceabilityOther;
    }

    public String getBotoxDilution() {
        return botoxDilution;
    }

    public void setBotoxDilution(String botoxDilution) {
        this.botoxDilution = botoxDilution;
    }

    public BigDecimal getSyringePurchasePrice() {
        return syringePurchasePrice;
    }

    public void setSyringePurchasePrice(BigDecimal syringePurchasePrice) {
        this.syringePurchasePrice = syringePurchasePrice;
    }

    public BigDecimal getSellingPricePerUnit() {
        return sellingPricePerUnit;
    }

    public void setSellingPricePerUnit(BigDecimal sellingPricePerUnit) {
        this.sellingPricePerUnit = sellingPricePerUnit;
    }

    public BigDecimal getSyringeQuantity() {
        return syringeQuantity;
    }

    public void setSyringeQuantity(BigDecimal syringeQuantity) {
        this.syringeQuantity = syringeQuantity;
    }

    public BigDecimal getVATRate() {
        return VATRate;
    }

    public void setVATRate(BigDecimal VATRate) {
        this.VATRate = VATRate;
    }

    public String getManualEditedTraceabilityLotNumber() {
        return manualEditedTraceabilityLotNumber;
    }

    public void setManualEditedTraceabilityLotNumber(String manualEditedTraceabilityLotNumber) {
        this.manualEditedTraceabilityLotNumber = manualEditedTraceabilityLotNumber;
    }

    public Double getManualEditedPrice() {
        return manualEditedPrice;
    }

    public void setManualEditedPrice(Double manualEditedPrice) {
        this.manualEditedPrice = manualEditedPrice;
    }

    public Double getManualEditedQuantity() {
        return manualEditedQuantity;
    }

    public void setManualEditedQuantity(Double manualEditedQuantity) {
        this.manualEditedQuantity = manualEditedQuantity;
    }

    public Double getManualEditedVATRate() {
        return manualEditedVATRate;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }

    /**
     * A null type gives "". Mesotherapy is a fixed English string, while every other listed type
     * comes from string resources through MainApplication.
     */
    public String getTypeAsHumanReadableString() {
        if (type != null)
            switch (type) {
                case ARJProductTypeLaser:
                    return MainApplication.getInstance().getString(R.string.Laser);
                case ARJProductTypeFat:
                    return MainApplication.getInstance().getString(R.string.Fat);
                case ARJProductTypeBotox:
                    return MainApplication.getInstance().getString(R.string.botulinum_toxin);
                case ARJProductTypeFiller:
                    return MainApplication.getInstance().getString(R.string.Filler);
                case ARJProductTypeRadioFrequency:
                    return MainApplication.getInstance().getString(R.string.radio_frequency);
                case ARJProductTypeMicroneedling:
                    return MainApplication.getInstance().getString(R.string.microneedling);
                case ARJProductTypeMeso:
                    return "Mesotherapy";
                case ARJProductTypePeeling:
                    return MainApplication.getInstance().getString(R.string.peeling);
                case ARJProductTypePRP:
                    return MainApplication.getInstance().getString(R.string.prp);
                case ARJProductTypeThreads:
                    return MainApplication.getInstance().getString(R.string.threads);
            }
        return "";
    }

    public void setManualEditedVATRate(Double manualEditedVATRate) {
        this.manualEditedVATRate = manualEditedVATRate;
    }

    /**
     * Only peeling and radio frequency qualify. For these, getMeasurmentAsLongHumanReadableString
     * returns "".
     */
    public boolean isTimeLineFormat() {
        if (getType() == null)
            return false;
        switch (getType()) {
            case ARJProductTypePeeling:
            case ARJProductTypeRadioFrequency:
                return true;
            default:
                return false;
        }
    }

    public String getMeasurementAsHumanReadableString(boolean short_format) {
        // For example, microneedling in short format shows "mm", and the other two types
        // isRPMProduct lists show nothing.
        if (isRPMProduct())
            return short_format && getType() == ARJProductType.ARJProductTypeMicroneedling ? "mm" : "";
        // An unset legacy measurement is first derived from the unit; with neither it gives "N/A".
        // A custom measurement without a unit falls through to "N/A".
        if (getMeasurment() == null)
            return "N/A";
        // getMeasurment has just filled the field if it was null, so reading the field directly
        // here sees the derived value.
        switch (measurment) {
            case ARJProductMeasurmentCustom:
                if (measurementUnit != null)
                    return measurementUnit.getTitle();
                break;
            case ARJProductMeasurementTime:
                return "s";
            case ARJProductMeasurementNone:
                return "N/A";
            case ARJProductMeasurementMl:
                return MainApplication.getInstance().getString(R.string.ml);
            case ARJProductMeasurementUnit:
                return MainApplication.getInstance().getString(R.string.Units);
            case ARJProductMeasurementSpeywood:
                return MainApplication.getInstance().getString(R.string.Speywood);
            case ARJProductMeasurementMillimeters:
                return "mm";
        }
        return "N/A";
    }

    public String getBillingMeasurementAsHumanReadableString(boolean short_format){
        // Reads the field directly. If it is still null, the general method below derives it and
        // returns the full Speywood label, not "Spey".
        if (measurment == ARJProductMeasurement.ARJProductMeasurementSpeywood) {
            return "Spey";
        }
        return getMeasurementAsHumanReadableString(short_format);

    }

    public String getMeasurmentAsLongHumanReadableString() {
        // Time-line types show no unit name at all, even when a measurement is set.
        if (isTimeLineFormat())
            return "";
        if (getMeasurment() == null)
            return "Not available";
        // The long-form partner of the short labels: custom uses the unit's long title, and a
        // missing unit or None gives "Not available".
        switch (measurment) {
            case ARJProductMeasurmentCustom:
                if (measurementUnit != null)
                    return measurementUnit.getLongTitle();
                break;
            case ARJProductMeasurementTime:
                return "Seconds";
            case ARJProductMeasurementNone:
                return "Not available";
            case ARJProductMeasurementMl:
                return MainApplication.getInstance().getString(R.string.Milliliter);
            case ARJProductMeasurementUnit:
                return MainApplication.getInstance().getString(R.string.Units);
            case ARJProductMeasurementSpeywood:
                return MainApplication.getInstance().getString(R.string.Speywood);
            case ARJProductMeasurementMillimeters:
                return "Millimeters";
        }
        return "Not available";
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getLaboratoryId() {
        return laboratoryId;
    }

    /**
     * Copies the id from the laboratory only when no id is stored yet, so an existing laboratoryId
     * wins over the laboratory's own.
     */
    public void ensureLaboratoryId() {
        if (laboratoryId == null && laboratory != null)
            laboratoryId = laboratory.getLaboratoryId();
    }

    public void setLaboratoryId(String laboratoryId) {
        this.laboratoryId = laboratoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ARJProduct)) return false;

        ARJProduct that = (ARJProduct) o;

        // These calls can store hash-code text as the id on either product, since getProductId
        // fills empty ids.
        String n1 = getProductId();
        String n2 = that.getProductId();
        // Ids generated from the hash code are not real ids
        if (String.valueOf(hashCode()).equalsIgnoreCase(n1))
            n1 = null;
        if (String.valueOf(o.hashCode()).equalsIgnoreCase(n2))
            n2 = null;
        // Ids decide the result only when both products have a real one and they differ. Matching
        // ids still go on to the field checks below.
        if (n1 != null && n2 != null && !n1.equals(n2))
            return false;
        if (laboratory != null ? !laboratory.equals(that.laboratory) : that.laboratory != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (type != that.type) return false;
        // A missing brand falls back to the laboratory name, or "" without one. Two products with
        // no brand and no laboratory therefore match here; the comparison ignores case.
        String brand1 = brand != null ? brand : getLaboratoryName();
        String brand2 = that.brand != null ? that.brand : that.getLaboratoryName();
        return brand1.equalsIgnoreCase(brand2);
    }

    @Override
    public int hashCode() {
        // Only the fields that equals compares exactly are folded in, with the usual multiplier 31,
        // and null fields count as 0.
        int result = laboratory != null ? laboratory.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public ARJMeasurementUnit getMeasurementUnit() {
        // The reverse of getMeasurment: builds a unit from the legacy measurement and caches it
        // when none is stored.
        if (measurementUnit == null && measurment != null)
            measurementUnit = ARJMeasurementUnit.createInstanceForMeasurement(measurment);
        return measurementUnit;
    }

    /**
     * Takes a legacy measurement and wraps it in a unit, so the measurement stored afterwards is
     * whatever that unit reports.
     */
    public void setMeasurementUnit(ARJProductMeasurement oldMeasurementUnit) {
        ARJMeasurementUnit unit = ARJMeasurementUnit.createInstanceForMeasurement(oldMeasurementUnit);
        setMeasurementUnit(unit);
    }

    /**
     * A null unit leaves the legacy measurement unchanged, and the bounds are still recomputed
     * from it. A non-null unit overwrites the measurement with the unit's legacy value first.
     */
    public void setMeasurementUnit(ARJMeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
        if (measurementUnit != null)
            measurment = measurementUnit.getOldMeasurement();
        updateDefMinMaxStep(measurment);
    }

    public Double getOtherQuantity() {
        return otherQuantity;
    }

    public void setOtherQuantity(Double otherQuantity) {
        this.otherQuantity = otherQuantity;
    }

    public Double getFrequency() {
        return frequency;
    }

    public void setFrequency(Double frequency) {
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so printing a product never assigns a hash-code id or derives
        // a missing measurement or unit; frequency is left out.
        return "ARJProduct{" +
            "productId='" + productId + '\'' +
            ", laboratory=" + laboratory +
            ", laboratoryId='" + laboratoryId + '\'' +
            ", name='" + name + '\'' +
            ", info='" + info + '\'' +
            ", type=" + type +
            ", brand='" + brand + '\'' +
            ", waveLength='" + waveLength + '\'' +
            ", specificParameters='" + specificParameters + '\'' +
            ", measurment=" + measurment +
            ", measurementUnit=" + measurementUnit +
            ", defaultQuantity=" + defaultQuantity +
            ", minQuantity=" + minQuantity +
            ", maxQuantity=" + maxQuantity +
            ", quantityStep=" + quantityStep +
            ", isCustom=" + isCustom +
            ", color=" + color +
            ", traceabilityLotNumber='" + traceabilityLotNumber + '\'' +
            ", traceabilityExpDate='" + traceabilityExpDate + '\'' +
            ", traceabilityOther='" + traceabilityOther + '\'' +
            ", botoxDilution='" + botoxDilution + '\'' +
            ", syringePurchasePrice=" + syringePurchasePrice +
            ", sellingPricePerUnit=" + sellingPricePerUnit +
            ", syringeQuantity=" + syringeQuantity +
            ", VATRate=" + VATRate +
            ", manualEditedTraceabilityLotNumber='" + manualEditedTraceabilityLotNumber + '\'' +
            ", manualEditedPrice=" + manualEditedPrice +
            ", manualEditedQuantity=" + manualEditedQuantity +
            ", manualEditedVATRate=" + manualEditedVATRate +
            ", favorite=" + favorite +
            '}';
    }
}
