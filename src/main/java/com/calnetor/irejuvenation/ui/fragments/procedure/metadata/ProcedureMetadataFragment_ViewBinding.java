/*
 * Copies the views of the procedure metadata layout into the fields of a ProcedureMetadataFragment
 * when it is constructed, and sets those fields back to null in unbind. The parent binding handles
 * the views the fragment inherits, so it is called first on bind and last on unbind. unbind works
 * only once per binding.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.metadata;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProcedureMetadataFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ProcedureMetadataFragment target;

    public ProcedureMetadataFragment_ViewBinding(ProcedureMetadataFragment target, View source) {
        // The parent binds its inherited views before this class binds its own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // a different class; the quoted text names the field in that error.
        target.procedureNameField = Utils.findRequiredViewAsType(source, R.id.field_procedure_name, "field 'procedureNameField'", WidgetRowField.class);
        target.procedureDateField = Utils.findRequiredViewAsType(source, R.id.field_procedure_date, "field 'procedureDateField'", WidgetRowField.class);
        target.procedureQuestionnaireField = Utils.findRequiredViewAsType(source, R.id.field_mde_questionnaire, "field 'procedureQuestionnaireField'", WidgetRowField.class);
        target.patientConsentField = Utils.findRequiredViewAsType(source, R.id.field_patient_consent, "field 'patientConsentField'", WidgetRowField.class);
        target.healthConsentField = Utils.findRequiredViewAsType(source, R.id.field_health_data_consent, "field 'healthConsentField'", WidgetRowField.class);
        target.overlayField = Utils.findRequiredViewAsType(source, R.id.field_overlay, "field 'overlayField'", WidgetRowField.class);
        target.editProcedureNote = Utils.findRequiredViewAsType(source, R.id.edit_procedure_note, "field 'editProcedureNote'", EditText.class);
        // The read-only label is bound as a plain View with no type check, so any view class with
        // this id is accepted.
        target.readOnlyIndicator = Utils.findRequiredView(source, R.id.label_read_only, "field 'readOnlyIndicator'");
    }

    @Override
    public void unbind() {
        ProcedureMetadataFragment target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.procedureNameField = null;
        target.procedureDateField = null;
        target.procedureQuestionnaireField = null;
        target.patientConsentField = null;
        target.healthConsentField = null;
        target.overlayField = null;
        target.editProcedureNote = null;
        target.readOnlyIndicator = null;

        // The fields of this class are cleared before the parent clears its own.
        super.unbind();
    }
}
