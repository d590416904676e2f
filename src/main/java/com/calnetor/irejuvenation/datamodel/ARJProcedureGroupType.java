/*
 * Lists the procedure groups and gives the localized display name of each from string resources.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.R;

public enum  ARJProcedureGroupType {

    ARJProcedureGroupAesteticInjections(0),
    ARJProcedureGroupThreads(1),
    ARJProcedureGroupSkinEnhancement(2),
    ARJProcedureGroupConsultation(3);


    int id;
    ARJProcedureGroupType(int id) {
        this.id = id;
    }

    /**
     * The "UNKNOWN" fallback is reached only for a constant that has no case; each of the four
     * constants here has one.
     */
    public String asString(Context context) {
        switch (this) {
            case ARJProcedureGroupAesteticInjections:
                return context.getString(R.string.aesthetic_injections);
            case ARJProcedureGroupThreads:
                return context.getString(R.string.threads);
            case ARJProcedureGroupSkinEnhancement:
                return context.getString(R.string.skin_enhancement);
            case ARJProcedureGroupConsultation:
                return context.getString(R.string.consultation);
        }

        return "UNKNOWN";
    }


}
