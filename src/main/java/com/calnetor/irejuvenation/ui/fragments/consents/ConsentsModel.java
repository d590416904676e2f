/*
 * Holds the consent picked in the list and its title, so the fragments that share this ViewModel
 * can pass them between screens. It keeps no other state and does no checks.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJConsent;

public class ConsentsModel extends ViewModel {


    private ARJConsent selectedConsent;
    private String title;

    public ConsentsModel(){

    }

    public ARJConsent getSelectedConsent() {
        return selectedConsent;
    }

    public void setSelectedConsent(ARJConsent selectedConsent) {
        this.selectedConsent = selectedConsent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
