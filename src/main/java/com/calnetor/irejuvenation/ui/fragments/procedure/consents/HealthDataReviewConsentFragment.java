/*
 * Shows a signed consent for review: the merged consent text, the signature image, the signer's
 * name and, for patient consents, the signing time. The type and read-only flag travel in the
 * fragment arguments. The review parameter sits in the parent-scoped shared model, placed there by
 * createInstance, and the screen observes its reviewed value. The delete button clears the review
 * value and returns to the root, and for patient consents an extra Copy button offers to copy the
 * consent into the consent library through the repository.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.Date;

public class HealthDataReviewConsentFragment extends NavigationStackFragment {
    private static final String CONSENT_TYPE = "CONSENT_TYPE";
    private static final String ARG_READ_ONLY = "ARG_READ_ONLY";

    /**
     * Values for the type argument. Any other value is handled like HEALTH_DATA_CONSENT_TYPE,
     * because the code only tests for PATIENT_CONSENT_TYPE.
     */
    public static final int PATIENT_CONSENT_TYPE = 0;
    public static final int HEALTH_DATA_CONSENT_TYPE = 1;

    @BindView(R.id.text_consent_to_review)
    WebView mReviewConsentText;

    @BindView(R.id.signed_image)
    ImageView mSignImageView;

    @BindView(R.id.text_sign_timestamp)
    TextView mSignedTimestampText;

    @BindView(R.id.text_sign_patient)
    TextView mSignedPatientTexts;


    /**
     * Set from the last non-null signed consent passed to bindSignedConsent. It stays null until
     * one arrives, and Copy does nothing while it is null.
     */
    ARJConsent arjConsent;



    ConsentFragmentModel consentFragmentModel;

    private int type;
    boolean readOnly = false;

    public HealthDataReviewConsentFragment(){

    }

    /**
     * The arguments survive fragment recreation. The review parameter lives in the model scoped to
     * parent, which must be the fragment that will host this one.
     */
    public static HealthDataReviewConsentFragment createInstance(Fragment parent, ReviewParameter<ARJConsent,ARJSignedConsent> reviewParameter,int type,boolean readOnly){
        ConsentFragmentModel consentFragmentModel = ViewModelProviders.of(parent).get(ConsentFragmentModel.class);
        consentFragmentModel.setReviewConsent(reviewParameter);
        HealthDataReviewConsentFragment consentFragment = new HealthDataReviewConsentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(CONSENT_TYPE,type);
        arguments.putBoolean(ARG_READ_ONLY,readOnly);
        consentFragment.setArguments(arguments);
        return consentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, which equals PATIENT_CONSENT_TYPE, and readOnly stays
        // false.
        if(getArguments()!=null) {
            type = getArguments().getInt(CONSENT_TYPE);
            readOnly = getArguments().getBoolean(ARG_READ_ONLY,false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consentFragmentModel = ViewModelProviders.of(getParentFragment()).get(ConsentFragmentModel.class);
        // Rebinds the screen each time a signed consent is published on the reviewed value.
        consentFragmentModel.getReviewConsent().reviewed.observe(this,this::bindSignedConsent);

        setRightButtonText(R.string.delete);
        // In read-only mode the delete button keeps its label but is disabled.
        setEnabledRightButton(!readOnly);
        ARJPatient patient = Session.getCurrentPatient();
        // For patient consents the timestamp first shows the patient's creation time, and
        // bindSignedConsent replaces it with the signing time once a signed consent arrives. For
        // health data consents the timestamp view keeps whatever the layout gives it.
        if(type == PATIENT_CONSENT_TYPE){
            setAdditionalRightButtonVisibility(true);
            setAdditionalTxtRightButtonText(getString(R.string.copy));
            if(patient!=null){
                mSignedTimestampText.setText(FormatterUtils.formatDateTime(getContext(),patient.getCreatedAt()));
                mSignedPatientTexts.setText(patient.getFullName());
            }else{
                mSignedTimestampText.setText("");
                mSignedPatientTexts.setText("");
            }
        }else {
            if(patient!=null)
                mSignedPatientTexts.setText(patient.getFullName());
            else
                mSignedPatientTexts.setText("");
        }
    }

    @Override
    protected void onAdditionalRightButtonClick() {
        DialogUtils.showAlert(getContext(),getString(R.string.consent_copy),
                "This operation while copy the current consent as a template into your consent library",
                getString(R.string.copy),
               getString(R.string.cancel),
                ()->{
                    if(arjConsent!=null){
                        ConsentsRepository.getInstance().copy(arjConsent);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        setLeftButtonText(getString(R.string.Back));

    }

    @Override
    protected void onRightButtonClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.are_you_sure_you_want_to_delete_this_consent))
                .setMessage("This operation cannot be undone")
                .setPositiveButton(getString(R.string.DEL),(dialog, which)->{
                    // The review value is cleared only after the user confirms; Cancel just
                    // dismisses the dialog.
                    consentFragmentModel.getReviewConsent().clearValue();
                    popToRoot();

                })
                .setNegativeButton(getString(R.string.Cancel),null)
                .show();

    }

    /**
     * Null values are ignored, so the content bound last stays on screen.
     */
    void bindSignedConsent(ARJSignedConsent arjConsent){
        if(arjConsent!=null){
            this.arjConsent = arjConsent;
            ARJProfile profile = Session.getCurrentProfile();

            ARJPatient patient = Session.getCurrentPatient();
            ARJProcedure procedure = Session.getCurrentProcedure();
            // Falls back to today when there is no procedure or it has no performed date
            Date performedAt = procedure!=null?procedure.getPerformedAt():null;
            // Missing patient fields become empty strings. The doctor name is built from the first
            // and last name, and [signed_date] uses the consent's stored signing date rather than
            // today.
            final String mergedConsentText = arjConsent.getText()
                    .replace("[patient_full_name]", patient!=null?patient.getFullName():"")
                    .replace("[patient_birth_date]", patient!=null?FormatterUtils.formatDateTime(getContext(),patient.getDob()):"")
                    .replace("[doctor_full_name]", profile.getFirstname()+" "+profile.getLastname())
                    .replace("[procedure_date]", FormatterUtils.formatDateLong(getContext(),performedAt!=null?performedAt:new Date()))
                    .replace("[done_at]", profile.fullAddress())
                    .replace("[signed_date]", FormatterUtils.formatDateTime(getContext(),arjConsent.getSignedDate()));
            setTitle(arjConsent.getTitle());
            mReviewConsentText.loadDataWithBaseURL(null,mergedConsentText,"text/html","UTF-8",null);
            mSignImageView.setImageBitmap(arjConsent.getSignatureImage());
            if(type == PATIENT_CONSENT_TYPE){
                // Builds the long date, the word "at", then the time, both taken from the same
                // signed date.
                String signTime = FormatterUtils.formatDateLong(getContext(),arjConsent.getSignedDate())
                        +" at "+FormatterUtils.formatTime(getContext(),arjConsent.getSignedDate());
                mSignedTimestampText.setText(signTime);
            }
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_review_consent;
    }

}
