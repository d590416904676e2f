/*
 * Connects PickerDialogFragment's annotated fields and click handlers to views in its inflated
 * layout. The constructor looks up each view by id, assigns it to the fragment's field and
 * attaches click listeners that call the fragment's methods; unbind clears all of them again.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class PickerDialogFragment_ViewBinding implements Unbinder {
  private PickerDialogFragment target;

  private View cancelButtonView;
  private View doneButtonView;

  @UiThread
  public PickerDialogFragment_ViewBinding(final PickerDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing required view raises an exception naming the field and method, so a layout without
    // this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    // The debouncing listener lets repeated taps in quick succession reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'doneButtonClicked'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", TextView.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButtonClicked(p0);
      }
    });
    target.pickerLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'pickerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerDialogFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.doneButton = null;
    target.pickerLayout = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
