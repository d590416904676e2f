/*
 * Fills the six view fields of PatientListFragment from an inflated view and clears them again.
 * The constructor looks each view up by id as a required view, naming the field in the lookup
 * message, and keeps the fragment as target. unbind nulls the target first, so a second call finds
 * it null and throws.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;

public class PatientListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private PatientListFragment target;

    public PatientListFragment_ViewBinding(PatientListFragment target, View source) {
        this.target = target;

        target.patientListRootView = Utils.findRequiredView(source, R.id.patientListRootView, "field 'patientListRootView'");
        target.tooltipNewPatientPointerView = Utils.findRequiredView(source, R.id.tooltipNewPatientPointerView, "field 'tooltipNewPatientPointerView'");
        target.tooltipSearchPointerView = Utils.findRequiredView(source, R.id.tooltipSearchPointerView, "field 'tooltipSearchPointerView'");
        // The typed lookups also cast the found view to the field's class.
        target.mPatientsGrid = Utils.findRequiredViewAsType(source, R.id.rv_patients_grid, "field 'mPatientsGrid'", RecyclerView.class);
        target.mCurrentSeparatorTextView = Utils.findRequiredViewAsType(source, R.id.txt_current_header_separator, "field 'mCurrentSeparatorTextView'", TextView.class);
        target.mPatientSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mPatientSearchView'", CustomSearchView.class);
    }

    @Override
    public void unbind() {
        PatientListFragment target = this.target;
        // A second unbind reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientListRootView = null;
        target.tooltipNewPatientPointerView = null;
        target.tooltipSearchPointerView = null;

        target.mPatientsGrid = null;
        target.mCurrentSeparatorTextView = null;
        target.mPatientSearchView = null;
    }
}
