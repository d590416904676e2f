/*
 * Builds popups for entering a product value and picks the editor by product type. Peeling and
 * radio-frequency products get a titled time-line editor; any other product, or a null one, gets a
 * bare pin pad. Both editors report through OnValueChangeListener and always pass 0 as the old
 * value.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.ui.customview.TimeLineView;
import com.calnetor.irejuvenation.ui.numpad.PinPadView;
import com.calnetor.irejuvenation.utils.Utils;

public class QuantityProductPopover extends PopupWindow {

    NumberPicker mQuantityPicker;
    TextView mTitleTextView;
    ARJProduct product;
    String[] values;

    public static QuantityProductPopover createInstanceForTimeInput(Context context, double initialValue, ARJProduct product, Double fromValue, Double toValue, OnValueChangeListener listener){
        View timeInputView = View.inflate(context, R.layout.popup_input_time,null);
        TimeLineView timeView = timeInputView.findViewById(R.id.timeView);
        // Each time update is forwarded at once, and the popup stays open. The initial value is
        // truncated to int, so 90.7 becomes 90.
        timeView.setOnTimeUpdateListener(time -> listener.onValueChanged(0,time));
        timeView.setTimeValue((int)initialValue);
        return createInternal(context, "Time", timeInputView);
    }

    public static QuantityProductPopover createInstanceForQuantityInput(Context context, double initialValue, ARJProduct product, Double fromValue, Double toValue, OnValueChangeListener listener){
        if (product!=null && (product.getType()== ARJProductType.ARJProductTypePeeling || product.getType() == ARJProductType.ARJProductTypeRadioFrequency)) {
            return createInstanceForTimeInput(context, initialValue, product, fromValue, toValue, listener);
        } else {
            QuantityProductPopover pop = new QuantityProductPopover(context);
            View pinpadView = View.inflate(context, R.layout.popup_quantity, null);
            PinPadView pinPadView = pinpadView.findViewById(R.id.pinpadview);
            pinPadView.setInitialValue(Utils.doubleToString(initialValue));
            pinPadView.setListener(new PinPadView.KeyboardListener() {
                @Override
                public void onValueResult(String value) {
                    if (listener != null) {
                        double newValue = Utils.stringToDouble(value);
                        listener.onValueChanged(0, newValue);
                    }
                    pop.dismiss();
                }

                // Enter has no effect; only onValueResult reports a value and dismisses the popup.
                @Override
                public void onEnterPressed() {

                }
            });

            pop.setContentView(pinpadView);

            return pop;
        }
    }

    /**
     * Wraps the editor in popup_layout: it sets the title text and adds the editor to the
     * container. The editor must have no parent yet, which holds for the freshly inflated time
     * view.
     */
    private static QuantityProductPopover createInternal(Context context, String title, View view){
        QuantityProductPopover pop = new QuantityProductPopover(context);
        View root = View.inflate(context, R.layout.popup_layout, null);
        TextView tv_title = root.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ViewGroup contentView = root.findViewById(R.id.contentView);
        contentView.addView(view);
        pop.setContentView(root);
        return pop;
    }

    public interface OnValueChangeListener{
        void onValueChanged(double oldValue, double newValue);
    }

    OnValueChangeListener listener;

    public QuantityProductPopover(Context context) {
        super(context);
        this.setFocusable(true);
    }

    /**
     * Same placement as JabOrientationPopup: it measures the content unconstrained, centers it
     * horizontally over the anchor, and puts its bottom 30 px above the anchor's top.
     */
    public void showAtLocation(View relaventView) {
        this.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = this.getContentView().getMeasuredWidth();
        int popupHeight = this.getContentView().getMeasuredHeight();
        this.showAsDropDown(relaventView, -popupWidth / 2 + relaventView.getMeasuredWidth() / 2,
                -popupHeight - relaventView.getMeasuredHeight() - 30);
    }
}
