/*
 * Attaches ChooseQuestionnaireFragment's recyclerView field to the view with id recyclerView after
 * the base binding has run, and clears it again on unbind. findRequiredViewAsType fails if that
 * view is missing or has another type.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment_ViewBinding;

public class ChooseQuestionnaireFragment_ViewBinding extends ChooseFragment_ViewBinding {
  private ChooseQuestionnaireFragment target;

  @UiThread
  public ChooseQuestionnaireFragment_ViewBinding(ChooseQuestionnaireFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseQuestionnaireFragment target = this.target;
    // A second unbind throws, since the first one nulls the target before releasing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
