/*
 * Maps the procedure kinds to the ids the cloud stores, turns a stored id back into its constant,
 * and gives each kind its display text. parse does a linear search over values(). localizedString
 * picks one string resource per constant, and the two Botox constants share the same text.
 */
package com.calnetor.commonlib;

import android.content.Context;

import com.calnetor.irejuvenation.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Procedure kinds an appointment can be booked for. The id is what the cloud stores; for the kinds
 * shared with ARJProcedureType it is the same number.
 */
public enum DASProcedureType {

    /**
     * Ids run from 2 to 12, so parse returns null for 1, 0, a negative id or any id above 12.
     */
    DASProcedureTypeBotoxFillersMeso(2),
    DASProcedureTypePRP(3),
    DASProcedureTypeFat(4),
    DASProcedureTypeThreads(5),
    DASProcedureTypeMicroneedling(6),
    DASProcedureTypeLaserFace(7),
    DASProcedureTypeLaserBody(8),
    DASProcedureTypePeeling(9),
    DASProcedureTypeRadioFrequency(10),
    DASProcedureTypeConsultation(11),
    /**
     * This constant has its own id, 12, but shows the same text as id 2. It is not in
     * PREVIEW_PROCEDURES_LIST, so it can only come from parse.
     */
    DASProcedureTypeBotoxFillersMeso2(12);

    /**
     * The kinds offered when an appointment is made, in the order they are listed.
     */
    public static final List<DASProcedureType> PREVIEW_PROCEDURES_LIST = Collections.unmodifiableList(Arrays.asList(
            DASProcedureTypeConsultation,
            DASProcedureTypeBotoxFillersMeso,
            DASProcedureTypePRP,
            DASProcedureTypeFat,
            DASProcedureTypeThreads,
            DASProcedureTypeMicroneedling,
            DASProcedureTypeLaserFace,
            DASProcedureTypeLaserBody,
            DASProcedureTypePeeling,
            DASProcedureTypeRadioFrequency));

    /**
     * Ids are distinct across the constants, so the first match in parse is the only one.
     */
    private final int id;

    DASProcedureType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The constant with this id, or null when no constant has it.
     */
    public static DASProcedureType parse(int id) {
        for (DASProcedureType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public String localizedString(Context context) {
        switch (this) {
            case DASProcedureTypeBotoxFillersMeso:
            case DASProcedureTypeBotoxFillersMeso2:
                return context.getString(R.string.botox_filler_meso);
            case DASProcedureTypePRP:
                return context.getString(R.string.prp);
            case DASProcedureTypeFat:
                return context.getString(R.string.fat);
            case DASProcedureTypeThreads:
                return context.getString(R.string.threads);
            case DASProcedureTypeMicroneedling:
                return context.getString(R.string.microneedling);
            case DASProcedureTypeLaserFace:
                return context.getString(R.string.laser_face);
            case DASProcedureTypeLaserBody:
                return context.getString(R.string.laser_body);
            case DASProcedureTypePeeling:
                return context.getString(R.string.peeling);
            case DASProcedureTypeRadioFrequency:
                return context.getString(R.string.radio_frequency);
            case DASProcedureTypeConsultation:
                return context.getString(R.string.consultation);
        }
        // Every constant has a case above, so only a constant added without a case would show its
        // Java name here.
        return name();
    }
}
