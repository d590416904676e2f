/*
 * Bottom-anchored dialog with a wheel of VAT rates taken from the activity-scoped
 * VatRatePickerViewModel, plus buttons to add and remove rates. onCreate seeds the selected rate
 * from the arguments, and onViewCreated binds views, builds the wheel, then observes the settings
 * (refilling the wheel and toggling the remove button) and the selected rate (moving the wheel).
 * Scrolling writes the selection back to the model. Add opens AddVatInputDialog with this dialog
 * as target and adds the returned rate in onActivityResult. Done sends the wheel's rate, with any
 * extra object, to this dialog's own target fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJVATSettings;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.SizeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VatRatePickerDialog extends DialogFragment {

    public static final String TAG = "picker_dialog";
    public static final String EXTRA_VAT_RATE_VALUE = "EXTRA_VAT_RATE_VALUE";
    public static final String EXTRA_OBJECT = "EXTRA_OBJECT";
    static final String ARG_SELECTED_VAT = "ARG_SELECTED_VAT";
    /**
     * Links AddVatInputDialog's result to the check in onActivityResult.
     */
    static final int REQUEST_CODE_NEW_VAT_RATE = 101;

    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.done_button)
    TextView doneButton;
    @BindView(R.id.picker_layout)
    LinearLayout contentLayout;
    @BindView(R.id.add_vat_button)
    View addVatButton;
    @BindView(R.id.remove_vat_button)
    View removeVatButton;
    /**
     * Set in onViewCreated when the wheel is built.
     */
    private Context context;

    VatRatePickerViewModel vatRatePickerModel;
    /**
     * Echoed back unchanged in the result so the caller can tell what the rate was chosen for.
     */
    Serializable extraObject;
    /**
     * Built in code rather than bound, and must exist before the observers run because both
     * callbacks use it.
     */
    WheelPicker picker;

    public static VatRatePickerDialog newInstance() {
        return newInstance(null,null);
    }

    /**
     * Null arguments are left out of the Bundle, so onCreate uses containsKey to tell them apart.
     */
    public static VatRatePickerDialog newInstance(@Nullable Double initialRate, @Nullable Serializable object) {
        Bundle args = new Bundle();
        if (initialRate != null) {
            args.putDouble(ARG_SELECTED_VAT, initialRate);
        }
        if(object != null){
            args.putSerializable(EXTRA_OBJECT,object);
        }

        VatRatePickerDialog fragment = new VatRatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.PickerDialogTheme);
        vatRatePickerModel =  VatRatePickerViewModel.getInstance(getActivity());

        Bundle args= getArguments();
        if(args != null){
            if(args.containsKey(EXTRA_OBJECT)){
                extraObject = args.getSerializable(EXTRA_OBJECT);
            }
            // Seeded only on first creation; after recreation the activity-scoped model keeps the
            // rate the user last scrolled to.
            if(savedInstanceState == null && args.containsKey(ARG_SELECTED_VAT)) {
                vatRatePickerModel.setSelectedVATRateValue(args.getDouble(ARG_SELECTED_VAT));
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.picker_vat_rate_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The wheel is added before registerListeners because the observer callbacks set its data
        // and position.
        addVatRatePicker(context = getActivity());
        registerListeners();

    }

    private void registerListeners() {

        // Settings are observed before the selection, and getVATSettingsLive loads them from the
        // repository on first use.
        vatRatePickerModel.getVATSettingsLive().observe(this ,this::onVATSettingsChanged);
        vatRatePickerModel.getSelectedVATRateLive().observe(this, this::updateVatRateSelection);
    }

    private void updateVatRateSelection(Double selectedRate) {

        ARJVATSettings vatSettings = vatRatePickerModel.getVATSettings();
        if (vatSettings != null) {
            // indexOf matches by Double equality, so a rate is found only if the list holds
            // exactly that value; with no match the wheel stays where it is.
            int selectedVatIndex = vatSettings.getAllRates().indexOf(selectedRate);
            if(selectedVatIndex >= 0){
                picker.setSelectedItemPosition(selectedVatIndex);
            }
        }
    }

    private void onVATSettingsChanged(ARJVATSettings arjvatSettings) {

        // Wheel position n is the nth entry of getAllRates, which is how positions are mapped back
        // to rates elsewhere.
        List<String> pickerData = getData(arjvatSettings);
        picker.setData(pickerData);
        // With an empty list the remove button is disabled and dimmed to 0.4 alpha.
        boolean enableRemoveRateButton = pickerData.size()>0;
        removeVatButton.setEnabled(enableRemoveRateButton);
        removeVatButton.setAlpha( enableRemoveRateButton? 1.0f :0.4f);

    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    private void addVatRatePicker(Context context) {

        picker = new WheelPicker(context);
        picker.setCurved(true);
        picker.setSelectedItemTextColor(ContextCompat.getColor(context,R.color.black));
        picker.setIndicator(true);
        picker.setIndicatorColor(ContextCompat.getColor(context,R.color.dark_grey));
        picker.setIndicatorSize(SizeUtils.dpToPx(context,1));
        picker.setOnItemSelectedListener(mOnItemSelectedListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(picker, lp);
    }

    @OnClick(R.id.cancel_button)
    void cancelButtonClicked(View cancelButton) {
        dismiss();
    }

    @OnClick(R.id.add_vat_button)
    void addRateButtonClick(View addVatButton) {

        AddVatInputDialog newVatInputDialog = AddVatInputDialog.newInstance();
        // Makes AddVatInputDialog deliver its value to onActivityResult below.
        newVatInputDialog.setTargetFragment(this,REQUEST_CODE_NEW_VAT_RATE);
        newVatInputDialog.show(getFragmentManager(), "AddVatInputDialog");

    }

    @OnClick(R.id.remove_vat_button)
    void removeRateButtonClick(View removeVatButton) {

        // The rate removed is the one under the wheel when the user confirms. The model then saves
        // and re-posts the settings, which refills the wheel through onVATSettingsChanged.
        DialogUtils.showAlert(getContext()
                , "Confirmation"
                , "Are sure you want to delete vat rate?"
                , getString(R.string.delete)
                , getString(R.string.Cancel)
                , ()-> {
                    ARJVATSettings vatSettings = vatRatePickerModel.getVATSettings();
                    if (vatSettings != null) {
                        int currentRateIndex = picker.getCurrentItemPosition();
                        Double vatRateValue = vatSettings.getVatRateByPosition(currentRateIndex);
                        if (vatRateValue != null) {
                            vatRatePickerModel.removeVATRate(vatRateValue);
                        }
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == REQUEST_CODE_NEW_VAT_RATE && resultCode == Activity.RESULT_OK){
            // -1 marks a missing extra, so an entered rate of exactly -1 is also ignored.
            double newRateValue = data.getDoubleExtra(AddVatInputDialog.EXTRA_NEW_RATE_VALUE, -1);
            if(newRateValue != -1){
                vatRatePickerModel.addVATRate(newRateValue);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.done_button)
    void doneButtonClicked(View doneButton) {

        // The rate is taken from the wheel position at the time of the click; the dialog is
        // dismissed whether or not a value was sent.
        int position = picker.getCurrentItemPosition();
        if(position >=0) {
            ARJVATSettings vatSettings = vatRatePickerModel.getVATSettings();

            if (vatSettings != null) {
                sendValueToTargets(vatSettings.getVatRateByPosition(position));
            }
        }
        dismiss();

    }

    private List<String> getData(ARJVATSettings vatSettings){

        List<String> allVatRates = new ArrayList<>();
        for (Double rate : vatSettings.getAllRates()) {
            allVatRates.add(FormatterUtils.formatVATPercent(rate));
        }
        return allVatRates;
    }

    /**
     * Each scroll stores the rate in the model, whose observer then calls updateVatRateSelection
     * with the same rate.
     */
    WheelPicker.OnItemSelectedListener mOnItemSelectedListener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {

            ARJVATSettings vatSettings = vatRatePickerModel.getVATSettings();
            if (vatSettings != null) {
                Double vatRateByPosition = vatSettings.getVatRateByPosition(position);
                if (vatRateByPosition != null)
                    vatRatePickerModel.setSelectedVATRateValue(vatRateByPosition);
            }
        }
    };

    /**
     * The rate goes under EXTRA_VAT_RATE_VALUE, and the target's onActivityResult is called
     * directly with RESULT_OK; nothing is sent without a target.
     */
    private void sendValueToTargets(Double newRateValue) {

        Intent data = new Intent();
        data.putExtra(EXTRA_VAT_RATE_VALUE, newRateValue);
        if(extraObject != null){
            data.putExtra(EXTRA_OBJECT, extraObject);
        }

        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

}
