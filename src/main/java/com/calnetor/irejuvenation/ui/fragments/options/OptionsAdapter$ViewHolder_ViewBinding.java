/*
 * Binds the option row's image, label and divider views by id into an OptionsAdapter.ViewHolder,
 * and nulls them again on unbind so the holder stops referencing them.
 */
package com.calnetor.irejuvenation.ui.fragments.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class OptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionsAdapter.ViewHolder target;

  @UiThread
  public OptionsAdapter$ViewHolder_ViewBinding(OptionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another type; the quoted string names the field in that error message.
    target.optionsImage = Utils.findRequiredViewAsType(source, R.id.options_image, "field 'optionsImage'", ImageView.class);
    target.optionsName = Utils.findRequiredViewAsType(source, R.id.options_name, "field 'optionsName'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.view_header_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsImage = null;
    target.optionsName = null;
    target.line = null;
  }
}
