/*
 * Keeps one signal emitter, created from the keys 1, 2, 3 and 4 when the view model is built, and
 * returns that same instance on every getMenuTooltipsEmitter call.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;

import java.util.Arrays;

public class AccountSettingsTooltipsViewModel extends ViewModel {

    private SignalEmitter<Integer> signalEmitter =
            SignalEmitter.create(Arrays.asList(1,
                    2,
                    3,
                    4));

    public SignalEmitter<Integer> getMenuTooltipsEmitter() {
        return signalEmitter;
    }
}
