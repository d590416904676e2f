/*
 * Stand-in for PinLockView (com.andrognito.pinlockview, not served on Maven Central): told about
 * the PIN typed on a PinLockView.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {
    /**
     * All digits are in.
     */
    void onComplete(String pin);

    /**
     * The last digit was deleted.
     */
    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
