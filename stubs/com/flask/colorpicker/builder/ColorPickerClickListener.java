/*
 * Stand-in for the QuadFlask colorpicker (com.flask.colorpicker, not served on Maven Central):
 * receives the colour chosen in the picker dialog.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
