/*
 * Binds VatRatePickerDialog's views in the ButterKnife manner. The constructor finds five views,
 * stores them in the dialog's fields, and routes clicks on the cancel, done, add and remove views
 * to the matching dialog methods through DebouncingOnClickListener. The picker layout is only
 * looked up, because the dialog adds the wheel to it in code. unbind clears all five fields and
 * detaches the four click listeners; calling it twice throws.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class VatRatePickerDialog_ViewBinding implements Unbinder {
  private VatRatePickerDialog target;

  /**
   * These references exist only so unbind can detach the click listeners.
   */
  private View view7f0900b8;

  private View view7f090124;

  private View view7f090051;

  private View view7f090335;

  @UiThread
  public VatRatePickerDialog_ViewBinding(VatRatePickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing, so every one of these ids must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'doneButtonClicked'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", TextView.class);
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButtonClicked(p0);
      }
    });
    // Needs no click listener; the dialog uses it only as the container for the wheel.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_vat_button, "field 'addVatButton' and method 'addRateButtonClick'");
    // The add and remove fields are typed View, so no cast is needed.
    target.addVatButton = view;
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRateButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_vat_button, "field 'removeVatButton' and method 'removeRateButtonClick'");
    target.removeVatButton = view;
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeRateButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VatRatePickerDialog target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.doneButton = null;
    target.contentLayout = null;
    target.addVatButton = null;
    target.removeVatButton = null;

    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
  }
}
