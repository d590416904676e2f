/*
 * Dispatches lifecycle events to a TooltipsPool: ON_PAUSE calls its onPause and ON_DESTROY calls
 * its onDestroy. Calls flagged onAny and all other events do nothing.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TooltipsPool_LifecycleAdapter implements GeneratedAdapter {

    final TooltipsPool mReceiver;

    TooltipsPool_LifecycleAdapter(TooltipsPool receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger, each handler runs only if the logger approves the call by its name;
            // without a logger, the handler runs directly.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.mReceiver.onPause();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.mReceiver.onDestroy();
            }
            return;
        }

    }
}
