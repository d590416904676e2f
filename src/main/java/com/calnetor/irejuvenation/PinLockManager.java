/*
 * Lazily created, process-wide singleton that answers PIN-protection questions from the current
 * ARJAccount settings and asks MainActivity to show its PIN pad. It holds no state of its own, so
 * every answer reflects the account at the moment of the call.
 */
package com.calnetor.irejuvenation;

import android.content.Context;

import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.ui.MainActivity;

public class PinLockManager {

    static volatile PinLockManager instance;
    private PinLockManager() {
    }

    public static synchronized PinLockManager getInstance() {
        if (instance == null) {
            instance = new PinLockManager();
        }
        return instance;
    }

    public boolean isProcedureProtectedWithPinCode() {
        return ARJAccount.getInstance().isProcCodePinUsage();
    }

    public boolean isPatientProtectedWithPinCode() {
        ARJAccount account = ARJAccount.getInstance();
        // Patient protection needs both the general PIN flag and the patient flag, while procedure
        // protection reads a single flag.
        return account.isCodePinUsage() && account.isPatientCodePinUsage();
    }

    /**
     * Only a MainActivity can be locked; any other Context is ignored without error.
     */
    public void startLockActivity(Context activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivityInstance = (MainActivity) activity;
            mainActivityInstance.lockWIthPinPad();
        }
    }
}
