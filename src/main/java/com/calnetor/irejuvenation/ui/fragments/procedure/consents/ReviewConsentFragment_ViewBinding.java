/*
 * Connects the review fragment's four view fields to the views in its layout and releases them
 * again. The constructor first lets the parent binding handle inherited fields, then looks up each
 * view by id with a type check. unbind clears the target reference and the four fields before
 * handing over to the parent, and a second unbind throws.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ReviewConsentFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private ReviewConsentFragment target;

  public ReviewConsentFragment_ViewBinding(ReviewConsentFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.mReviewConsentText = Utils.findRequiredViewAsType(source, R.id.text_consent_to_review, "field 'mReviewConsentText'", WebView.class);
    target.mSignImageView = Utils.findRequiredViewAsType(source, R.id.signed_image, "field 'mSignImageView'", ImageView.class);
    target.mSignedTimestampText = Utils.findRequiredViewAsType(source, R.id.text_sign_timestamp, "field 'mSignedTimestampText'", TextView.class);
    target.mSignedPatientTexts = Utils.findRequiredViewAsType(source, R.id.text_sign_patient, "field 'mSignedPatientTexts'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewConsentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mReviewConsentText = null;
    target.mSignImageView = null;
    target.mSignedTimestampText = null;
    target.mSignedPatientTexts = null;

    super.unbind();
  }
}
