/*
 * A navigation dialog whose stack starts at a new StatisticsSelectTypeFragment; the detail screens
 * are pushed from there.
 */
package com.calnetor.irejuvenation.ui.fragments.statistics;

import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class StatisticsDialog extends NavigationDialog {
    @Override
    protected NavigationStackFragment getRootFragment() {
        return StatisticsSelectTypeFragment.newInstance();
    }
}
