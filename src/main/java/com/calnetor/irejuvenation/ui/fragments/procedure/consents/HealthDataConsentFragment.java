/*
 * Shows a consent's HTML text with the patient, doctor and date placeholders filled in, and offers
 * Decline and Accept. The consent comes from the initial value of the review parameter in the
 * parent fragment's shared model, which createInstance(parent, …) stores there before the fragment
 * is shown. Accept pushes the signature screen, which reads the same model, and Decline pops back
 * to the root of the navigation stack.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.Date;

public class HealthDataConsentFragment extends NavigationStackFragment {
    ConsentFragmentModel consentFragmentModel;


    @BindView(R.id.txt_consent_content)
    WebView mConsentTextView;

    public HealthDataConsentFragment(){

    }

    /**
     * Stores the review parameter in the model scoped to parent. The view later finds the model
     * through getParentFragment(), so parent must be the fragment that hosts this one, or the view
     * reads a different model instance.
     */
    public static HealthDataConsentFragment createInstance(Fragment parent,ReviewParameter<ARJConsent,ARJSignedConsent> reviewParameter){
        ConsentFragmentModel consentFragmentModel = ViewModelProviders.of(parent).get(ConsentFragmentModel.class);
        consentFragmentModel.setReviewConsent(reviewParameter);
        HealthDataConsentFragment consentFragment = new HealthDataConsentFragment();
        return consentFragment;
    }
    /**
     * Leaves the shared model untouched, so a review parameter must already be stored in the
     * parent's model before the view is created.
     */
    public static HealthDataConsentFragment createInstance(){
        HealthDataConsentFragment consentFragment = new HealthDataConsentFragment();
        return consentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setLeftButtonText(getString(R.string.Decline));
        mRightButton.setText(getString(R.string.Accept));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consentFragmentModel = ViewModelProviders.of(getParentFragment()).get(ConsentFragmentModel.class);
        // Uses this fragment's view as lifecycle owner, so the consent is rebound whenever the
        // initial value changes while the view is started.
        consentFragmentModel.getReviewConsent().initial.observe(getViewLifecycleOwner(),this::bindConsent);
        prepareWebView();
    }

    /**
     * Each placeholder is swapped in turn with String.replace, which changes every occurrence: a
     * text that contains [patient_full_name] twice gets the patient's name in both places. The
     * procedure date and the signed date both use today's date, and the doctor name becomes an
     * empty string when the profile has none.
     */
    private void bindConsent(ARJConsent consent){
        setTitle(consent.getTitle());

        ARJProfile profile = Session.getCurrentProfile();

        ARJPatient patient = Session.getCurrentPatient();
        final String mergedConsentText = consent.getText()
                .replace("[patient_full_name]", patient.getFullName())
                .replace("[patient_birth_date]", FormatterUtils.formatDateTime(getContext(),patient.getDob()))
                .replace("[doctor_full_name]", profile.fullName() != null ? profile.fullName() : "")
                .replace("[procedure_date]", FormatterUtils.formatDateLong(getContext(),new Date()))
                .replace("[done_at]", profile.fullAddress())
                .replace("[signed_date]", FormatterUtils.formatDateLong(getContext(),new Date()));
        // The merged text is written back onto the consent object, so the signature screen later
        // copies this filled-in text into the signed consent.
        consent.setText(mergedConsentText);
        mConsentTextView.loadDataWithBaseURL(null,mergedConsentText,"text/html","utf-8",null);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        pushFragment(new HealthDataSignFragment());
    }

    @Override
    protected void onLeftButtonClick() {
        popToRoot();

    }

    private void prepareWebView(){
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_consent;
    }
}
