/*
 * A DatePickerDialog from the material date-time-picker library whose factory methods create
 * instances of this subclass. After the library builds its view, it enlarges the year header text.
 * The onCreateView and onResume overrides only delegate to the superclass.
 */
package com.external.appointment.ui.custom;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CustomDatePickerDialog extends DatePickerDialog {
    // The result is typed as the library base class, so a caller needing setTextAppearance must
    // cast it.
    public static DatePickerDialog newInstance(DatePickerDialog.OnDateSetListener callBack, int year, int month, int day) {
        CustomDatePickerDialog ret = new CustomDatePickerDialog();
        ret.initialize(callBack, year, month, day);
        return ret;
    }

    public static DatePickerDialog newInstance(DatePickerDialog.OnDateSetListener callback) {
        // Starts the picker on the current date in the default time zone and locale.
        Calendar now = Calendar.getInstance();
        return CustomDatePickerDialog.newInstance(callback, now);
    }

    public static DatePickerDialog newInstance(DatePickerDialog.OnDateSetListener callback, Calendar now)
    {
        CustomDatePickerDialog ret = new CustomDatePickerDialog();
        ret.initialize(callback, now);
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {   // changes year view text size
            // The id comes from the library's R class because the inflated layout is the library's
            // own.
            final TextView yearView = (TextView) view.findViewById(R.id.mdtp_date_picker_year);
            // The null check leaves the dialog unchanged when the layout has no such view.
            if(yearView != null) {
                // Interpreted in scaled pixels, the unit TextView.setTextSize(float) uses.
                final float fontSize = 32;
                yearView.setTextSize(fontSize);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(Context context, TextView textView, int resId) {
        // TextView.setTextAppearance(int) exists only from API 23 (M). Earlier versions use the
        // Context overload, which is deprecated from then on, hence the suppression.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, resId);
        } else {
            textView.setTextAppearance(resId);
        }
    }
}
