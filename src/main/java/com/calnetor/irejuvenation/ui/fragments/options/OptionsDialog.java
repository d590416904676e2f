/*
 * Shows a small menu dialog pinned near the screen's top-end corner with five rows: a help item,
 * three picture-change items and a procedure-information item. The labels and icons of the three
 * picture-change items depend on the mask type. The mask type travels from newInstance through the
 * arguments bundle into onCreate, and onViewCreated then builds the row list from it. A tap
 * returns from OptionsAdapter through selected, which sends the row index to the target fragment
 * as a result and closes the dialog. The caller must therefore set a target fragment before the
 * dialog is shown.
 */
package com.calnetor.irejuvenation.ui.fragments.options;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.ui.dialog.CustomLinearLayoutManager;
import com.calnetor.irejuvenation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsDialog extends DialogFragment implements OnSelectedOptionListener {

    /**
     * Bundle key under which newInstance stores the mask type and onCreate reads it back.
     */
    private static final String MASK_TYPE = "mask_type";
    public static final String TAG = "options_dialog";

    private ARJMaskType maskType;

    @BindView(R.id.options_recycler) RecyclerView optionsRecycler;

    public OptionsDialog() {}

    /**
     * The mask type goes in the arguments bundle rather than a field set here, so that it is
     * restored when the fragment is recreated through the empty constructor.
     */
    public static OptionsDialog newInstance(ARJMaskType maskType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MASK_TYPE, maskType);
        OptionsDialog fragment = new OptionsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // This replaces the default window background with a transparent one, and the 0.1 dim
            // amount leaves the screen behind the dialog only lightly darkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.1f);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, maskType stays null; a null value is not equal to ARJMaskTypeNone, so
        // onViewCreated takes the else branch with the front, right and left items.
        if (getArguments() != null) {
            maskType = (ARJMaskType) getArguments().getSerializable(MASK_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With TOP | END gravity, y and x count from the top and end edges, so the dialog sits 70
        // dp down and 8 dp in from the end.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.y = SizeUtils.dpToPx(getContext(), 70);
        params.x = SizeUtils.dpToPx(getContext(), 8);
        return inflater.inflate(R.layout.options_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        optionsRecycler.setLayoutManager(new CustomLinearLayoutManager(getContext()));

        List<Pair<String, Integer>> optionPairList = new ArrayList<>();
        optionPairList.add(new Pair<>(getString(R.string.how_to_use), R.drawable.icon_about));
        // Row order fixes the index that selected reports: 0 is help, 1 to 3 are the picture
        // items, and 4 is procedure information.
        if (maskType == ARJMaskType.ARJMaskTypeNone) {
            optionPairList.add(new Pair<>(getString(R.string.change_picture_1), R.drawable.general_picture));
            optionPairList.add(new Pair<>(getString(R.string.change_picture_2), R.drawable.general_picture));
            optionPairList.add(new Pair<>(getString(R.string.change_picture_3), R.drawable.general_picture));
        } else {
            optionPairList.add(new Pair<>(getString(R.string.change_front_picture), R.drawable.icon_patient_picture_front));
            optionPairList.add(new Pair<>(getString(R.string.change_right_picture), R.drawable.icon_patient_picture_right));
            optionPairList.add(new Pair<>(getString(R.string.change_left_picture), R.drawable.icon_patient_picture_left));
        }
        optionPairList.add(new Pair<>(getString(R.string.procedure_information), R.drawable.icon_patient_procedure_dark));
        OptionsAdapter optionsAdapter = new OptionsAdapter(getContext(), optionPairList, this);
        optionsRecycler.setAdapter(optionsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is applied in onResume, once the dialog window exists; it is fixed at 350 dp,
        // and the height wraps the list.
        getDialog().getWindow().setLayout(SizeUtils.dpToPx(getContext(), 350), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void selected(int position) {

        // Positions 0 to 4 map to themselves; any other position falls through to default and is
        // reported as 0.
        int chosenOption = 0;

        switch (position) {
            case 0: { chosenOption = 0; break; }
            case 1: { chosenOption = 1; break; }
            case 2: { chosenOption = 2; break; }
            case 3: { chosenOption = 3; break; }
            case 4: { chosenOption = 4; break; }
            default: {}
        }

        Intent chosenOptionIntent = new Intent();
        chosenOptionIntent.putExtra("chosen_option", chosenOption);
        // The index is delivered by calling the target fragment's onActivityResult directly, with
        // RESULT_OK and the extra chosen_option; getTargetFragment must not be null here.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, chosenOptionIntent);
        // The dialog is dismissed only after the result has been handed over.
        dismiss();
    }
}
