/*
 * Finds the PIN lock view by id in the fragment's layout and stores it in the fragment's field,
 * then clears that field in unbind.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.andrognito.pinlockview.PinLockView;

public class PinLockFragment_ViewBinding implements Unbinder {
  private PinLockFragment target;

  @UiThread
  public PinLockFragment_ViewBinding(PinLockFragment target, View source) {
    this.target = target;

    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinLockFragment target = this.target;
    // Clearing is allowed once; calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinLockView = null;
  }
}
