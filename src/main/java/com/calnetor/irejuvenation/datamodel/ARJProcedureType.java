/*
 * Lists procedure kinds with integer codes and maps each to a localized label, a procedure group
 * and the product types it accepts. procedureGroupType is the hub: isInjection, isTreatment,
 * procedureEditGroup and supportedProductTypes all derive from it, so changing one group mapping
 * changes every one of them. asString needs an Android Context to read string resources.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;

public enum ARJProcedureType {

    ARJProcedureTypeStandard(0),
    ARJProcedureTypeLaser(1),
    ARJProcedureTypeBotoxFillersMeso(2),
    ARJProcedureTypePRP(3),
    ARJProcedureTypeFAT(4),
    ARJProcedureTypeThreads(5),
    ARJProcedureTypeMicroneedling(6),
    ARJProcedureTypeLaserFace(7),
    ARJProcedureTypeLaserBody(8),
    ARJProcedureTypePeeling(9),
    ARJProcedureTypeRadioFrequency(10),
    ARJProcedureTypeConsultation(11);


    /**
     * Equals the constant's position in declaration order (0 to 11), which parse depends on.
     */
    private int value;

    ARJProcedureType(int value) {
        this.value = value;
    }

    /**
     * Indexes values() by position, so it works only because codes run 0 to 11 in declaration
     * order: parse(7) gives ARJProcedureTypeLaserFace. A number outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException, and new constants must be appended with the next code.
     */
    public static ARJProcedureType parse(int i) {
        return ARJProcedureType.values()[i];
    }

    public int getValue() {
        return value;
    }
    /**
     * Each current constant has a case; the fallback super.toString() returns the enum constant
     * name, reached only by a constant added without a case.
     */
    public String asString(Context context) {
        switch (this) {
            case ARJProcedureTypeStandard:
                return context.getString(R.string.aesthetic_injections);
            case ARJProcedureTypeLaser:
                return context.getString(R.string.treatment_name);
            case ARJProcedureTypeBotoxFillersMeso:
                return context.getString(R.string.botox_filler_meso);
            case ARJProcedureTypePRP:
                return context.getString(R.string.prp);
            case ARJProcedureTypeFAT:
                return context.getString(R.string.fat);
            case ARJProcedureTypeThreads:
                return context.getString(R.string.threads);
            case ARJProcedureTypeMicroneedling:
                return context.getString(R.string.microneedling);
            case ARJProcedureTypePeeling:
                return context.getString(R.string.peeling);
            case ARJProcedureTypeLaserFace:
                return context.getString(R.string.laser_face);
            case ARJProcedureTypeLaserBody:
                return context.getString(R.string.laser_body);
            case ARJProcedureTypeRadioFrequency:
                return context.getString(R.string.radio_frequency);
            case ARJProcedureTypeConsultation:
                return (context.getString(R.string.consultation));
        }
        return super.toString();
    }
    /**
     * Every current constant maps to a group; the default throws IllegalStateException for a
     * constant added without a mapping, which also makes isInjection, isTreatment and
     * supportedProductTypes throw.
     */
    public ARJProcedureGroupType procedureGroupType() {
        ARJProcedureGroupType procedureGroupType = null;
        switch (this) {
            case ARJProcedureTypeStandard:
            case ARJProcedureTypeBotoxFillersMeso:
            case ARJProcedureTypePRP:
            case ARJProcedureTypeFAT:
                procedureGroupType = ARJProcedureGroupType.ARJProcedureGroupAesteticInjections;
                break;
            case ARJProcedureTypeLaser:
            case ARJProcedureTypeMicroneedling:
            case ARJProcedureTypePeeling:
            case ARJProcedureTypeLaserFace:
            case ARJProcedureTypeLaserBody:
            case ARJProcedureTypeRadioFrequency:
                procedureGroupType = ARJProcedureGroupType.ARJProcedureGroupSkinEnhancement;
                break;
            case ARJProcedureTypeThreads:
                procedureGroupType = ARJProcedureGroupType.ARJProcedureGroupThreads;
                break;
            case ARJProcedureTypeConsultation:
                procedureGroupType = ARJProcedureGroupType.ARJProcedureGroupConsultation;
                break;
            default:
                throw new IllegalStateException("Not supported procedure groupType for type: " + this);
        }
        return procedureGroupType;
    }

    /**
     * Currently identical to procedureGroupType, so edit grouping follows the display grouping.
     */
    public ARJProcedureGroupType procedureEditGroup() {
        return procedureGroupType();
    }

    public boolean isInjection() {
        return procedureGroupType() == ARJProcedureGroupType.ARJProcedureGroupAesteticInjections;
    }
    /**
     * Only the three laser kinds count; each of them is also a treatment by isTreatment.
     */
    public boolean isLaser() {
        boolean isLaser = false;
        switch (this) {
            case ARJProcedureTypeLaser:
            case ARJProcedureTypeLaserFace:
            case ARJProcedureTypeLaserBody:
                isLaser = true;
                break;
        }
        return isLaser;
    }
    public boolean isTreatment() {
        return procedureGroupType() == ARJProcedureGroupType.ARJProcedureGroupSkinEnhancement;
    }

    /**
     * Resolves first by group, then by type within the group: PRP falls under injections and
     * yields only the PRP product type. Threads are settled at group level. Consultation reaches
     * the outer default and returns null, so callers must handle a null array.
     */
    public ARJProductType[] supportedProductTypes() {
        ARJProductType[] productTypes = null;
        switch (procedureGroupType()) {
            case ARJProcedureGroupAesteticInjections: {
                switch (this) {
                    case ARJProcedureTypeStandard:
                    case ARJProcedureTypeBotoxFillersMeso:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeBotox, ARJProductType.ARJProductTypeFiller, ARJProductType.ARJProductTypeMeso};
                        break;
                    case ARJProcedureTypePRP:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypePRP};
                        break;
                    case ARJProcedureTypeFAT:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeFat};
                        break;
                    default:
                        break;
                }
            } ;
            break;
            case ARJProcedureGroupSkinEnhancement: {
                switch (this) {
                    case ARJProcedureTypeLaser:
                    case ARJProcedureTypeLaserFace:
                    case ARJProcedureTypeLaserBody:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeLaser};
                        break;
                    case ARJProcedureTypeMicroneedling:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeMicroneedling};
                        break;
                    case ARJProcedureTypePeeling:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypePeeling};
                        break;
                    case ARJProcedureTypeRadioFrequency:
                        productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeRadioFrequency};
                        break;
                    default:
                        break;
                }
            } ;
            break;
            case ARJProcedureGroupThreads:
                productTypes = new ARJProductType[]{ARJProductType.ARJProductTypeThreads};
                break;
            default:
                break;
        }
        return productTypes;
    }
}
