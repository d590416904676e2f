/*
 * Bottom-anchored dialog wrapping a TimeLineView for one product. newInstance puts the product id
 * and starting value in the arguments, onCreate reads them back, and onViewCreated binds the views
 * and starts the time line at that value. Each time change is published at once as a (productId,
 * minutes) pair to the activity-scoped TimeLineViewModel, so observers elsewhere in the same
 * activity see it while the user scrolls. Done and Cancel both only dismiss, because the value has
 * already been sent.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.TimeLineView;

public class TimeLineInputDialog extends DialogFragment {

    /**
     * Same tag string as VatRatePickerDialog.TAG.
     */
    public static final String TAG = "picker_dialog";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";


    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.done_button)
    TextView doneButton;
    @BindView(R.id.time_line_view)
    TimeLineView timeLineView;
    TimeLineViewModel viewModel;
    String productId;
    /**
     * Stays 0.0 when no arguments are present.
     */
    double initValue = 0.0;

    public static TimeLineInputDialog newInstance(String productId, double initValue) {

        Bundle args = new Bundle();
        args.putString(TimeLineInputDialog.EXTRA_PRODUCT_ID, productId);
        args.putDouble(TimeLineInputDialog.EXTRA_VALUE, initValue);

        TimeLineInputDialog fragment = new TimeLineInputDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.PickerDialogTheme);
        // Scoped to the activity so the fragment that observes getValueUpdateLiveData gets the
        // same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(TimeLineViewModel.class);

        Bundle args = getArguments();
        if (args != null) {
            productId = args.getString(EXTRA_PRODUCT_ID);
            initValue = args.getDouble(EXTRA_VALUE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The dialog window is set to sit at the bottom with a transparent background, so the
        // inflated layout supplies its own backdrop.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.picker_time_line_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The double is truncated to int here, so an initial value of 90.7 starts the time line at
        // 90.
        timeLineView.setTimeValue((int) initValue);
        timeLineView.setVisibleHours(true);
        // The product id goes with every update so one observer can tell which product's time
        // changed.
        timeLineView.setOnTimeUpdateListener(minutesFromStartOfDay -> viewModel.mTimeChangeLiveData.setValue(new Pair<>(productId, minutesFromStartOfDay)));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width fills the screen while height wraps the content.
        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.cancel_button)
    void cancelButtonClicked(View cancelButton) {
        dismiss();
    }

    @OnClick(R.id.done_button)
    void doneButtonClicked(View doneButton) {

        // No value is sent here; every scroll has already been pushed to the view model.
        dismiss();

    }
}
