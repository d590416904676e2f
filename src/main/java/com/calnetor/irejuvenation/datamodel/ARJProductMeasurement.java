/*
 * Lists product measurement units numbered 0 to 10 and turns each into a short or long display
 * label. The parse method maps an int by position in values(), not by the value field. The numbers
 * therefore have to stay equal to declaration order. Constants 7 to 10 are placeholders that
 * display as their constant names.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.ARJLogger;

public enum ARJProductMeasurement {
    ARJProductMeasurementMl(0),
    ARJProductMeasurementUnit(1),
    ARJProductMeasurementSpeywood(2),
    ARJProductMeasurementTime(3),
    ARJProductMeasurementNone(4),
    ARJProductMeasurmentCustom(5),
    ARJProductMeasurementMillimeters(6),
    ARJProductMeasurementUnknownReserved7(7),
    ARJProductMeasurementUnknownReserved8(8),
    ARJProductMeasurementUnknownReserved9(9),
    ARJProductMeasurementUnknownReserved10(10),
    ;

    /**
     * Equals the ordinal for every constant; parse relies on that without reading this field.
     */
    private int  value;

    ARJProductMeasurement(int value){
        this.value = value;
    }

    /**
     * For example, 6 returns ARJProductMeasurementMillimeters, while -1 or 11 is logged and falls
     * back to ARJProductMeasurementNone.
     */
    public static ARJProductMeasurement parse(int value) {
        if (value < 0 || value >= ARJProductMeasurement.values().length) {
            ARJLogger.logd("not supported measurement type: " + value);
            return ARJProductMeasurementNone;
        }
        return ARJProductMeasurement.values()[value];
    }

    public int getValue() {
        return value;
    }

    /**
     * Without a context, returns the constant's name. Ml, Speywood and Unit come from string
     * resources, while Time, Millimeters and None use fixed text. Custom yields an empty string.
     */
    public String localizedShortValue(Context context) {
        if (context == null) {
            return this.toString();
        }
        switch (this) {
            case ARJProductMeasurementMl:
                return context.getString(R.string.ml);
            case ARJProductMeasurementSpeywood:
                return context.getString(R.string.Speywood);
            case ARJProductMeasurementUnit:
                return context.getString(R.string.Units);
            case ARJProductMeasurementTime:
                return "s";
            case ARJProductMeasurementMillimeters:
                return "mm";
            case ARJProductMeasurementNone:
                return "N/A";
            case ARJProductMeasurmentCustom:
                return "";
            default:
                return this.toString();
        }
    }
    /**
     * Same mapping rules as the short label. Speywood and Unit reuse the same resources in both
     * forms.
     */
    public String localizedLongValue(Context context) {
        if (context == null) {
            return this.toString();
        }
        switch (this) {
            case ARJProductMeasurementMl:
                return context.getString(R.string.Milliliter);
            case ARJProductMeasurementSpeywood:
                return context.getString(R.string.Speywood);
            case ARJProductMeasurementUnit:
                return context.getString(R.string.Units);
            case ARJProductMeasurementMillimeters:
                return "Millimeters";
            case ARJProductMeasurementTime:
                return "Seconds";
            case ARJProductMeasurementNone:
                return "Not available";
            case ARJProductMeasurmentCustom:
                return "";
            default:
                return this.toString();
        }
    }
}
