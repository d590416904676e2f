/*
 * Binds ConsentsEditFragment's title field, rich editor and delete text by id, each required to
 * exist with the stated type, and clears them in unbind before the superclass clears its own.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

import jp.wasabeef.richeditor.RichEditor;

public class ConsentsEditFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private ConsentsEditFragment target;

  public ConsentsEditFragment_ViewBinding(ConsentsEditFragment target, View source) {
    // The superclass bindings are made before these.
    super(target, source);

    this.target = target;

    target.consentTitle = Utils.findRequiredViewAsType(source, R.id.consent_title, "field 'consentTitle'", EditText.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteText'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsentsEditFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consentTitle = null;
    target.editor = null;
    target.deleteText = null;

    super.unbind();
  }
}
