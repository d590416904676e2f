/*
 * Binds the recyclerView field of HowUseAssistantDialog.HowUseFragment to the view with id
 * recyclerView in source, after the parent binding has bound its own views. It clears that field
 * again on unbind. unbind throws IllegalStateException on a second call, because target is set to
 * null on the first.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class HowUseAssistantDialog$HowUseFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private HowUseAssistantDialog.HowUseFragment target;

  public HowUseAssistantDialog$HowUseFragment_ViewBinding(HowUseAssistantDialog.HowUseFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HowUseAssistantDialog.HowUseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
