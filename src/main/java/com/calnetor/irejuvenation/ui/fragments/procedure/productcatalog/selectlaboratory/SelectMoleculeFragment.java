/*
 * Lets the user pick a molecule name from a list that ProductRepository builds from the view
 * model's temporarily created molecules. A typed name is added to that temporary list and selected
 * at once. Any selection is posted to the view model's selected-molecule LiveData before the
 * screen pops.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.ProductRepository;

import java.util.List;

public class SelectMoleculeFragment extends BaseSelectParameterFragment<String> {

    public static SelectMoleculeFragment newInstance() {
        Bundle args = new Bundle();

        SelectMoleculeFragment fragment = new SelectMoleculeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected LiveData<List<String>> sourceLiveData() {
        // Each call asks the repository again, passing in the view model's temporary molecules.
        return ProductRepository.getInstance().getMoleculesList(viewModel.getTemporaryCreatedMolecules());
    }

    @Override
    protected String addSectionTitle() {
        return getString(R.string.add_a_new_molecule);
    }

    @Override
    protected String addItemButtonTitle() {
        return getString(R.string.add_molecule);
    }

    @Override
    protected int positionToSelectedItem(List<String> moleculeList) {
        String selectedItem = viewModel.getSelectedMolecule();
        if (selectedItem != null) {
            for (int i = 0; i < moleculeList.size(); i++) {
                // Matching uses String.equals, so case must match exactly.
                if (selectedItem.equals(moleculeList.get(i))) {
                    return i;
                }
            }
        }

        return super.positionToSelectedItem(moleculeList);
    }

    @Override
    protected void decorItemView(String parameter, BaseSelectParameterFragment<String>.SelectionListAdapter.VH viewHolder) {
        viewHolder.setItemText(parameter, parameter.equals(viewModel.getSelectedMolecule()));
    }

    @Override
    protected String hintForCreateItemEditField() {
        return getString(R.string.molecule_name);
    }

    @Override
    protected String title() {
        return getString(R.string.Molecule);
    }

    @Override
    protected void handleCreateButtonClick(String inputValue) {

        // Blank input, already trimmed by the adapter, is ignored; otherwise the name is stored as
        // a temporary molecule before it is selected.
        if (!TextUtils.isEmpty(inputValue)) {
            viewModel.addTemporaryMolecule(inputValue);
        } else {
            return;
        }

        handleItemClick(inputValue);
    }

    @Override
    protected void handleItemClick(String parameter) {
        // postValue hands the value to the main thread later, so observers see it after this
        // screen has been popped.
        viewModel.getSelectedMoleculeLiveData().postValue(parameter);
        popFragment();
    }
}
