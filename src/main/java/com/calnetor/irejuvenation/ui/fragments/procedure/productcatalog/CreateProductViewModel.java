/*
 * Holds the state of a product create-or-edit form: the chosen laboratory, molecule and unit as
 * observable values, plus molecule names and units created during the session.
 * loadUnitMeasurements merges laboratory units, custom units from the product repository and
 * session-created units into one sorted list, which it publishes through
 * mMeasurementUnitsLiveData. The first call subscribes to the repository for as long as the model
 * lives, and later calls only rebuild the list. releaseModel, also run from onCleared, clears
 * selections and session data and drops that subscription, so the next load subscribes again.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.datamodel.ARJLaboratory;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.reposotory.UnitsRepository;
import com.calnetor.irejuvenation.ui.customview.form.FormAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateProductViewModel extends ViewModel {
    ARJProcedureType procedureType;
    ARJProduct productToEdit;



    /**
     * Form field descriptions; this class only clears them, in releaseModel.
     */
    List<FormAdapter.FormField> fields;

    /*selected newProduct properties*/
    private MutableLiveData<ARJLaboratory> selectedLaboratoryLiveData = new MutableLiveData<>();
    private MutableLiveData<String> selectedMoleculeLiveData = new MutableLiveData<>();
    private MutableLiveData<ARJMeasurementUnit> selectedUnitLiveData = new MutableLiveData<>();

    /**
     * Molecule names added in this session, kept free of duplicates by addTemporaryMolecule and
     * emptied by releaseModel.
     */
    private List<String> temporaryCreatedMolecules = new ArrayList<>();

    /**
     * Duplicates are found through ARJMeasurementUnit equality. The new unit shows in the
     * published list only after the next loadUnitMeasurements call or repository emission.
     */
    public void addCustomUnit(ARJMeasurementUnit unit) {
        if (!temporaryCreatedUnits.contains(unit))
            temporaryCreatedUnits.add(unit);
    }

    /**
     * Only units already in the stored custom list are written to the repository, so
     * session-created units are skipped. The stored list exists only after loadUnitMeasurements
     * has run since the last release.
     */
    public void updateUnitMeasurement(ARJMeasurementUnit unit) {
        if (customUnitsListFromStorage.contains(unit))
            ProductRepository.getInstance().updateMeasurementUnit(unit);
    }

    /**
     * Null means there is no repository subscription yet; loadUnitMeasurements uses this as its
     * flag to subscribe.
     */
    private List<ARJMeasurementUnit> customUnitsListFromStorage;
    private List<ARJMeasurementUnit> temporaryCreatedUnits = new ArrayList<>();

    private MutableLiveData<List<ARJMeasurementUnit>> mMeasurementUnitsLiveData = new MutableLiveData<>();
    private List<ARJMeasurementUnit> laboratoryUnits;
    private Observer<List<ARJMeasurementUnit>> storageUnitsObserver;
    private LiveData<List<ARJMeasurementUnit>> storageUnitsLiveData;
    /**
     * The laboratory list may be null, in which case only stored and session units are combined.
     */
    public void loadUnitMeasurements(List<ARJMeasurementUnit> unitsDependsFromLaboratory){
        laboratoryUnits = unitsDependsFromLaboratory;
        // A plain Runnable that runs on the caller's thread; LiveData.setValue below must be
        // called on the main thread.
        Runnable combinationThread = () -> {
            List<ARJMeasurementUnit> combinedUnits = new ArrayList<>();
            if (laboratoryUnits != null)
                combinedUnits.addAll(laboratoryUnits);
            combinedUnits.addAll(customUnitsListFromStorage);
            combinedUnits.addAll(temporaryCreatedUnits);
            Context context = MainApplication.getInstance();
            // Units that are not custom sort before custom ones, and each group is then ordered by
            // localized title, ignoring case. For example, a laboratory unit titled "ml" comes
            // before a custom unit titled "ampoule", because 0 - 1 is negative.
            Collections.sort(combinedUnits, (u1, u2) -> {
                int u1Important = u1.isCustom() ? 1 : 0, u2Important = u2.isCustom()? 1 : 0;
                if (u1Important != u2Important)
                    return u1Important - u2Important;
                return u1.getLocalizedTitle(context).compareToIgnoreCase(u2.getLocalizedTitle(context));
            });
            mMeasurementUnitsLiveData.setValue(combinedUnits);
        };
        if (customUnitsListFromStorage == null) {
            customUnitsListFromStorage = new ArrayList<>();
            // Each emission rebuilds the storage list. releaseModel removes the observer.
            storageUnitsObserver = (List<ARJMeasurementUnit> allUnits) -> {
                // Clearing first means units removed from storage disappear from the next combined
                // list.
                customUnitsListFromStorage.clear();
                if (allUnits != null && allUnits.size() > 0) {

                    for (ARJMeasurementUnit unit : allUnits)
                        if (unit.isCustom())
                            customUnitsListFromStorage.add(unit);
                }
                // Each repository emission republishes the combined list using whatever laboratory
                // units were passed most recently.
                combinationThread.run();
            };
            storageUnitsLiveData = ProductRepository.getInstance().getMeasurementUnits();
            // observeForever delivers any value the repository already holds right away, so the
            // first combination can happen inside this call.
            storageUnitsLiveData.observeForever(storageUnitsObserver);
        } else
            combinationThread.run();
    }

    public LiveData<List<ARJMeasurementUnit>> getMeasurementUnits(){
        return UnitsRepository.getInstance().getAllUnitsLive();
    }

    public ARJProcedureType getProcedureType() {
        return procedureType;
    }

    public void addTemporaryMolecule(String moleculeName) {
        if (!temporaryCreatedMolecules.contains(moleculeName))
            temporaryCreatedMolecules.add(moleculeName);
    }

    public void setProcedureType(ARJProcedureType procedureType) {
        this.procedureType = procedureType;
    }

    public ARJProduct getProductToEdit() {
        return productToEdit;
    }

    public void setProductToEdit(ARJProduct productToEdit) {
        this.productToEdit = productToEdit;
    }

    public MutableLiveData<ARJLaboratory> getSelectedLaboratoryLiveData() {
        return selectedLaboratoryLiveData;
    }

    public MutableLiveData<String> getSelectedMoleculeLiveData() {
        return selectedMoleculeLiveData;
    }

    public MutableLiveData<ARJMeasurementUnit> getSelectedUnitLiveData() {
        return selectedUnitLiveData;
    }

    public ARJLaboratory getSelectedLaboratory() {
        return selectedLaboratoryLiveData.getValue();
    }

    public String getSelectedMolecule() { return selectedMoleculeLiveData.getValue();}

    public List<String> getTemporaryCreatedMolecules() {
        return temporaryCreatedMolecules;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        releaseModel();
    }

    public void onProductUpdated(ARJProduct newProduct) {

    }

    /**
     * Returns the model to its empty state so the next form session starts fresh.
     */
    public void releaseModel(){
        selectedLaboratoryLiveData.setValue(null);
        selectedMoleculeLiveData.setValue(null);
        selectedUnitLiveData.setValue(null);
        temporaryCreatedMolecules.clear();
        productToEdit = null;
        fields = null;
        if (storageUnitsObserver != null) {
            storageUnitsLiveData.removeObserver(storageUnitsObserver);
            storageUnitsObserver = null;
        }
        // Resetting to null makes the next loadUnitMeasurements call subscribe to the repository
        // again.
        customUnitsListFromStorage = null;
        temporaryCreatedUnits.clear();
    }
}
