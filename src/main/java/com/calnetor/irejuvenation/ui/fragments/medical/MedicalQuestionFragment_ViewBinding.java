/*
 * Binds the fragment's recyclerView field to the view with id recyclerView after the
 * ChooseFragment binding has run. unbind nulls the field and then the base bindings, and it throws
 * if the bindings were already cleared.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment_ViewBinding;

public class MedicalQuestionFragment_ViewBinding extends ChooseFragment_ViewBinding {
  private MedicalQuestionFragment target;

  public MedicalQuestionFragment_ViewBinding(MedicalQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
