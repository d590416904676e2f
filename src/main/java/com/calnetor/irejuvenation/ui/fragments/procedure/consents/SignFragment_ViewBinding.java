/*
 * Connects the signature fragment's pad and hint text fields to the views of its layout after the
 * parent binding has run. unbind clears them again and throws if called a second time.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private SignFragment target;

  public SignFragment_ViewBinding(SignFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type.
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    target.mSignHintText = Utils.findRequiredViewAsType(source, R.id.text_sign_hint, "field 'mSignHintText'", TextView.class);
  }

  @Override
  public void unbind() {
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above before any field is
    // touched.
    this.target = null;

    target.mSignaturePad = null;
    target.mSignHintText = null;

    super.unbind();
  }
}
