/*
 * Hosts the professional profile form as a navigation dialog whose root screen is a
 * ProfessionalProfileFragment, with an int type carried in the dialog's arguments and forwarded to
 * the fragment as its previous-state value.
 */
package com.calnetor.irejuvenation.ui.profile;

import android.os.Bundle;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class ProfessionalProfileDialog extends NavigationDialog {
    public static ProfessionalProfileDialog createDialog(Long id) {
        return new ProfessionalProfileDialog();
    }


    public static ProfessionalProfileDialog createDialogForType(int type) {
        Bundle b = new Bundle();
        b.putInt("ProfessionalProfileFragment.Type", type);
        ProfessionalProfileDialog dialog = new ProfessionalProfileDialog();
        dialog.setArguments(b);
        return dialog;
    }


    @Override
    protected NavigationStackFragment getRootFragment() {
        Bundle arguments = getArguments();
        // Without arguments, or without the type key, the fragment gets FROM_DRAWER, so instances
        // from createDialog behave as if opened from the drawer.
        return ProfessionalProfileFragment.newInstance(arguments != null ? arguments.getInt("ProfessionalProfileFragment.Type", ProfessionalProfileFragment.FROM_DRAWER) : ProfessionalProfileFragment.FROM_DRAWER);
    }
}
