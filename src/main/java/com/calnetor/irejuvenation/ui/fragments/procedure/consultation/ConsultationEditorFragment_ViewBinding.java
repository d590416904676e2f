/*
 * Binds the three @BindView fields of ConsultationEditorFragment to views found by id in the
 * source view, and sets them back to null on unbind, which may happen only once.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;

public class ConsultationEditorFragment_ViewBinding implements Unbinder {
  private ConsultationEditorFragment target;

  @UiThread
  public ConsultationEditorFragment_ViewBinding(ConsultationEditorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if an id is missing or has
    // the wrong view type, so the layout must contain all three views.
    target.spiderView = Utils.findRequiredViewAsType(source, R.id.spider_view, "field 'spiderView'", SpiderView.class);
    target.mNoteEditText = Utils.findRequiredViewAsType(source, R.id.edit_consultation_note, "field 'mNoteEditText'", EditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationEditorFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the fields are nulled.
    this.target = null;

    target.spiderView = null;
    target.mNoteEditText = null;
    target.mViewPager = null;
  }
}
