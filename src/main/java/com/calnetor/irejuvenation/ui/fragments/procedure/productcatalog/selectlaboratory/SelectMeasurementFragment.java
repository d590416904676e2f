/*
 * Lets the user pick a measurement unit from the view model's unit list. The inline add section is
 * switched off in onCreate, and the right button instead opens NewMeasurementFragment. Picking a
 * unit writes it to the shared view model's selected-unit LiveData and pops back. The inline
 * create path checks names against the current list and registers a custom unit through the view
 * model.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.utils.DialogUtils;

import java.util.List;

public class SelectMeasurementFragment extends BaseSelectParameterFragment<ARJMeasurementUnit> {

    private static final int STATE_SELECT = 0;
    private static final int STATE_EDIT_ITEM = 1;

    /**
     * Holds STATE_SELECT or STATE_EDIT_ITEM; onCreate sets it to STATE_SELECT.
     */
    MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();

    public static SelectMeasurementFragment newInstance() {
        Bundle args = new Bundle();

        SelectMeasurementFragment fragment = new SelectMeasurementFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switchState(STATE_SELECT);
        // Runs before the view exists. notifyUpdate skips the refresh when there is no
        // RecyclerView yet, and the adapter built later already leaves out the add row.
        setVisibleNewEntityLayout(false);
    }

    void switchState(int state) {
        stateLiveData.setValue(state);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume, so the label comes back whenever this screen returns to view, for
        // example after NewMeasurementFragment is popped.
        setRightButtonText(R.string.Create);
    }

    @Override
    protected void onRightButtonClick() {
        // Opens the unit creation screen on top of this one, without running the base handler.
        pushFragment(NewMeasurementFragment.newInstance());
    }

    @Override
    protected LiveData<List<ARJMeasurementUnit>> sourceLiveData() {
        return viewModel.getMeasurementUnits();
    }

    @Override
    protected void decorItemView(ARJMeasurementUnit ARJMeasurementUnit, BaseSelectParameterFragment<ARJMeasurementUnit>.SelectionListAdapter.VH viewHolder) {
        // Selection compares against the current value of the selected-unit LiveData; a null value
        // marks nothing as selected.
        boolean isSelected = ARJMeasurementUnit.equals(viewModel.getSelectedUnitLiveData().getValue());
        viewHolder.setItemText(ARJMeasurementUnit.getLocalizedLongTitle(getContext()), isSelected);
    }

    boolean validateNewValue(@NonNull String value) {
        // The base adapter trims input first, so a blank entry arrives here empty.
        if (value.isEmpty()) {
            DialogUtils.showToast(getContext(), "Unit name can't be empty");

            return false;
        }

        // check for existing value with such name

        List<ARJMeasurementUnit> units = this.sourceLiveData().getValue();
        if (units != null) {
            for (ARJMeasurementUnit currentUnit : units) {
                if (value.equalsIgnoreCase(currentUnit.getTitle())) {
                    DialogUtils.showToast(getContext(), "Unit with this value already exists");

                    return false;
                }
            }
        }

        return true;
    }

    @Override
    protected void handleCreateButtonClick(String inputValue) {

        // validate new unit
        if (validateNewValue(inputValue)) {
            // create instance of custom unit
            ARJMeasurementUnit unit = ARJMeasurementUnit.createCustomInstance();
            // Only the short title is set on the new unit.
            unit.setTitle(inputValue);

            // register custom unit
            viewModel.addCustomUnit(unit);

            // finish selection
            handleItemClick(unit);
        }
    }

    @Override
    protected void handleItemClick(ARJMeasurementUnit parameter) {
        // setValue updates synchronously on the main thread, before the screen is popped.
        viewModel.getSelectedUnitLiveData().setValue(parameter);
        popFragment();
    }

    @Override
    protected String addItemButtonTitle() {
        return "Add unit";
    }

    @Override
    protected String addSectionTitle() {
        return "Add new Unit";
    }

    @Override
    protected String hintForCreateItemEditField() {
        return "New unit name";
    }

    @Override
    protected String title() {
        return "Measurement";
    }
}
