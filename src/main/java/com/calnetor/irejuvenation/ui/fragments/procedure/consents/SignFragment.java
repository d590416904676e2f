/*
 * Captures a signature for the consent held as the initial value of the shared review parameter
 * and turns it into a signed consent. The view model comes from the parent fragment. Once the pad
 * has strokes, the buttons switch to the Done and DEL texts. Done builds an ARJSignedConsent from
 * the consent and signature, stores it as the review value and pops back. DEL clears the pad and
 * restores Back. The drawn signature survives recreation as a bitmap in the saved instance state.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.BundleUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.Calendar;

public class SignFragment extends NavigationStackFragment {

    /**
     * Bundle key for the signature bitmap written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String EXTRA_SIGNATURE = "extra_signature";

    SignConsentViewModel consentFragmentModel;

    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;
    @BindView(R.id.text_sign_hint)
    TextView mSignHintText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        consentFragmentModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                // The first stroke swaps the buttons from Back to DEL and Done and hides the hint;
                // the same state is restored below when a saved signature comes back.
                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
                mSignHintText.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {
                //Empty
            }

            @Override
            public void onClear() {
                //Empty
            }
        });

        // A bitmap is only saved when the pad had a signature, so when none is found the pad stays
        // empty and keeps its hint.
        if (savedInstanceState != null) {
            Bitmap bitmap = BundleUtils.getBitmapFromBundle(getContext(), savedInstanceState, SignFragment.EXTRA_SIGNATURE);
            if (bitmap != null) {
                mSignaturePad.setSignatureBitmap(bitmap);

                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
                mSignHintText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Done does nothing on an empty pad. A non-empty pad needs an initial consent in the
        // review parameter, since its id, title and text are copied.
        if (!mSignaturePad.isEmpty()) {
            ARJConsent arjConsent = consentFragmentModel.getReviewConsent().initial.getValue();
            ARJSignedConsent arjSignedConsent = new ARJSignedConsent();
            // The signed consent keeps the id of the consent it was made from and takes the
            // current time as its signed date.
            arjSignedConsent.setId(arjConsent.getId());
            arjSignedConsent.setSignedDate(Calendar.getInstance().getTime());
            arjSignedConsent.setSignatureImage(mSignaturePad.getSignatureBitmap());
            arjSignedConsent.setSignatureSvg(mSignaturePad.getSignatureSvg());
            arjSignedConsent.setTitle(arjConsent.getTitle());
            arjSignedConsent.setText(arjConsent.getText());
            consentFragmentModel.getReviewConsent().setValue(arjSignedConsent);
            popFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!mSignaturePad.isEmpty()) {
            BundleUtils.putBitmapIntoBundle(getContext(), outState, EXTRA_SIGNATURE, mSignaturePad.getSignatureBitmap());
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // On an empty pad the left button leaves the screen; on a drawn pad it clears the strokes
        // and returns the buttons and hint to the empty state.
        if (mSignaturePad.isEmpty()){
            popFragment();
        } else {
            mSignaturePad.clear();
            mSignHintText.setVisibility(View.VISIBLE);
            setLeftButtonText(getString(R.string.Back));
            setRightButtonText("");
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_signature;
    }
}
