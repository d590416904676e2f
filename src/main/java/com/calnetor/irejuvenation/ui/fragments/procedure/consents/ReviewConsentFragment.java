/*
 * Shows one signed consent for review: the consent text with its placeholders filled from the
 * session's patient, doctor and procedure, the signature image, and the signer's name and time.
 * createInstance stores the review parameter in the SignConsentViewModel scoped to the given
 * fragment and passes only the consent type as an argument. onCreate reads the type back.
 * onViewCreated fetches the view model from the parent fragment and observes its reviewed value,
 * so each signed consent posted there is rendered by bindSignedConsent. The right button clears
 * the reviewed value after confirmation. For patient consents an extra button hands the consent to
 * ConsentsRepository.copy.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ReviewConsentFragment extends NavigationStackFragment {

    /**
     * Argument key under which createInstance stores the consent type for onCreate to read.
     */
    private static final String CONSENT_TYPE = "CONSENT_TYPE";

    /**
     * Only PATIENT_CONSENT_TYPE is tested by value; any other type, including
     * HEALTH_DATA_CONSENT_TYPE, takes the default branch, which shows no copy button and never
     * updates the timestamp.
     */
    public static final int PATIENT_CONSENT_TYPE = 0;
    public static final int HEALTH_DATA_CONSENT_TYPE = 1;

    private int type;

    SignConsentViewModel signConsentViewModel;

    @BindView(R.id.text_consent_to_review)
    WebView mReviewConsentText;
    @BindView(R.id.signed_image)
    ImageView mSignImageView;
    @BindView(R.id.text_sign_timestamp)
    TextView mSignedTimestampText;
    @BindView(R.id.text_sign_patient)
    TextView mSignedPatientTexts;

    /**
     * Holds the last signed consent bound by bindSignedConsent, which compiles only because
     * ARJSignedConsent is an ARJConsent; it stays null until one arrives, and that keeps the copy
     * action from running.
     */
    ARJConsent arjConsent;

    /**
     * The view model is looked up on the given fragment, while onViewCreated looks it up on
     * getParentFragment(). The review parameter therefore reaches this fragment only when the
     * caller passes the fragment that will host it.
     */
    public static ReviewConsentFragment createInstance(Fragment fragment, ReviewParameter<ARJConsent, ARJSignedConsent> reviewConsent, int type) {
        SignConsentViewModel viewModel = ViewModelProviders.of(fragment).get(SignConsentViewModel.class);
        viewModel.setReviewConsent(reviewConsent);
        ReviewConsentFragment reviewConsentFragment = new ReviewConsentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONSENT_TYPE, type);
        reviewConsentFragment.setArguments(bundle);
        return reviewConsentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getInt(CONSENT_TYPE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the parent, the same scope SignFragment uses; observing with this as owner
        // ends the subscription when the fragment is destroyed.
        this.signConsentViewModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);
        this.signConsentViewModel.getReviewConsent().reviewed.observe(this, this::bindSignedConsent);

        ARJPatient currentPatient = Session.getCurrentPatient();

        switch (type){
            case PATIENT_CONSENT_TYPE:
                setAdditionalRightButtonVisibility(true);
                setAdditionalTxtRightButtonText(getString(R.string.copy));

                // Until a signed consent arrives, the timestamp shows the patient's creation time;
                // bindSignedConsent later replaces it with the signing time.
                if (currentPatient != null) {
                    mSignedTimestampText.setText(FormatterUtils.formatDateTime(getContext(), currentPatient.getCreatedAt()));
                    mSignedPatientTexts.setText(currentPatient.getFullName());
                } else {
                    mSignedTimestampText.setText("");
                    mSignedPatientTexts.setText("");
                }
                break;
            default:
                if (currentPatient != null) {
                    mSignedPatientTexts.setText(currentPatient.getFullName());
                } else {
                    mSignedPatientTexts.setText("");
                }
                break;
        }
    }

    @Override
    protected void onAdditionalRightButtonClick() {
        // The copy runs only from the positive button and only when a signed consent has been
        // bound.
        DialogUtils.showAlert(getContext(), getString(R.string.consent_copy), "This operation while copy the current consent as a template into your consent library",getString(R.string.copy), getString(R.string.cancel), () -> {
            if(arjConsent != null ) {
                ConsentsRepository.getInstance().copy(arjConsent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume, so the left button reads Back each time this fragment returns to
        // the top of the stack.
        setLeftButtonText(getString(R.string.Back));
    }

    @Override
    protected void onRightButtonClick() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.are_you_sure_you_want_to_delete_this_consent))
                .setMessage("This operation cannot be undone")
                .setPositiveButton(getString(R.string.DEL), (dialog, which) -> {
                    // Clears the shared reviewed value, then leaves the whole stack rather than
                    // only this screen.
                    signConsentViewModel.getReviewConsent().clearValue();
                    popToRoot();
                })
                .setNegativeButton(getString(R.string.Cancel), null);

        alertDialogBuilder.show();
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_review_consent;
    }

    /**
     * Observer callback; a null value, such as after clearValue, leaves the screen as it is.
     */
    void bindSignedConsent(ARJSignedConsent consent) {
        if (consent == null) return;

        arjConsent = consent;

        ARJProfile doctor = Session.getCurrentProfile();
        ARJPatient patient = Session.getCurrentPatient();
        ARJProcedure procedure = Session.getCurrentProcedure();

        // String.replace swaps every occurrence of a placeholder, so each tag may appear many
        // times in the consent HTML.
        String text = consent
                .getText()
                .replace("[patient_full_name]", patient.getFullName());

        Date performedAt = procedure != null ? procedure.getPerformedAt() : null;

        // The procedure date falls back to the current date when there is no current procedure or
        // it has no performed date. For a doctor with first name X and last name Y,
        // "[doctor_full_name]" becomes "X Y".
        String res = text
                .replace("[patient_birth_date]", FormatterUtils.formatDateTime(getContext(), patient.getDob()))
                .replace("[doctor_full_name]",doctor.getFirstname() +" "+ doctor.getLastname())
                .replace("[procedure_date]", FormatterUtils.formatDateLong(getContext(),
                        performedAt != null ? performedAt : new Date()))
                .replace("[done_at]", doctor.fullAddress())
                .replace("[signed_date]", FormatterUtils.formatDateTime(getContext(), consent.getSignedDate()));

        setTitle(consent.getTitle());
        // With a null base URL the filled text is loaded into the WebView as HTML in UTF-8.
        mReviewConsentText.loadDataWithBaseURL(null, res, "text/html", "UTF-8", null);

        mSignImageView.setImageBitmap(consent.getSignatureImage());

        // For patient consents the timestamp becomes the long date, then " at ", then the time,
        // both taken from the signed date.
        if(type == PATIENT_CONSENT_TYPE) {
            String signTime = FormatterUtils.formatDateLong(getContext(), consent.getSignedDate()) + " at "
                    + FormatterUtils.formatTime(getContext(), consent.getSignedDate());

            mSignedTimestampText.setText(signTime);
        }
    }
}
