/*
 * Supplies the root page of this navigation dialog: an account settings fragment that is given the
 * dialog's own arguments.
 */
package com.calnetor.irejuvenation.ui.accounting;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class AccountDialog extends NavigationDialog {
    @Override
    protected NavigationStackFragment getRootFragment() {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        // Passes the arguments bundle on unchanged, so the settings page sees whatever the caller
        // supplied.
        fragment.setArguments(getArguments());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
