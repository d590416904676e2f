/*
 * Captures a signature and turns the consent under review into a signed consent. The consent comes
 * from the initial value of the review parameter in the parent-scoped shared model. Done copies
 * its id, title and text, together with the signature bitmap, the SVG and the current time, into a
 * new signed consent, publishes it as the review value and returns to the root. A drawn signature
 * survives recreation as a bitmap in the saved state.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.BundleUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.Calendar;

public class HealthDataSignFragment extends NavigationStackFragment {

    @BindView(R.id.text_sign_hint)
    TextView mSignHintText;

    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;

    ConsentFragmentModel consentFragmentModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consentFragmentModel = ViewModelProviders.of(getParentFragment()).get(ConsentFragmentModel.class);
        // Starting to draw switches the right button to Done and the left to the DEL label and
        // hides the hint; the other callbacks do nothing.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
                mSignHintText.setVisibility(View.GONE);

            }

            @Override
            public void onSigned() {
            }

            @Override
            public void onClear() {

            }
        });
        // A restored bitmap puts the buttons and hint in the same signed state that drawing would.
        if(savedInstanceState!=null){
            Bitmap signBitmap = BundleUtils.getBitmapFromBundle(getContext(),savedInstanceState,"extra_signature");
            if(signBitmap!=null){
                mSignaturePad.setSignatureBitmap(signBitmap);
                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
                mSignHintText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onRightButtonClick() {
        // With nothing drawn, Done does nothing.
        if (mSignaturePad.isEmpty())
            return;

            // The copied text is whatever the initial consent holds at this point, which the
            // consent screen replaces with its merged text when it binds.
            ARJConsent consent = consentFragmentModel.getReviewConsent().initial.getValue();
            ARJSignedConsent arjSignedConsent= new ARJSignedConsent();
            arjSignedConsent.setId(consent.getId());
            arjSignedConsent.setSignedDate(Calendar.getInstance().getTime());
            arjSignedConsent.setSignatureImage(mSignaturePad.getSignatureBitmap());
            arjSignedConsent.setSignatureSvg(mSignaturePad.getSignatureSvg());
            arjSignedConsent.setTitle(consent.getTitle());
            arjSignedConsent.setText(consent.getText());

            consentFragmentModel.getReviewConsent().setValue(arjSignedConsent);
            popToRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!mSignaturePad.isEmpty())
            BundleUtils.putBitmapIntoBundle(getContext(),outState,"extra_signature", mSignaturePad.getSignatureBitmap());
    }

    /**
     * Acts as Back when the pad is empty. Otherwise it clears the drawing, shows the hint again
     * and resets the buttons to their unsigned state, with the right button blank.
     */
    @Override
    protected void onLeftButtonClick() {
        if(mSignaturePad.isEmpty()){
            popToRoot();
        }else{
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
