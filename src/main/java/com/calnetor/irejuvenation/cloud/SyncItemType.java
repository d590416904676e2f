/*
 * Lists string keys for kinds of synced records, each key equal to its own constant name. SOURCE
 * retention drops the annotation from compiled classes, and the compile-time constant strings are
 * inlined where they are used.
 */
package com.calnetor.irejuvenation.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SyncItemType {
    String ARJQuestionnaire = "ARJQuestionnaire";
    String ARJConsent = "ARJConsent";
    String ARJConsultation = "ARJConsultation";
    String ARJPatient = "ARJPatient";
    String ARJProcedure = "ARJProcedure";
    String ARJProducts = "ARJProducts";
    String ARJVATSettings = "ARJVATSettings";
    String ARJUnitsSettings = "ARJUnitsSettings";
    String DASCalendar = "DASCalendar";
    String ARJProfile = "ARJProfile";
    String UIImage = "UIImage";
}
