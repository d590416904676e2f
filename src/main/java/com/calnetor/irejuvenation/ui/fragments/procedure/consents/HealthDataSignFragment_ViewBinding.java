/*
 * Binds the signature pad and the hint text into the signature fragment's fields, and clears them
 * on unbind, layered over the navigation-stack base bindings.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class HealthDataSignFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private HealthDataSignFragment target;

    @UiThread
    public HealthDataSignFragment_ViewBinding(HealthDataSignFragment target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required, so if the layout lacks either id, constructing the binding
        // fails.
        target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
        target.mSignHintText = Utils.findRequiredViewAsType(source, R.id.text_sign_hint, "field 'mSignHintText'", TextView.class);
    }

    @Override
    public void unbind() {
        HealthDataSignFragment target = this.target;
        // A repeated unbind throws because the target reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled before the base class unbinds.
        target.mSignaturePad = null;
        target.mSignHintText = null;

        super.unbind();
    }
}
