/*
 * Binds ConsentsFragment's recyclerView by id on top of the ChooseFragment bindings. unbind nulls
 * it and then lets the superclass clear its own bindings.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment_ViewBinding;

public class ConsentsFragment_ViewBinding extends ChooseFragment_ViewBinding {
  private ConsentsFragment target;

  public ConsentsFragment_ViewBinding(ConsentsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsentsFragment target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
