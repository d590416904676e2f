/*
 * Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served on Maven Central):
 * builds an AlertDialog around a ColorPickerView; its positive button reports the selected colour.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;
    private int initialColor = 0xffffffff;

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        colorPickerView = new ColorPickerView(builder.getContext());
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setWheelType(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textRes, ColorPickerClickListener listener) {
        builder.setPositiveButton(textRes, (dialog, which) -> {
            int color = colorPickerView.getSelectedColor();
            listener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    /**
     * This stub's dialog holds the wheel alone, with no lightness or alpha slider, unlike the
     * library, whose builder shows both unless told otherwise. Brightness therefore stays that of
     * the initial colour.
     */
    public AlertDialog build() {
        colorPickerView.setInitialColor(initialColor);
        Context context = builder.getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        int size = Math.round(280 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(colorPickerView, new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(frame);
        return builder.create();
    }
}
