/*
 * Lets the user define a custom measurement unit from a short title and a long title. The Save
 * button on the navigation bar runs validation, which rejects empty fields and any title already
 * used by a stored unit. The unit is then stored through UnitsRepository and the screen pops back.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.reposotory.UnitsRepository;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.DialogUtils;

public class NewMeasurementFragment extends NavigationStackFragment {

    @BindView(R.id.editText) EditText mShortTitleEditText;
    @BindView(R.id.editText4) EditText mLongTitleEditText;

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_new_measurement;
    }

    public static NewMeasurementFragment newInstance() {
        Bundle args = new Bundle();

        NewMeasurementFragment fragment = new NewMeasurementFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRightButtonText("Save");
    }

    boolean validateInputForm() {
        String shortTitle = this.mShortTitleEditText.getText().toString();
        String longTitle = this.mLongTitleEditText.getText().toString();

        // TextUtils.isEmpty does not trim, so a title made only of spaces passes this check.
        if (TextUtils.isEmpty(shortTitle) || TextUtils.isEmpty(longTitle)) {
            DialogUtils.showError(getContext(), "Incomplete Info", "All fields are mandatory!");

            return false;
        }

        // Comparisons are case-insensitive against localized titles, so "mg" is rejected if an
        // existing unit shows "MG". A clash on either title alone is enough to reject the input.
        for (ARJMeasurementUnit unit : UnitsRepository.getInstance().getAllUnits()) {
            if (shortTitle.equalsIgnoreCase(unit.getLocalizedTitle(getContext())) ||
                longTitle.equalsIgnoreCase(unit.getLocalizedLongTitle(getContext()))) {
                DialogUtils.showError(getContext(), "Attention", "Unit with specified information already exists!");

                return false;
            }
        }

        return true;
    }

    @Override
    protected void onRightButtonClick() {
        // The base handler runs before validation, so it runs even when the input is rejected.
        super.onRightButtonClick();

        // validate input data
        if (!validateInputForm()) {
            return;
        }

        ARJMeasurementUnit newUnit = ARJMeasurementUnit.createCustomInstance();

        // Stores the text exactly as typed, without trimming.
        newUnit.setTitle(this.mShortTitleEditText.getText().toString());
        newUnit.setLongTitle(this.mLongTitleEditText.getText().toString());

        UnitsRepository.getInstance().insertOrUpdateUnit(newUnit);

        popFragment();
    }
}
