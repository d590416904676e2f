/*
 * Attaches QuestionnaireFragment's mRecyclerView field to the view with id recyclerView after the
 * base binding has run, and clears it again on unbind. findRequiredViewAsType fails if that view
 * is missing or has another type.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class QuestionnaireFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private QuestionnaireFragment target;

  @UiThread
  public QuestionnaireFragment_ViewBinding(QuestionnaireFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireFragment target = this.target;
    // A second unbind throws, since the first one nulls the target before releasing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
