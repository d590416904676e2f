/*
 * Keeps a signal emitter seeded with keys 1, 2 and 3, created disabled, and lets resetEmitter pass
 * those same keys to it again.
 */
package com.calnetor.irejuvenation.ui.tooltips.viewmodels;

import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;

import java.util.Arrays;
import java.util.List;

public class MainTooltipsViewModel extends ViewModel {

    /**
     * Held as a field so the reset reuses the exact starting keys.
     */
    private final List<Integer> initKeys = Arrays.asList(
            1,
            2,
            3);

    private SignalEmitter<Integer> signalEmitter = SignalEmitter.create(initKeys);

    public MainTooltipsViewModel()
    {
        signalEmitter.setEnabled(false);
    }

    public SignalEmitter<Integer> getMenuTooltipsEmitter() {
        return signalEmitter;
    }

    public void resetEmitter(){
        signalEmitter.resetKeys(initKeys);
    }

}
