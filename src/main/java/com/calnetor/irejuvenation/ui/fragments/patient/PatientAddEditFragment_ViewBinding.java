/*
 * Binds the views of a patient add/edit layout into fields of PatientAddEditFragment, and wires
 * three of those views to the fragment's click handlers. The constructor first lets the parent
 * binding do its work. It then looks up each view by id in the source view, stores it in the
 * matching fragment field and attaches listeners where needed. unbind reverses this: it clears
 * every field, detaches the listeners and then calls the parent. It can succeed only once per
 * binding.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PatientAddEditFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  /**
   * Holds the fragment until unbind runs; a null value marks the binding as already cleared.
   */
  private PatientAddEditFragment target;

  /**
   * These three views are kept only so that unbind can remove the click listeners attached to
   * them.
   */
  private View imagePatientProfileView;
  private View textVisitAndBillingView;
  private View editPatientNoteView;

  public PatientAddEditFragment_ViewBinding(final PatientAddEditFragment target, View source) {
    // The parent constructor runs first, so the parent's own fields are bound before this class
    // binds the fragment's views.
    super(target, source);

    this.target = target;

    // Utils.findRequiredView throws if the id is missing from source, and the quoted description
    // goes into the error message.
    target.contentWrapperLayout = Utils.findRequiredView(source, R.id.contentWrapperLayout, "field 'contentWrapperLayout'");
    target.tooltipFilDataPointer = Utils.findRequiredView(source, R.id.tooltipFilDataPointer, "field 'tooltipFilDataPointer'");
    // The AsType variant also casts the view to the given class, and fails if the view is of
    // another type.
    target.editPatientId = Utils.findRequiredViewAsType(source, R.id.edit_patient_id, "field 'editPatientId'", EditText.class);
    View view;
    // The view is looked up once and used for both the field and the listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.image_patient_thumbnail, "field 'imagePatientProfile' and method 'onProfileBitmapClick'");
    target.imagePatientProfile = Utils.castView(view, R.id.image_patient_thumbnail, "field 'imagePatientProfile'", ImageView.class);
    imagePatientProfileView = view;
    // The debouncing listener filters out rapid repeat clicks, then forwards the clicked view to
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileBitmapClick(p0);
      }
    });
    target.mSegmentedGender = Utils.findRequiredViewAsType(source, R.id.segmented_patient_gender, "field 'mSegmentedGender'", SegmentedGroup.class);
    target.editPatientFirstName = Utils.findRequiredViewAsType(source, R.id.edit_patient_first_name, "field 'editPatientFirstName'", EditText.class);
    target.editPatientLastName = Utils.findRequiredViewAsType(source, R.id.edit_patient_last_name, "field 'editPatientLastName'", EditText.class);
    target.editDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edit_patient_date_of_birth, "field 'editDateOfBirth'", EditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_patient_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_patient_email, "field 'editEmail'", EditText.class);
    target.editAddress1 = Utils.findRequiredViewAsType(source, R.id.edit_patient_address_line_1, "field 'editAddress1'", EditText.class);
    target.editAddress2 = Utils.findRequiredViewAsType(source, R.id.edit_patient_address_line_2, "field 'editAddress2'", EditText.class);
    target.editZipCode = Utils.findRequiredViewAsType(source, R.id.edit_patient_zip_code, "field 'editZipCode'", EditText.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.edit_patient_city, "field 'editCity'", EditText.class);
    target.editState = Utils.findRequiredViewAsType(source, R.id.edit_patient_state, "field 'editState'", EditText.class);
    target.editCountry = Utils.findRequiredViewAsType(source, R.id.edit_patient_country, "field 'editCountry'", EditText.class);
    // This uses the same find, cast, store and listen steps as the profile image above.
    view = Utils.findRequiredView(source, R.id.text_visit_and_billing, "field 'textVisitAndBilling' and method 'handleVisitAndBillingClick'");
    target.textVisitAndBilling = Utils.castView(view, R.id.text_visit_and_billing, "field 'textVisitAndBilling'", TextView.class);
    textVisitAndBillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleVisitAndBillingClick(p0);
      }
    });
    // The note view follows the same pattern, and is cast to TextView.
    view = Utils.findRequiredView(source, R.id.edit_patient_note, "field 'editPatientNote' and method 'onPatientNoteClick'");
    target.editPatientNote = Utils.castView(view, R.id.edit_patient_note, "field 'editPatientNote'", TextView.class);
    editPatientNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatientNoteClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before cleanup, so a second call to unbind fails
    // at the check below.
    PatientAddEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWrapperLayout = null;
    target.tooltipFilDataPointer = null;
    target.editPatientId = null;
    target.imagePatientProfile = null;
    target.mSegmentedGender = null;
    target.editPatientFirstName = null;
    target.editPatientLastName = null;
    target.editDateOfBirth = null;
    target.editPhoneNumber = null;
    target.editEmail = null;
    target.editAddress1 = null;
    target.editAddress2 = null;
    target.editZipCode = null;
    target.editCity = null;
    target.editState = null;
    target.editCountry = null;
    target.textVisitAndBilling = null;
    target.editPatientNote = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable.
    imagePatientProfileView.setOnClickListener(null);
    imagePatientProfileView = null;
    textVisitAndBillingView.setOnClickListener(null);
    textVisitAndBillingView = null;
    editPatientNoteView.setOnClickListener(null);
    editPatientNoteView = null;

    // The parent's unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
