package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.Date;

/**
 * Shows the patient consent being signed, the current one of the selection, with its placeholders
 * filled in. Accept opens the signature pad; each signed consent is added to the signed list and
 * the next one is shown, and after the last one the stack returns to its root. Decline drops the
 * consents signed so far and goes back to the choice.
 */
public class ConsentFragment extends NavigationStackFragment {

    @BindView(R.id.txt_consent_content)
    WebView mConsentTextView;

    SignConsentViewModel mSignConsentViewModel;

    public static ConsentFragment createInstance() {
        return new ConsentFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSignConsentViewModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);

        mSignConsentViewModel.getReviewConsent().initial.observe(getViewLifecycleOwner(), this::bindConsent);
        // SignFragment stores the signed copy and pops back here. The result is handled after the
        // pop has finished, because it may pop the stack again.
        mSignConsentViewModel.getReviewConsent().reviewed.observe(getViewLifecycleOwner(), signedConsent -> {
            if (signedConsent != null) {
                view.post(this::onConsentSigned);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setLeftButtonText(getString(R.string.Decline));
        setRightButtonText(getString(R.string.Accept));
    }

    private void bindConsent(ARJConsent consent) {
        if (consent == null) {
            return;
        }

        int total = mSignConsentViewModel.getTotalConsentsToSign();
        String title = consent.getTitle();
        if (total > 1) {
            title = title + " (" + (mSignConsentViewModel.getCurrentSingConsentIndex() + 1) + "/" + total + ")";
        }
        setTitle(title);

        ARJProfile profile = Session.getCurrentProfile();
        ARJPatient patient = Session.getCurrentPatient();
        String text = consent.getText() != null ? consent.getText() : "";
        // The template keeps its placeholders; the review screen fills them again from the
        // signed copy.
        String mergedConsentText = text
                .replace("[patient_full_name]", patient != null ? patient.getFullName() : "")
                .replace("[patient_birth_date]", patient != null ? FormatterUtils.formatDateTime(getContext(), patient.getDob()) : "")
                .replace("[doctor_full_name]", profile != null && profile.fullName() != null ? profile.fullName() : "")
                .replace("[procedure_date]", FormatterUtils.formatDateLong(getContext(), new Date()))
                .replace("[done_at]", profile != null ? profile.fullAddress() : "")
                .replace("[signed_date]", FormatterUtils.formatDateLong(getContext(), new Date()));
        mConsentTextView.loadDataWithBaseURL(null, mergedConsentText, "text/html", "utf-8", null);
    }

    private void onConsentSigned() {
        ARJSignedConsent signedConsent = mSignConsentViewModel.getReviewConsent().getValue();
        if (signedConsent == null || getView() == null) {
            return;
        }
        mSignConsentViewModel.addSignedConsent(signedConsent);
        if (mSignConsentViewModel.hasConsentsToSign()) {
            mSignConsentViewModel.loadNextConsentForSign();
        } else {
            mSignConsentViewModel.getReviewConsent().clearValue();
            popToRoot();
        }
    }

    @Override
    protected void onRightButtonClick() {
        pushFragment(new SignFragment());
    }

    @Override
    protected void onLeftButtonClick() {
        mSignConsentViewModel.clearSignedConsents();
        popFragment();
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_consent;
    }
}
