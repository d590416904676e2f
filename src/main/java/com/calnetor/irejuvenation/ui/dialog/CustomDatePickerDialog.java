/*
 * Date picker subclass that reuses the library's initialize logic but creates this class, then
 * enlarges the year label once the view exists. The three newInstance overloads differ only in how
 * the start date is given; the one-argument form uses Calendar.getInstance, the current date.
 * setTextAppearance picks the deprecated or the newer TextView method by SDK level.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class CustomDatePickerDialog extends DatePickerDialog {

    public static DatePickerDialog newInstance(OnDateSetListener callBack,
            int year, int monthOfYear, int dayOfMonth) {
        // Creating this subclass, not the library's own, is what makes the onViewCreated override
        // take effect.
        DatePickerDialog ret = new CustomDatePickerDialog();
        ret.initialize(callBack, year, monthOfYear, dayOfMonth);
        return ret;
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack) {
        return newInstance(callBack, Calendar.getInstance());
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, Calendar now) {
        DatePickerDialog ret = new CustomDatePickerDialog();
        ret.initialize(callBack, now);
        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup uses the library's view id, and it is guarded because a layout without that
        // id returns null.
        TextView tv = view.findViewById(R.id.mdtp_date_picker_year);
        if(tv != null) {
            // setTextSize(float) interprets the value as scaled sp, so 32 follows the user's font
            // scale.
            float textSize = 32;
            tv.setTextSize(textSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(Context context, TextView tv, int theme){
        // The single-argument setTextAppearance exists only from API 23 (M); older devices need
        // the form that takes a Context.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tv.setTextAppearance(context, theme);
        } else {
            tv.setTextAppearance(theme);
        }
    }
}
