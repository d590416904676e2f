/*
 * Shows an alert with one numeric field for a new VAT rate and passes the entered value back to
 * the fragment that opened it. A text watcher remembers the text before each edit and restores it
 * when the new text parses above 100. The keyboard Done action and the Runnable given to
 * DialogUtils.showAlert both read the field, call sendValueToTarget and dismiss. The opener must
 * set a target fragment and request code before showing the dialog, or nothing is delivered.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.Utils;

public class AddVatInputDialog extends DialogFragment {

    /**
     * Key for the double rate in the result Intent; VatRatePickerDialog reads it with -1 as the
     * default.
     */
    public static final String EXTRA_NEW_RATE_VALUE = "EXTRA_NEW_RATE_VALUE";

    public static AddVatInputDialog newInstance() {
        Bundle args = new Bundle();
        AddVatInputDialog fragment = new AddVatInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        View inputContent = LayoutInflater.from(activity).inflate(R.layout.view_new_vat_rate, null);
        final EditText vatRateValueEditText = inputContent.findViewById(R.id.edit_input_vat_value);
        vatRateValueEditText.addTextChangedListener(new TextWatcher() {
            // Filled in beforeTextChanged so afterTextChanged can put back the last accepted text.
            String initialValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                initialValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 5 after 10 gives 105, which fails, so the field goes back to 10.
                if (!validateValue(s)) {
                    String restoredValue = initialValue;
                    // setText re-enters this watcher, but the restored text was accepted on an
                    // earlier pass, so it passes the check and the rollback does not repeat. The
                    // selection is moved to the end because setText resets the cursor.
                    vatRateValueEditText.setText(restoredValue);
                    vatRateValueEditText.setSelection(restoredValue.length());
                }
            }

            // Only the upper bound is checked; what unparsable text yields depends on
            // Utils.stringToDouble.
            private boolean validateValue(CharSequence s) {
                double doubleValue = Utils.stringToDouble(s.toString());
                return doubleValue <= 100;
            }
        });

        vatRateValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    double value = Utils.stringToDouble(v.getText().toString());
                    sendValueToTarget(value);
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        return DialogUtils.showAlert(activity
                , getString(R.string.new_vat_rate_value)
                , null
                , getText(R.string.Ok)
                , getString(R.string.Cancel), new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the Runnable runs, so it picks up the text as it
                        // stands at that moment.
                        double value = Utils.stringToDouble(vatRateValueEditText.getText().toString());
                        sendValueToTarget(value);
                        dismiss();
                    }
                }
                , null, inputContent
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Calls the target's onActivityResult directly with RESULT_OK and the request code given by
     * setTargetFragment; nothing is sent when no target is set.
     */
    private void sendValueToTarget(double newRateValue) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_NEW_RATE_VALUE, newRateValue);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}
