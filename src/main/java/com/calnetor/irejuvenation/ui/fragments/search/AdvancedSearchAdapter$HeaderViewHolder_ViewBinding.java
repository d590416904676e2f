/*
 * Connects the header row's views to a HeaderViewHolder. The constructor looks up each view in the
 * inflated row by resource ID and stores it in the holder's matching field, and unbind() later
 * drops those references, once.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class AdvancedSearchAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AdvancedSearchAdapter.HeaderViewHolder target;

  public AdvancedSearchAdapter$HeaderViewHolder_ViewBinding(
      AdvancedSearchAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the row lacks this ID or holds a view of
    // another type.
    target.patientImage = Utils.findRequiredViewAsType(source, R.id.patient_image, "field 'patientImage'", ImageView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.patientDateOfBirth = Utils.findRequiredViewAsType(source, R.id.patient_date_of_birth, "field 'patientDateOfBirth'", TextView.class);
    target.patientEmail = Utils.findRequiredViewAsType(source, R.id.patient_email, "field 'patientEmail'", TextView.class);
    target.patientPhone = Utils.findRequiredViewAsType(source, R.id.patient_phone, "field 'patientPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchAdapter.HeaderViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientImage = null;
    target.patientName = null;
    target.patientDateOfBirth = null;
    target.patientEmail = null;
    target.patientPhone = null;
  }
}
