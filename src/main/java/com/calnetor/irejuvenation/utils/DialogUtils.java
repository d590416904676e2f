/*
 * Shows the app's dialogs and toasts. Most showAlert overloads pass null for the missing callback
 * or view and end in the eight-argument version, which inflates alert_dialog_layout, wires its own
 * text buttons and shows a non-cancelable dialog. The confirmation, success and toast helpers use
 * the stock AlertDialog builder, SweetAlertDialog and Toast instead, and each method shows what it
 * builds.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calnetor.irejuvenation.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Utils for dialogs creation
 */
public class DialogUtils {

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positiveTitle, CharSequence negativeTitle, Runnable positiveAction) {
        // The (Runnable) cast selects the negativeAction overload; a bare null would match both
        // that and the customView overload and fail to compile.
        return showAlert(context, title, message, positiveTitle, negativeTitle, positiveAction, (Runnable) null);
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positiveTitle, CharSequence negativeTitle, Runnable positiveAction, Runnable negativeAction) {
        return showAlert(context, title, message, positiveTitle, negativeTitle, positiveAction, negativeAction, null);
    }

    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String title, String message)
    {
        // positiveTitle is null, so no positive button is set up; the negative button, labelled
        // with R.string.ok, only dismisses.
        showAlert(context, title, message, null, context.getString(R.string.ok), null);
    }

    public static void showError(Context context, String message)
    {
        showError(context, null, message);
    }

    public static SweetAlertDialog showSuccessMessage(Context context, String message) {

        // A SUCCESS_TYPE dialog uses the message as its title; it is returned after show() so the
        // caller can dismiss or change it.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message);
        pDialog.show();
        return pDialog;

    }

    public static void showConfirmationDialog(Context context, CharSequence msg, Runnable onYesAction) {
        showConfirmationDialog(context, msg, onYesAction, null);
    }

    public static void showConfirmationDialog(Context context, CharSequence msg, Runnable onYesAction, Runnable onNoAction)
    {
        // The title is the fixed text "Confirmation". Each button runs its callback when present,
        // and the dialog stays cancelable, so closing it with back runs neither callback.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.Yes), (arg0, arg1) -> {
                    if (onYesAction != null)
                        onYesAction.run();
                })
                .setNegativeButton(context.getString(R.string.No), (arg0, arg1) -> {
                    if (onNoAction != null)
                        onNoAction.run();
                });
        alertDialogBuilder.show();
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positiveTitle, CharSequence negativeTitle, Runnable positiveAction, View customView) {
        return showAlert(context, title, message, positiveTitle, negativeTitle, positiveAction, null, customView);
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positiveTitle, CharSequence negativeTitle, Runnable positiveAction, Runnable negativeAction, View customView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);

        TextView titleLabel = dialogLayout.findViewById(R.id.dialog_title);
        titleLabel.setText(title);

        TextView messageLabel = dialogLayout.findViewById(R.id.dialog_message);
        // A null message leaves the layout's own text for dialog_message in place.
        if (message != null) {
            messageLabel.setText(message);
        }

        if (customView != null) {
            LinearLayout customViewContainer = dialogLayout.findViewById(R.id.dialog_custom_container);
            // The custom view is appended to the container at full width and wraps its height.
            customViewContainer.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        builder.setView(dialogLayout);
        // Non-cancelable, so back presses don't close it; only the button listeners below dismiss
        // it.
        builder.setCancelable(false);

        // Created before the listeners below, because they capture this instance to dismiss it.
        AlertDialog dialog = builder.create();

        // The positive button and its divider are made visible only when a title is given;
        // otherwise they keep the layout's visibility.
        if (positiveTitle != null) {
            View verticalLine = dialogLayout.findViewById(R.id.vertical_line);
            TextView positiveButton = dialogLayout.findViewById(R.id.positive_button);

            positiveButton.setVisibility(View.VISIBLE);
            verticalLine.setVisibility(View.VISIBLE);

            positiveButton.setText(positiveTitle);

            // Runs the callback first, then dismisses.
            positiveButton.setOnClickListener(view -> {
                if (positiveAction != null) {
                    positiveAction.run();
                }
                dialog.dismiss();
            });
        }

        // The negative button is wired in every case, so it dismisses the dialog even when
        // negativeTitle is null.
        TextView negativeButton = dialogLayout.findViewById(R.id.negative_button);
        negativeButton.setText(negativeTitle);

        negativeButton.setOnClickListener(view -> {
            if (negativeAction != null) {
                negativeAction.run();
            }
            dialog.dismiss();
        });

        dialog.show();

        // After show(), the window background is made transparent so only the inflated layout's
        // own drawing shows. The width is fixed at 300dp converted to pixels, and the height wraps
        // the content.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(SizeUtils.dpToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }


    public static void showInDevelopmentAlertDialog(Context context) {
        // Only a "Close" button is shown, and it just dismisses.
        showAlert(context, "Under development", "Will be available soon", null, "Close", null, null, null);
    }

}
