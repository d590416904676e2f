/*
 * Binds the four review views (the consent WebView, the signature image, the timestamp text and
 * the patient name text) into the review fragment's fields, and clears them on unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class HealthDataReviewConsentFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private HealthDataReviewConsentFragment target;

    @UiThread
    public HealthDataReviewConsentFragment_ViewBinding(HealthDataReviewConsentFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so if the layout lacks any of these ids, creating the binding
        // fails with a message that names the field.
        target.mReviewConsentText = Utils.findRequiredViewAsType(source, R.id.text_consent_to_review, "field 'mReviewConsentText'", WebView.class);
        target.mSignImageView = Utils.findRequiredViewAsType(source, R.id.signed_image, "field 'mSignImageView'", ImageView.class);
        target.mSignedTimestampText = Utils.findRequiredViewAsType(source, R.id.text_sign_timestamp, "field 'mSignedTimestampText'", TextView.class);
        target.mSignedPatientTexts = Utils.findRequiredViewAsType(source, R.id.text_sign_patient, "field 'mSignedPatientTexts'", TextView.class);
    }

    @Override
    public void unbind() {
        HealthDataReviewConsentFragment target = this.target;
        // Unbinding twice throws, since the first call drops the target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReviewConsentText = null;
        target.mSignImageView = null;
        target.mSignedTimestampText = null;
        target.mSignedPatientTexts = null;

        // The base-class views are released after this class's own fields.
        super.unbind();
    }
}
