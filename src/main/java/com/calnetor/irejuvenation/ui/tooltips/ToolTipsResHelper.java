/*
 * Resolves the localized tooltip texts from string resources through the Context given to from.
 * Each getter returns one fixed resource and reads it at call time. The text therefore follows the
 * context's current configuration, and no getter caches a result.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import android.content.Context;

import com.calnetor.irejuvenation.R;

public class ToolTipsResHelper {
    /**
     * Held as passed for the helper's lifetime; a helper built from an Activity keeps that
     * Activity reachable for as long as the helper is referenced.
     */
    private Context context;

    /**
     * Private so that instances come only from from, which always assigns context.
     */
    private ToolTipsResHelper(){ }

    /**
     * A null context is not rejected here; it surfaces as a NullPointerException at the first
     * getter call.
     */
    public static ToolTipsResHelper from(Context context){
        ToolTipsResHelper helper = new ToolTipsResHelper();
        helper.context = context;
        return helper;
    }

    /**
     * Every getter follows this pattern, so a new tooltip text needs a string resource plus a
     * matching one-line getter here.
     */
    public String getStringTapToFillOrModifyAllData() {
        return context.getString(R.string.tooltip_tap_to_fill_or_modify_all_data);
    }

    public String getStringFillInYourDetailsAndAddSignature() {
        return context.getString(R.string.tooltip_fill_in_your_details_and_add_signature);
    }

    public String getStringtoLeaveThisMenuTapSave() {
        return context.getString(R.string.tooltip_to_leave_this_menu_tap_save);
    }

    public String getStringIfYouWantToCreateQuestionnaire() {
        return context.getString(R.string.tooltip_if_you_want_to_create_questionnaire);
    }

    public String getStringToAddNewConsent() {
        return context.getString(R.string.tooltip_to_add_new_consent);
    }

    public String getStringOnceYouWillHaveRegisteredToCalnetorNetworkTypeYourUsername() {
        return context.getString(R.string.tooltip_once_you_will_have_registered_to_calnetor_network_type_your_username);
    }

    public String getStringFillInPatientData() {
        return context.getString(R.string.tooltip_fill_in_patient_data);
    }

    public String getStringToStartProcedureTapButton() {
        return context.getString(R.string.tooltip_to_start_procedure_tap_button);
    }

    public String getStringRenameProcedure() {
        return context.getString(R.string.tooltip_rename_procedure);
    }

    public String getStringTapOnMedicalQuestionnaire() {
        return context.getString(R.string.tooltip_tap_on_medical_questionnaire);
    }

    public String getStringTapOnConsentsToChooseAdequateConsentForm() {
        return context.getString(R.string.tooltip_tap_on_consents_to_choose_adequate_consent_form);
    }

    public String getStringTapOnStartToStartTakingPictures() {
        return context.getString(R.string.tooltip_tap_on_start_to_start_taking_pictures);
    }

    public String getStringTapHereToChooseProduct() {
        return context.getString(R.string.tooltip_tap_here_to_choose_product);
    }

    public String getStringTapHereToSpecifyQuantities() {
        return context.getString(R.string.tooltip_tap_here_to_specify_quantities);
    }

    public String getStringTapToChangeOrientationOfInjectionSpot() {
        return context.getString(R.string.tooltip_tap_to_change_orientation_of_injection_spot);
    }

    public String getStringTapToFinishReport() {
        return context.getString(R.string.tooltip_tap_to_finish_report);
    }

    public String getStringComparisonTool() {
        return context.getString(R.string.tooltip_comparison_tool);
    }

    public String getStringTapToExport() {
        return context.getString(R.string.tooltip_tap_to_export);
    }
}
