/*
 * Shows the subscription page inside the patient edit dialog's navigation frame.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientEditDialog;

public class AccountSubscriptionDialog extends PatientEditDialog {

    public static AccountSubscriptionDialog newInstance() {
        Bundle args = new Bundle();
        AccountSubscriptionDialog fragment = new AccountSubscriptionDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        // Each call creates a fresh subscription fragment as the first page of the stack.
        return AccountSubscriptionFragment.newInstance();
    }
}
