/*
 * Binds the fragment's question list, delete label and manage label after the inherited bindings
 * are done, and on unbind nulls them before letting the parent clear its own.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class MedicalEditQuestionFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private MedicalEditQuestionFragment target;

  public MedicalEditQuestionFragment_ViewBinding(MedicalEditQuestionFragment target, View source) {
    // The parent binding runs first, so inherited views are resolved before these three lookups.
    super(target, source);
    this.target = target;

    target.questionRecycler = Utils.findRequiredViewAsType(source, R.id.questions_recycler, "field 'questionRecycler'", RecyclerView.class);
    // This uses the same delete_button id as the row button, but the lookup is limited to the
    // fragment's source view.
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteText'", TextView.class);
    target.manageText = Utils.findRequiredViewAsType(source, R.id.manage_button, "field 'manageText'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicalEditQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionRecycler = null;
    target.deleteText = null;
    target.manageText = null;

    // The parent unbind runs last, after this class's fields have been cleared.
    super.unbind();
  }
}
