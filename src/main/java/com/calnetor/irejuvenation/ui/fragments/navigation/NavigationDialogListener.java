/*
 * Callback an activity can implement to learn that a NavigationDialog was dismissed.
 */
package com.calnetor.irejuvenation.ui.fragments.navigation;

public interface NavigationDialogListener {
    void onDismiss();
}
