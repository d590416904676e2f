/*
 * Hosts a billing screen inside a navigation dialog. createInstance packs a procedure id and a
 * BillingType into the arguments, and getRootFragment gives those same arguments to a
 * BillingFragment, which becomes the root of the dialog's stack.
 */
package com.calnetor.irejuvenation.ui.fragments.billing;

import android.graphics.Point;
import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class BillingDialog extends NavigationDialog {

    public enum BillingType {
        Procedure, Consultation
    }

    public static BillingDialog createInstance(String procedureId, BillingType billingType) {
        final BillingDialog fragment = new BillingDialog();
        final Bundle args = new Bundle();
        args.putString("procedure_id", procedureId);
        // The type is stored under this exact key spelling, so any reader must use the same string
        // to get it back.
        args.putSerializable("peocedure_type", billingType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        final BillingFragment billingFragment = new BillingFragment();
        // Hands over this dialog's own arguments, so the fragment reads the keys set in
        // createInstance.
        billingFragment.setArguments(getArguments());
        return billingFragment;
    }

    @Override
    protected Point dialogSize() {
        return defaultDialogHeight2();
    }
}
