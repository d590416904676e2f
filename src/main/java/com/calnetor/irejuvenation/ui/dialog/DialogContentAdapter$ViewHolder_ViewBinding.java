/*
 * Binds the single text view of an adapter row's view holder; unbind clears it and throws if
 * called twice.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class DialogContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogContentAdapter.ViewHolder target;

  @UiThread
  public DialogContentAdapter$ViewHolder_ViewBinding(DialogContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or it is not a TextView.
    target.dialogContentName = Utils.findRequiredViewAsType(source, R.id.dialog_content_name, "field 'dialogContentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContentName = null;
  }
}
