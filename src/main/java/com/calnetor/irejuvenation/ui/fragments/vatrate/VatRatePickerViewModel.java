/*
 * Holds the VAT settings and the selected rate shared by every user of one activity. The settings
 * are loaded from the DataRepository singleton on first access through ensureLoadedVatSettings.
 * Adding or removing a rate changes the loaded settings object, saves it through the repository
 * and posts it again so observers refresh.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.calnetor.irejuvenation.datamodel.ARJVATSettings;
import com.calnetor.irejuvenation.reposotory.DataRepository;

public class VatRatePickerViewModel extends ViewModel {

    MutableLiveData<Double> selectedVATRateLive = new MutableLiveData<>();
    MutableLiveData<ARJVATSettings> vatSettingsLive = new MutableLiveData<>();

    /**
     * Scoped to the activity, so each picker dialog in it shares one selection and one settings
     * object.
     */
    public static VatRatePickerViewModel getInstance(final FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(VatRatePickerViewModel.class);
    }

    public void setSelectedVATRateValue(Double selectedVATRateValue ) {
        this.selectedVATRateLive.setValue(selectedVATRateValue);
    }

    public void addVATRate(Double rate){

        ensureLoadedVatSettings();
        ARJVATSettings vatSettings = vatSettingsLive.getValue();
        if(vatSettings == null)
            throw new IllegalStateException("Vat rate must be loaded");
        // addRateValue reports whether the set changed; only then are the settings saved and the
        // new rate selected.
        boolean isValueChanged = vatSettings.addRateValue(rate);
        if(isValueChanged){
            saveSettings(vatSettings);
            // Settings are posted first in saveSettings, so the wheel is refilled before the
            // selection observer looks up the new rate's index.
            selectedVATRateLive.setValue(rate);
        }
        vatSettingsLive.getValue().addRateValue(rate);
    }

    public void removeVATRate(Double rate){

        ensureLoadedVatSettings();
        ARJVATSettings vatSettings = vatSettingsLive.getValue();
        if(vatSettings == null)
            throw new IllegalStateException("Vat rate must be loaded");
        // Removing a rate leaves the selected rate as it was.
        boolean isValueChanged = vatSettings.removeVatRate(rate);
        if(isValueChanged){
            saveSettings(vatSettings);
        }
    }

    public ARJVATSettings getVATSettings() {
        return vatSettingsLive.getValue();
    }

    public LiveData<Double> getSelectedVATRateLive() {
        return selectedVATRateLive;
    }

    public LiveData<ARJVATSettings> getVATSettingsLive() {
        ensureLoadedVatSettings();
        return vatSettingsLive;
    }

    void loadVATSettingsData() {
        ARJVATSettings vatSettings = DataRepository.getInstance().getVatSettings();
        vatSettingsLive.setValue(vatSettings);
    }

    private void ensureLoadedVatSettings(){
        // If the repository returns null, each later call tries to load again, and add or remove
        // then throws.
        if(vatSettingsLive.getValue() == null){
            loadVATSettingsData();
        }
    }

    void saveSettings(ARJVATSettings vatSettings){
        DataRepository.getInstance().saveVatSettings(vatSettings);
        // setValue notifies observers even though the same object is posted again, so views
        // rebuild from its changed contents.
        vatSettingsLive.setValue(vatSettings);
    }
}
