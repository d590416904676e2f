/*
 * Stand-in for SweetAlert (com.ontbee.legacyforks.cn.pedant.SweetAlert, not served on Maven
 * Central): an AlertDialog with a title, a type icon and a confirm button whose click goes to the
 * confirm listener (or closes the dialog when none is set).
 */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

public class SweetAlertDialog extends AlertDialog {
    public static final int SUCCESS_TYPE = 2;

    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        if (alertType == SUCCESS_TYPE) {
            setIcon(android.R.drawable.checkbox_on_background);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is read here, once it exists. Its click asks the listener at click time, so a
        // listener set after show() still applies.
        Button confirmButton = getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        });
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }
}
