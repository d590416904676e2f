/*
 * Binds the dialog's RecyclerView by id into OptionsDialog.optionsRecycler, and unbind nulls that
 * field again.
 */
package com.calnetor.irejuvenation.ui.fragments.options;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class OptionsDialog_ViewBinding implements Unbinder {
  private OptionsDialog target;

  @UiThread
  public OptionsDialog_ViewBinding(OptionsDialog target, View source) {
    this.target = target;

    // This throws if options_recycler is missing from the layout or is not a RecyclerView.
    target.optionsRecycler = Utils.findRequiredViewAsType(source, R.id.options_recycler, "field 'optionsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsDialog target = this.target;
    // Calling unbind twice throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsRecycler = null;
  }
}
