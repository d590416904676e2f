/*
 * Opens the advanced search screen as the root of a navigation dialog and passes its own arguments
 * on to the root fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class AdvancedSearchDialog extends NavigationDialog {

    public static String TAG = "advanced_search_dialog";

    @Override
    protected NavigationStackFragment getRootFragment() {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        fragment.setArguments(getArguments());
        return fragment;
    }
}
