/*
 * Fills the dialog's three view fields by looking up required ids in the inflated layout, and
 * unbind sets them back to null.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class BaseOptionDialog_ViewBinding implements Unbinder {
  private BaseOptionDialog target;

  @UiThread
  public BaseOptionDialog_ViewBinding(BaseOptionDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type; the quoted field name is used in that error
    // message.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOptionDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogMessage = null;
    target.dialogContent = null;
  }
}
