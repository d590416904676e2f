/*
 * Links each view field of ProcedureComparisonActivity to its view in the layout, and clears those
 * fields again. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches any root it is given, finding each field's view by id and casting it
 * to the field's type. Every field is required except segmentedGroup. unbind nulls all fields and
 * may run only once per instance.
 */
package com.calnetor.irejuvenation.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ProcedureComparisonActivity_ViewBinding implements Unbinder {
  private ProcedureComparisonActivity target;

  @UiThread
  public ProcedureComparisonActivity_ViewBinding(ProcedureComparisonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcedureComparisonActivity_ViewBinding(ProcedureComparisonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type; the quoted field name
    // is used in that failure message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TextView.class);
    target.injectionSwitch = Utils.findRequiredViewAsType(source, R.id.injection_switch, "field 'injectionSwitch'", SwitchCompat.class);
    target.firstImageView = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImageView'", SubsamplingScaleImageView.class);
    target.secondImageView = Utils.findRequiredViewAsType(source, R.id.second_image, "field 'secondImageView'", SubsamplingScaleImageView.class);
    target.firstLeftPreviousButton = Utils.findRequiredViewAsType(source, R.id.first_left_previous, "field 'firstLeftPreviousButton'", ImageButton.class);
    target.firstRightNextButton = Utils.findRequiredViewAsType(source, R.id.first_right_next, "field 'firstRightNextButton'", ImageButton.class);
    target.firstProcedureNameTextView = Utils.findRequiredViewAsType(source, R.id.first_procedure_name, "field 'firstProcedureNameTextView'", TextView.class);
    target.firstProcedureDateTextView = Utils.findRequiredViewAsType(source, R.id.first_procedure_date, "field 'firstProcedureDateTextView'", TextView.class);
    target.secondProcedurePreviousButton = Utils.findRequiredViewAsType(source, R.id.second_left_previous, "field 'secondProcedurePreviousButton'", ImageButton.class);
    target.secondProcedureRightNextButton = Utils.findRequiredViewAsType(source, R.id.second_right_next, "field 'secondProcedureRightNextButton'", ImageButton.class);
    target.secondProcedureNameTextView = Utils.findRequiredViewAsType(source, R.id.second_procedure_name, "field 'secondProcedureNameTextView'", TextView.class);
    target.secondProcedureDateTextView = Utils.findRequiredViewAsType(source, R.id.second_procedure_date, "field 'secondProcedureDateTextView'", TextView.class);
    // The optional lookup leaves segmentedGroup null when the layout has no such id, which is why
    // the activity checks it for null.
    target.segmentedGroup = Utils.findOptionalViewAsType(source, R.id.segmented_photo, "field 'segmentedGroup'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcedureComparisonActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.injectionSwitch = null;
    target.firstImageView = null;
    target.secondImageView = null;
    target.firstLeftPreviousButton = null;
    target.firstRightNextButton = null;
    target.firstProcedureNameTextView = null;
    target.firstProcedureDateTextView = null;
    target.secondProcedurePreviousButton = null;
    target.secondProcedureRightNextButton = null;
    target.secondProcedureNameTextView = null;
    target.secondProcedureDateTextView = null;
    target.segmentedGroup = null;
  }
}
