/*
 * Connects ConsultationMetadataFragment to its inflated layout in ButterKnife's usual way. The
 * constructor looks up each view by id in the source view and assigns it to the fragment's
 * package-private fields. unbind clears those fields and then hands over to the parent binding.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

/**
 * Extends the navigation fragment's binding, so the superclass binds its own views first.
 */
public class ConsultationMetadataFragment_ViewBinding extends NavigationStackFragment_ViewBinding
{
  private ConsultationMetadataFragment target;

  public ConsultationMetadataFragment_ViewBinding(ConsultationMetadataFragment target, View source)
  {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type. The quoted field
    // name appears in that error message.
    target.consultationNameField = Utils.findRequiredViewAsType(source, R.id.field_consultation_name, "field 'consultationNameField'", WidgetRowField.class);
    target.mConsultationDateField = Utils.findRequiredViewAsType(source, R.id.field_consultation_date, "field 'mConsultationDateField'", WidgetRowField.class);
    target.mdeQuestionnaireField = Utils.findRequiredViewAsType(source, R.id.field_mde_questionnaire, "field 'mdeQuestionnaireField'", WidgetRowField.class);
    target.patientConsentField = Utils.findRequiredViewAsType(source, R.id.field_patient_consent, "field 'patientConsentField'", WidgetRowField.class);
    target.mHealthConsentField = Utils.findRequiredViewAsType(source, R.id.field_health_data_consent, "field 'mHealthConsentField'", WidgetRowField.class);
    target.mConsultationQuestionnaireField = Utils.findRequiredViewAsType(source, R.id.field_consultation_questionnaire, "field 'mConsultationQuestionnaireField'", WidgetRowField.class);
    target.editConsultationNote = Utils.findRequiredViewAsType(source, R.id.edit_consultation_note, "field 'editConsultationNote'", EditText.class);
    target.readOnlyIndicator = Utils.findRequiredView(source, R.id.label_read_only, "field 'readOnlyIndicator'");
  }

  @Override
  public void unbind()
  {
    ConsultationMetadataFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultationNameField = null;
    target.mConsultationDateField = null;
    target.mdeQuestionnaireField = null;
    target.patientConsentField = null;
    target.mHealthConsentField = null;
    target.mConsultationQuestionnaireField = null;
    target.editConsultationNote = null;
    target.readOnlyIndicator = null;

    // This class's fields are cleared before the superclass unbinds its own.
    super.unbind();
  }
}
