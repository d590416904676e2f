/*
 * Shows the consents list in a navigation dialog, using a ConsentsFragment titled from a string
 * resource as the root of its stack.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ConsentsDialog extends NavigationDialog {

    public final static String TAG = "consents_dialog";

    @Override
    protected NavigationStackFragment getRootFragment() {
        return ConsentsFragment.createFragment(getString(R.string.patient_consents_b355779482eb1cb023b7dd6aa65fc41f));
    }
}
