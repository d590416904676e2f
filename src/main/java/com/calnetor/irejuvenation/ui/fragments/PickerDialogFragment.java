/*
 * Bottom-anchored dialog that lets the user pick either a full date or a year and hands the choice
 * back to a target fragment. Arguments set the mode and starting date, onViewCreated adds the
 * matching wheel picker into pickerLayout, the picker listeners keep the chosen values in fields,
 * and the Done button packs those fields into an Intent for the target's onActivityResult.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.SizeUtils;

import java.util.Calendar;

public class PickerDialogFragment extends DialogFragment {

    private static final String TYPE = "type";
    private static final String DAY = "day";
    private static final String MONTH = "month";
    private static final String YEAR = "year";

    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.done_button)
    TextView doneButton;
    @BindView(R.id.picker_layout)
    LinearLayout pickerLayout;

    /**
     * Only this value selects the date picker; any other type, including the default 0 from the
     * no-argument factory, shows the year picker.
     */
    public static final int PICKER_DATE = 1;

    private int type = 0;
    private int day;
    private int month;
    private int year;
    /**
     * Year chosen in year mode, kept apart from year, which only date mode uses.
     */
    private int selectedYear;

    private Context context;

    public final static String TAG = "picker_dialog";
    public final static String TAG_YEAR = "tag_year";
    public final static String TAG_MONTH = "tag_month";
    public final static String TAG_DAY = "tag_day";
    public final static String TAG_YEAR_SELECTED = "selected_year";

    public static PickerDialogFragment newInstance()
    {
        Bundle args = new Bundle();
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * month is 0-based, as Calendar.MONTH is; day and year are plain calendar values.
     */
    public static PickerDialogFragment newInstance(int type, int day, int month, int year) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(DAY, day);
        args.putInt(MONTH, month);
        args.putInt(YEAR, year);
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A style of 0 is the normal dialog style; the lint suppression covers passing it as a
        // bare number.
        this.setStyle(0, R.style.PickerDialogTheme);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE);
            day = bundle.getInt(DAY);
            month = bundle.getInt(MONTH);
            year = bundle.getInt(YEAR);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pins the dialog window to the bottom of the screen and clears its background so only the
        // inflated layout is seen.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.picker_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        context = this.getActivity();

        if (type == PICKER_DATE) {
            addDatePicker(context);
        } else {
            addYearPicker(context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full screen width, with height following the content, each time
        // the dialog starts.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void addYearPicker(Context context) {
        WheelYearPicker yearPicker = new WheelYearPicker(context);
        yearPicker.setCurved(true);
        yearPicker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.black));
        yearPicker.setIndicator(true);
        yearPicker.setIndicatorColor(ContextCompat.getColor(context, R.color.dark_grey));
        yearPicker.setIndicatorSize(SizeUtils.dpToPx(context, 1));
        // Example: the year wheel runs from 2014 up to the current year, and selectedYear starts
        // at the current year so Done without scrolling returns it.
        yearPicker.setYearStart(2014);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setYearEnd(currentYear);
        selectedYear = currentYear;
        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
            // The wheel hands each item back as an Object, which here is the year as an Integer.
            selectedYear = (int) data;
        });
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pickerLayout.addView(yearPicker, pickerParams);
    }

    private void addDatePicker(Context context) {
        WheelDatePicker datePicker = new WheelDatePicker(context);
        datePicker.setCurved(true);
        datePicker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.black));
        datePicker.setIndicator(true);
        datePicker.setIndicatorColor(ContextCompat.getColor(context, R.color.dark_grey));
        datePicker.setIndicatorSize(SizeUtils.dpToPx(context, 1));
        datePicker.setOnDateSelectedListener((picker, date) -> {
            // Each date change overwrites all three fields, so Done returns the last chosen date;
            // without any change it returns the values passed in.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        });
        datePicker.setSelectedDay(day);
        // Picker months are 1-based, stored month is 0-based
        datePicker.setSelectedMonth(month + 1);
        datePicker.setSelectedYear(year);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pickerParams.gravity = Gravity.BOTTOM;
        pickerLayout.addView(datePicker, pickerParams);
    }

    @OnClick(R.id.done_button)
    void doneButtonClicked(View v) {
        // Date mode returns TAG_DAY, TAG_MONTH (0-based) and TAG_YEAR; year mode returns only
        // TAG_YEAR_SELECTED.
        Intent intent = new Intent();
        if (type == PICKER_DATE) {
            intent.putExtra(TAG_DAY, day);
            intent.putExtra(TAG_MONTH, month);
            intent.putExtra(TAG_YEAR, year);
        } else {
            intent.putExtra(TAG_YEAR_SELECTED, selectedYear);
        }
        // A target fragment must have been set before showing, since the result goes straight to
        // its onActivityResult with RESULT_OK and the stored request code.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.cancel_button)
    void cancelButtonClicked(View v) {
        // Cancel sends no result, so the target fragment is not called.
        dismiss();
    }

}
