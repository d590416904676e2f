/*
 * Resolves the five views of a question row into its holder at construction time and nulls them
 * all on unbind. The adapter's bind method relies on every one of these fields being set.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class MedicalEditQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicalEditQuestionAdapter.ViewHolder target;

  public MedicalEditQuestionAdapter$ViewHolder_ViewBinding(
      MedicalEditQuestionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a mismatched row
    // layout fails when the holder is created, not later during bind.
    target.transitionsContainer = Utils.findRequiredViewAsType(source, R.id.transitions_container, "field 'transitionsContainer'", ViewGroup.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    // The separator is fetched as a plain View, since bind only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.view_header_line, "field 'line'");
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
    target.reorderButton = Utils.findRequiredViewAsType(source, R.id.reorder_button, "field 'reorderButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MedicalEditQuestionAdapter.ViewHolder target = this.target;
    // After this check, unbinding twice raises IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transitionsContainer = null;
    target.questionText = null;
    target.line = null;
    target.deleteButton = null;
    target.reorderButton = null;
  }
}
