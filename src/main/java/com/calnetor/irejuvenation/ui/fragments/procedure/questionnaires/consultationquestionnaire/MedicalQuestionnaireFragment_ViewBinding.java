/*
 * Binds the questionnaire fragment's RecyclerView from the inflated layout and releases it again.
 * The constructor sets the field after the parent binding, and unbind clears it before the
 * parent's unbind.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class MedicalQuestionnaireFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private MedicalQuestionnaireFragment target;

    public MedicalQuestionnaireFragment_ViewBinding(MedicalQuestionnaireFragment target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout lacks rv_medical_consultations or that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_medical_consultations, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MedicalQuestionnaireFragment target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
