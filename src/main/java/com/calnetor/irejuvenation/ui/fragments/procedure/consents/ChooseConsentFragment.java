/*
 * Fills a ChooseFragment list from the shared SignConsentViewModel: itemCount, itemTitle,
 * itemSubTitle and onItemViewDecorated supply the rows, and onItemClick and onRightButtonClick act
 * on them. isSignConsentsMode picks which list backs the rows: the templates from getConsents() or
 * the current value of the signed-consents LiveData. Three observers, on templates, selection and
 * signed consents, all refresh the list and the right button. The model is fetched in onCreate, so
 * it is ready before onViewCreated and every callback.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.List;

/**
 * Patient consents of a procedure or consultation. With nothing signed it lists the consent
 * templates: the user ticks the ones to sign and Sign starts the signing screens. Once signed, it
 * lists the signed consents, each opening for review, and DEL drops them so they can be signed
 * again. Its state lives in the SignConsentViewModel of the parent dialog.
 */
public class ChooseConsentFragment extends ChooseFragment {

    /**
     * Null until onCreate; every callback below reads it.
     */
    SignConsentViewModel mSignConsentViewModel;

    /**
     * No arguments: all state comes from the parent's view model.
     */
    public static ChooseConsentFragment createInstance() {
        return new ChooseConsentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent scope: the metadata screen, the signing and the review screens share this model.
        mSignConsentViewModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);
        // Starts the template load, so getConsents() can be read as soon as the list is built.
        mSignConsentViewModel.consentListLiveData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the three changes can alter the mode, the rows or the button, so each calls
        // updateScreen; tying them to the view lifecycle stops updates when the view is destroyed
        // and avoids doubled observers when it is rebuilt.
        mSignConsentViewModel.consentListLiveData().observe(getViewLifecycleOwner(), consents -> updateScreen());
        mSignConsentViewModel.selectionConsentLiveData().observe(getViewLifecycleOwner(), selection -> updateScreen());
        mSignConsentViewModel.signedConsentsLiveData().observe(getViewLifecycleOwner(), signed -> updateScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume, e.g. when a pushed screen pops back after setting its own title
        // and buttons.
        setTitle(getString(R.string.patient_consent));
        updateRightButton();
    }

    private void updateScreen() {
        refreshList();
        updateRightButton();
    }

    /**
     * Three states: read-only gives a blank button with its enabled state untouched; sign mode
     * shows Sign, enabled only with a ticked template; otherwise DEL, always enabled.
     */
    private void updateRightButton() {
        if (mSignConsentViewModel.isProcedureReadonly()) {
            setRightButtonText("");
        } else if (mSignConsentViewModel.isSignConsentsMode()) {
            setRightButtonText(getString(R.string.choose_consent_sign));
            setEnabledRightButton(hasSelection());
        } else {
            setRightButtonText(getString(R.string.DEL));
            setEnabledRightButton(true);
        }
    }

    /**
     * Only ids of the loaded templates count, so a selected id missing from the list does not
     * enable Sign; a null list gives false.
     */
    private boolean hasSelection() {
        List<ARJConsent> consents = mSignConsentViewModel.getConsents();
        if (consents != null) {
            for (ARJConsent consent : consents) {
                if (mSignConsentViewModel.hasSelectedConsent(consent.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<ARJConsent> consents() {
        return mSignConsentViewModel.getConsents();
    }

    private List<ARJSignedConsent> signedConsents() {
        // May be null before the first value arrives; itemCount guards this.
        return mSignConsentViewModel.signedConsentsLiveData().getValue();
    }

    @Override
    protected CharSequence itemTitle(int position) {
        // Positions index the list of the current mode; itemCount uses the same mode, so they stay
        // in range.
        if (mSignConsentViewModel.isSignConsentsMode()) {
            return consents().get(position).getTitle();
        }
        return signedConsents().get(position).getTitle();
    }

    @Override
    protected CharSequence itemSubTitle(int position) {
        if (mSignConsentViewModel.isSignConsentsMode()) {
            return consents().get(position).getShortDescription();
        }
        // For a signed consent the subtitle is its signing date and time.
        return FormatterUtils.formatDateTime(getContext(), signedConsents().get(position).getSignedDate());
    }

    @Override
    protected int itemCount() {
        List<?> items = mSignConsentViewModel.isSignConsentsMode() ? consents() : signedConsents();
        // A list not yet loaded shows no rows.
        return items != null ? items.size() : 0;
    }

    /**
     * In the template list the row image is the tick box of the selection.
     */
    @Override
    protected void onItemViewDecorated(ChooseAdapter.VH holder, int position) {
        // Rows without an image view are left as they are.
        if (holder.imageView == null) {
            return;
        }
        if (mSignConsentViewModel.isSignConsentsMode()) {
            boolean selected = mSignConsentViewModel.hasSelectedConsent(consents().get(position).getId());
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(selected ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        } else {
            // INVISIBLE keeps the image's space, so signed rows line up with the template rows.
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        if (mSignConsentViewModel.isSignConsentsMode()) {
            // When read-only the ticks cannot change.
            if (!mSignConsentViewModel.isProcedureReadonly()) {
                mSignConsentViewModel.toggleSelection(consents().get(position).getId());
            }
        } else {
            ReviewParameter<ARJConsent, ARJSignedConsent> reviewConsent = new ReviewParameter<>();
            // Initial and value are the same signed consent, so the review opens it unchanged.
            reviewConsent.setInitial(signedConsents().get(position));
            reviewConsent.setValue(signedConsents().get(position));
            pushFragment(ReviewConsentFragment.createInstance(getParentFragment(), reviewConsent,
                    ReviewConsentFragment.PATIENT_CONSENT_TYPE));
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Read-only: the button shows no text and a click does nothing.
        if (mSignConsentViewModel.isProcedureReadonly()) {
            return;
        }
        if (mSignConsentViewModel.isSignConsentsMode()) {
            // Rechecked here, so a click without any ticked template starts nothing.
            if (hasSelection()) {
                // The model prepares the selection before the signing screen is pushed, since that
                // screen reads the consent to show from the model.
                mSignConsentViewModel.prepareConsentsForSign();
                pushFragment(ConsentFragment.createInstance());
            }
        } else {
            // Signed consents are cleared only after confirmation; the observers then switch the
            // list back.
            DialogUtils.showConfirmationDialog(getContext(),
                    getString(R.string.are_you_sure_you_want_to_delete_this_consent),
                    () -> mSignConsentViewModel.clearSignedConsents());
        }
    }
}
