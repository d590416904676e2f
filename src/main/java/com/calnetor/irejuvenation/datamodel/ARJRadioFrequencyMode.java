/*
 * Defines the two radio-frequency modes with numeric ids for storage, plus their localized labels.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;

// RF mode - 0 - capacitive, 1 - resitive
public enum ARJRadioFrequencyMode {
    CAPACITIVE(0),
    RESISTIVE(1);

    int id;

    ARJRadioFrequencyMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * A null context falls back to the constant name.
     */
    public String localizedValue(Context context) {
        if (context != null) {
            switch (this) {
                case CAPACITIVE:
                    return context.getString(R.string.mode_capacitive);
                case RESISTIVE:
                    return context.getString(R.string.mode_resitive);
            }
        }
        return this.name();
    }

    /**
     * Scans for the matching id; an unknown id returns null.
     */
    public static ARJRadioFrequencyMode parseById(int id) {
        for (ARJRadioFrequencyMode value: ARJRadioFrequencyMode.values()) {
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }
}
