/*
 * Binds the consent fragment's WebView field from its layout and clears it again on unbind, on top
 * of the base class's navigation-stack bindings.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ConsentFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ConsentFragment target;

    @UiThread
    public ConsentFragment_ViewBinding(ConsentFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mConsentTextView = Utils.findRequiredViewAsType(source, R.id.txt_consent_content, "field 'mConsentTextView'", WebView.class);
    }

    @Override
    public void unbind() {
        ConsentFragment target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field is cleared before the superclass unbinds its own views.
        target.mConsentTextView = null;

        super.unbind();
    }
}
