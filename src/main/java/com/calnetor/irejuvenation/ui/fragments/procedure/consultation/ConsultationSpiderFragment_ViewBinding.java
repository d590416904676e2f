/*
 * Butter Knife binding that finds the required SpiderView by id and assigns it to the fragment's
 * field. unbind clears both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;

public class ConsultationSpiderFragment_ViewBinding implements Unbinder {
  private ConsultationSpiderFragment target;

  public ConsultationSpiderFragment_ViewBinding(ConsultationSpiderFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or the view is not a SpiderView.
    target.spiderView = Utils.findRequiredViewAsType(source, R.id.spiderView, "field 'spiderView'", SpiderView.class);
  }

  @Override
  public void unbind() {
    ConsultationSpiderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spiderView = null;
  }
}
