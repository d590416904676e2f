/*
 * Checks that the professional profile and, where needed, the patient record hold the fields a
 * later step requires, returning true only when nothing is missing. Each method appends the label
 * of every empty field, one label per line, to a string. A non-empty string means failure and,
 * depending on the method and its flag, an alert listing those labels whose positive button opens
 * the screen where they can be filled in. Where patient fields are checked, profile fields are
 * checked first, so a patient alert is reached only once the profile passes. The methods keep no
 * state and can be called in any order.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientAddEditFragment;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileDialog;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileFragment;
import com.calnetor.irejuvenation.utils.DialogUtils;

public class ARJValidatorHelper {

    /**
     * Returns true when profile is null, since nothing is checked then, or when all eight fields
     * are non-empty. TextUtils.isEmpty treats both null and "" as missing. For example, a profile
     * lacking only city and last name builds the City label and "last name" on two lines and
     * returns false. The alert appears only when showActionButtonDialog is true, but false is
     * returned either way, so callers can also test silently.
     */
    public static boolean validateProfessionalProfileCompletion(BaseFragment fragment, ARJProfile profile, boolean showActionButtonDialog) {
        if (profile != null) {
            String missingInformation = "";

            if(TextUtils.isEmpty(profile.getCompanyName())) {
                missingInformation += fragment.getString(R.string.company_name);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getPhone1())) {
                missingInformation += fragment.getString(R.string.phone);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getAddress1())) {
                missingInformation += fragment.getString(R.string.Address);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getZipCode())) {
                missingInformation += fragment.getString(R.string.zip_code);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getCity())) {
                missingInformation += fragment.getString(R.string.City);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getCountry())) {
                missingInformation += fragment.getString(R.string.Country);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getFirstname())) {
                missingInformation += "first name";
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getLastname())) {
                missingInformation += "last name";
                missingInformation += "\n";
            }

            if(!missingInformation.isEmpty()) {
                // The Yes button opens the professional profile dialog of type 1 through the
                // fragment's fragment manager.
                if(showActionButtonDialog) {
                    DialogUtils.showAlert(fragment.getContext(),
                            fragment.getString(R.string.professional_profile_incomplete),
                            missingInformation,
                            fragment.getString(R.string.Yes),
                            fragment.getString(R.string.No),
                            () -> {
                                ProfessionalProfileDialog.createDialogForType(1)
                                        .show(fragment.getFragmentManager(), "ProfessionalProfileDialog");
                            });
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Unlike the other two methods, profile and patient are read without a null check, so both
     * must be non-null, and an alert is always shown on failure. Each name field gets its own
     * line, while the four address parts collapse into one Address line. The patient's date of
     * birth is looked at only after the profile passes, so at most one alert appears per call.
     */
    public static boolean validateHealthConsent(NavigationStackFragment rootFragment,
                                                ARJProfile profile,
                                                ARJPatient patient) {
        String missingInformation = "";

        // first name, last name, address, zip code, city and country
        if(TextUtils.isEmpty(profile.getFirstname())) {
            missingInformation += rootFragment.getString(R.string.first_name);
            missingInformation += "\n";
        }

        if(TextUtils.isEmpty(profile.getLastname())) {
            missingInformation += rootFragment.getString(R.string.last_name);
            missingInformation += "\n";
        }

        // Address, zip code, city and country are reported as a single "Address" line if any of
        // them is empty (null or "").
        if(TextUtils.isEmpty(profile.getAddress1())
                || TextUtils.isEmpty(profile.getZipCode())
                || TextUtils.isEmpty(profile.getCity())
                || TextUtils.isEmpty(profile.getCountry())) {
            missingInformation += rootFragment.getString(R.string.Address);
            missingInformation += "\n";
        }

        // Returning here keeps the profile alert and the patient alert from stacking. The button
        // pushes the profile editor, created with 1, onto the root fragment's navigation stack.
        if(!missingInformation.isEmpty()) {
            DialogUtils.showAlert(rootFragment.getContext(),
                    rootFragment.getString(R.string.missing_info_on_the_professional_profile),
                    missingInformation,
                    rootFragment.getString(R.string.edit_profile),
                    rootFragment.getString(R.string.cancel),
                    () -> {
                        rootFragment.pushFragment(ProfessionalProfileFragment.newInstance(1));
                    });
            return false;
        }

        // missingInformation is still empty at this point, because the branch above returned
        // otherwise, so the patient message holds only the date-of-birth label.
        if(patient.getDob() == null) {
            missingInformation += rootFragment.getString(R.string.date_of_birth);

        }
        if(!missingInformation.isEmpty()) {
            DialogUtils.showAlert(rootFragment.getContext(),
                    rootFragment.getString(R.string.missing_patient_information),
                    missingInformation,
                    rootFragment.getString(R.string.edit_patient_profile),
                    rootFragment.getString(R.string.cancel),
                    () -> {
                        // The editor receives this patient's id and a true
                        // supplementary-information flag in its arguments bundle, the same two
                        // entries that validateBillingBeforePrint sends.
                        Bundle args = new Bundle();
                        args.putString("extra_patient_id", patient.getPatientId());
                        args.putBoolean("EXTRA_ADD_SUPPLEMENTARY_INFORMATION", true);

                        PatientAddEditFragment fragment = new PatientAddEditFragment();
                        fragment.setArguments(args);

                        rootFragment.pushFragment(fragment);
                    });
            return false;
        }

        return true;
    }

    /**
     * Returns false with no alert when profile or patient is null. Otherwise it checks six
     * professional fields (company, phone, address, zip, city, country) and then five patient
     * fields (phone, address, zip, city, country), and each empty field adds its own label line.
     * Unlike validateHealthConsent, the address parts are listed separately here. showAlert
     * controls only whether the dialog appears, never the result.
     */
    public static boolean validateBillingBeforePrint(NavigationStackFragment fragment, ARJProfile profile, ARJPatient patient, boolean showAlert) {
        if(profile != null
            && patient != null) {
            String missingInformation = "";
            // professional profile
            if (TextUtils.isEmpty(profile.getCompanyName())) {
                missingInformation += fragment.getString(R.string.company_name);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getPhone1())) {
                missingInformation += fragment.getString(R.string.phone);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getAddress1())) {
                missingInformation += fragment.getString(R.string.Address);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getZipCode())) {
                missingInformation += fragment.getString(R.string.zip_code);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getCity())) {
                missingInformation += fragment.getString(R.string.City);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(profile.getCountry())) {
                missingInformation += fragment.getString(R.string.Country);
                missingInformation += "\n";
            }

            // Stopping at the first failing group means gaps in the patient record are not
            // reported until the profile is complete.
            if(!missingInformation.isEmpty()) {
                if(showAlert) {
                    DialogUtils.showAlert(fragment.getContext(),
                            fragment.getString(R.string.missing_info_on_the_professional_profile),
                            missingInformation,
                            fragment.getString(R.string.edit_profile),
                            fragment.getString(R.string.cancel),
                            () -> {
                                ProfessionalProfileFragment profileFragment = ProfessionalProfileFragment.newInstance(1);
                                fragment.pushFragment(profileFragment);
                            });
                }
                return false;
            }

            // patient
            if(TextUtils.isEmpty(patient.getPhone())) {
                missingInformation += fragment.getString(R.string.phone);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(patient.getAddress1())) {
                missingInformation += fragment.getString(R.string.Address);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(patient.getZipCode())) {
                missingInformation += fragment.getString(R.string.zip_code);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(patient.getCity())) {
                missingInformation += fragment.getString(R.string.City);
                missingInformation += "\n";
            }

            if(TextUtils.isEmpty(patient.getCountry())) {
                missingInformation += fragment.getString(R.string.Country);
                missingInformation += "\n";
            }

            if(!missingInformation.isEmpty()) {
                if(showAlert) {
                    DialogUtils.showAlert(fragment.getContext(),
                            fragment.getString(R.string.missing_patient_information),
                            missingInformation,
                            fragment.getString(R.string.edit_patient_profile),
                            fragment.getString(R.string.cancel),
                            () -> {
                                // These are the same arguments as in validateHealthConsent, pushed
                                // onto the given fragment's navigation stack.
                                Bundle args = new Bundle();
                                args.putString("extra_patient_id", patient.getPatientId());
                                args.putBoolean("EXTRA_ADD_SUPPLEMENTARY_INFORMATION", true);

                                PatientAddEditFragment patientFragment = new PatientAddEditFragment();
                                patientFragment.setArguments(args);

                                fragment.pushFragment(patientFragment);
                            });
                }
                return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
