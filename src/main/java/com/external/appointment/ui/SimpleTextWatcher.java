/*
 * Adapts TextWatcher to a one-method listener that receives the new text on every change, while
 * beforeTextChanged and afterTextChanged do nothing.
 */
package com.external.appointment.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SimpleTextWatcher implements TextWatcher {
    private final OnTextChangeListener listener;

    public SimpleTextWatcher(OnTextChangeListener l) {
        listener = l;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener is not null-checked, so the constructor must be given a non-null one.
        listener.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text);
    }
}
