/*
 * Lists product and treatment types numbered 0 to 14, where 10 to 14 are reserved placeholders. It
 * also gives a localized display name for each type. The parse method indexes values() by
 * position, so the ids must keep matching declaration order.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;

public enum ARJProductType {
    ARJProductTypeBotox(0),
    ARJProductTypeFat(1),
    ARJProductTypeFiller(2),
    ARJProductTypeLaser(3),
    ARJProductTypeMeso(4),
    ARJProductTypePRP(5),
    ARJProductTypeThreads(6),
    ARJProductTypeMicroneedling(7),
    ARJProductTypePeeling(8),
    ARJProductTypeRadioFrequency(9),

    ARJProductTypeUNKNOWN_RESERVED_10(10),
    ARJProductTypeUNKNOWN_RESERVED_11(11),
    ARJProductTypeUNKNOWN_RESERVED_12(12),
    ARJProductTypeUNKNOWN_RESERVED_13(13),
    ARJProductTypeUNKNOWN_RESERVED_14(14),
    ;
    public boolean isLaser() {
        return this == ARJProductTypeLaser;
    }
    /**
     * Matches the ordinal, but parse reads values() by position rather than this field.
     */
    private int id;

    ARJProductType(int id) {
        this.id = id;
    }

    /**
     * Values of 15 or more return null, so callers must handle a null type.
     */
    public static ARJProductType parse(int value) {
        if (value < ARJProductType.values().length ) {
            return ARJProductType.values()[value];
        }
        return null;
    }


    /**
     * A null context and the reserved types both fall through to "unknown".
     */
    public String asString(Context context) {
        if (context != null) {
            switch (this) {
                case ARJProductTypeBotox:
                    return context.getString(R.string.Botox);
                case ARJProductTypeFat:
                    return context.getString(R.string.Fat);
                case ARJProductTypeFiller:
                    return context.getString(R.string.Filler);
                case ARJProductTypeLaser:
                    return context.getString(R.string.Laser);
                case ARJProductTypeMeso:
                    return context.getString(R.string.meso);
                case ARJProductTypePRP:
                    return context.getString(R.string.prp);
                case ARJProductTypeThreads:
                    return context.getString(R.string.threads);
                case ARJProductTypeMicroneedling:
                    return context.getString(R.string.microneedling);
                case ARJProductTypePeeling:
                    return context.getString(R.string.peeling);
                case ARJProductTypeRadioFrequency:
                    return context.getString(R.string.radio_frequency);
            }
        }
        return "unknown";
    }
}
