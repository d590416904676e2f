/*
 * Shows the laboratories from ProductRepository as a selectable list with an add-new section.
 * Choosing a row, or adding a name, stores the laboratory in the shared view model's
 * selected-laboratory LiveData and pops back. A typed name first reuses a stored laboratory with
 * the same name before a new one is created and saved.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJLaboratory;
import com.calnetor.irejuvenation.reposotory.ProductRepository;

import java.util.List;

public class SelectLaboratoryFragment extends BaseSelectParameterFragment<ARJLaboratory> {

    public static SelectLaboratoryFragment newInstance() {
        Bundle args = new Bundle();

        SelectLaboratoryFragment fragment = new SelectLaboratoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected LiveData<List<ARJLaboratory>> sourceLiveData() {
        return ProductRepository.getInstance().getLaboratoriesLive();
    }

    @Override
    protected void decorItemView(ARJLaboratory laboratory, BaseSelectParameterFragment<ARJLaboratory>.SelectionListAdapter.VH viewHolder) {
        // Selection is decided by equals against the view model's current laboratory, so the check
        // mark follows ARJLaboratory.equals.
        boolean isSelected = laboratory.equals(viewModel.getSelectedLaboratory());
        viewHolder.setItemText(laboratory.getName(), isSelected);
    }

    @Override
    protected int positionToSelectedItem(List<ARJLaboratory> laboratories) {
        // Returns the index of the first equal laboratory, or falls back to -1 when nothing is
        // selected or the selection is not in the list.
        ARJLaboratory laboratory = viewModel.getSelectedLaboratory();
        if (laboratory != null) {
            for (int i = 0; i < laboratories.size(); i++) {
                if (laboratory.equals(laboratories.get(i))) {
                    return i;
                }
            }
        }

        return super.positionToSelectedItem(laboratories);
    }

    @Override
    protected String hintForCreateItemEditField() {
        return getString(R.string.laboratory_name);
    }

    @Override
    protected String title() {
        return getString(R.string.Laboratory);
    }

    @Override
    protected void handleCreateButtonClick(String inputValue) {

        // The base adapter has already trimmed the input, so blank text arrives empty and is
        // ignored.
        if (TextUtils.isEmpty(inputValue)) {
            return;
        }

        // check if laboratory with such name exists
        ProductRepository.getInstance().getLaboratoryByNameAsync(inputValue).observe(this, existingLaboratory -> {
            ARJLaboratory selectedLaboratory = null;

            if (existingLaboratory != null) {
                selectedLaboratory = existingLaboratory;
            } else {

                // save new laboratory to database
                ARJLaboratory laboratory = ProductRepository.getInstance().newCustomLaboratory(inputValue);
                ProductRepository.getInstance().saveLaboratory(laboratory);

                selectedLaboratory = laboratory;

            }
            // Both branches end by selecting the laboratory, which also pops this screen.
            handleItemClick(selectedLaboratory);
        });
    }

    @Override
    protected void handleItemClick(ARJLaboratory parameter) {
        // setValue must run on the main thread; observers of the shared view model see the new
        // laboratory at once.
        viewModel.getSelectedLaboratoryLiveData().setValue(parameter);
        popFragment();
    }

    @Override
    protected String addItemButtonTitle() {
        return "Add laboratory";
    }

    @Override
    protected String addSectionTitle() {
        return "ADD A NEW LABORATORY";
    }
}
