/*
 * Presents a duration as hour, minute and second number pickers and reports the total in seconds.
 * Construction inflates input_time_layout, gives each picker a range and zero-padded formatting,
 * and applies the visibility mode. Any picker change then sends the combined total to the
 * registered listener, while setTimeValue splits a number of seconds back into the three pickers.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnetor.irejuvenation.R;

public class TimeLineView extends ConstraintLayout {
    /**
     * Bit flags for setInputViews that may be combined; for example, 0x1C shows all three pickers.
     */
    public final static int INPUT_VIEW_HOURS = 0x4;
    public final static int INPUT_VIEW_MINUTES = 0x8;
    public final static int INPUT_VIEW_SECONDS = 0x10;

    NumberPicker mHoursPicker;
    NumberPicker mMinutesPicker;
    NumberPicker mSecondsPicker;
    TextView mHoursPickerLabel;
    TextView mMinutesPickerLabel;
    TextView mSecondsPickerLabel;

    /**
     * The default 0x18 is minutes plus seconds, so hours start hidden.
     */
    int mViewMode = 0x18;
    /**
     * May be null, in which case picker changes are not reported.
     */
    OnTimeUpdateListener mOnTimeUpdateListener;

    /**
     * Receives the total duration in seconds after each picker change.
     */
    public interface OnTimeUpdateListener {
        void onTimeUpdate(int timeInSeconds);
    }

    public TimeLineView(Context context) {
        super(context);
        initInternal();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternal();
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInternal();
    }

    public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
        mOnTimeUpdateListener = listener;
    }

    public void setTimeValue(int timeInSeconds) {
        // Splits seconds into parts: 3725 gives 1 hour, 2 minutes and 5 seconds.
        int hours = timeInSeconds / 3600;
        timeInSeconds = timeInSeconds % 3600;
        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;

        mHoursPicker.setValue(hours);
        mMinutesPicker.setValue(minutes);
        mSecondsPicker.setValue(seconds);
    }

    private void initInternal() {
        LayoutInflater.from(getContext()).inflate(R.layout.input_time_layout, this);

        mHoursPicker = findViewById(R.id.np_hours);
        mMinutesPicker = findViewById(R.id.np_minutes);
        mSecondsPicker = findViewById(R.id.np_sec);
        mHoursPickerLabel = findViewById(R.id.txt_view_label_hours);
        mMinutesPickerLabel = findViewById(R.id.text_view_label_minutes);
        mSecondsPickerLabel = findViewById(R.id.text_view_label_seconds);

        preparePickerView(mHoursPicker);
        preparePickerView(mMinutesPicker);
        preparePickerView(mSecondsPicker);

        // Must follow preparePickerView, which sets every picker's maximum to 59.
        mHoursPicker.setMaxValue(23);
        setInputViews(mViewMode);
    }

    public void setInputViews(int mode) {
        // Each flag is tested on its own, and a picker and its label are always shown or set to
        // GONE together.
        boolean hasHoursView = (mode & INPUT_VIEW_HOURS) != 0;
        boolean hasMinutesView = (mode & INPUT_VIEW_MINUTES) != 0;
        boolean hasSecondsView = (mode & INPUT_VIEW_SECONDS) != 0;

        setVisibleHours(hasHoursView);
        setVisibleMinutes(hasMinutesView);
        setVisibleSeconds(hasSecondsView);
    }

    public void setVisibleHours(boolean visible) {
        mHoursPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        mHoursPickerLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleMinutes(boolean visible) {
        mMinutesPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        mMinutesPickerLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleSeconds(boolean visible) {
        mSecondsPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSecondsPickerLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Combines all three pickers, hidden ones included: values 1, 2 and 5 give 3725.
     */
    private int getTimeValue() {
        return mHoursPicker.getValue() * 60 * 60
                + mMinutesPicker.getValue() * 60
                + mSecondsPicker.getValue();
    }

    private void preparePickerView(NumberPicker picker) {
        picker.setMaxValue(59);
        // Every picker gets the range 0 to 59 and a listener that reports the whole total, not
        // just the part that changed.
        picker.setMinValue(0);
        picker.setOnValueChangedListener(((numberPicker, oldValue, newValue) -> {
            if (mOnTimeUpdateListener != null) {
                mOnTimeUpdateListener.onTimeUpdate(getTimeValue());
            }
        }));

        // Pads single digits with a leading zero, so 7 shows as 07 and 45 stays 45.
        picker.setFormatter(value -> {
            String tmpStr = String.valueOf(value);
            if (tmpStr.length() < 2) {
                tmpStr = "0" + tmpStr;
            }

            return tmpStr;
        });
    }
}
