/*
 * Binds the signature fragment's four views from the inflated layout after the parent binding: the
 * header and footer texts, the pad and the hint text. unbind clears the same fields before calling
 * the parent's unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.signature;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private SignatureFragment target;

    public SignatureFragment_ViewBinding(SignatureFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has a different
        // type, so after binding these fields are never null.
        target.mTopSignatureHintText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mTopSignatureHintText'", TextView.class);
        target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
        target.mSignHintText = Utils.findRequiredViewAsType(source, R.id.text_sign_hint, "field 'mSignHintText'", TextView.class);
        target.mBottomSignatureHintText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'mBottomSignatureHintText'", TextView.class);
    }

    @Override
    public void unbind() {
        SignatureFragment target = this.target;
        // Calling unbind a second time throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopSignatureHintText = null;
        target.mSignaturePad = null;
        target.mSignHintText = null;
        target.mBottomSignatureHintText = null;

        super.unbind();
    }
}
