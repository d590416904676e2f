/*
 * Connects NewMeasurementFragment's two title fields to the views editText and editText4, and
 * releases them on unbind. The parent binding handles the inherited fields.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class NewMeasurementFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private NewMeasurementFragment target;

    public NewMeasurementFragment_ViewBinding(NewMeasurementFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not an EditText.
        target.mShortTitleEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mShortTitleEditText'", EditText.class);
        target.mLongTitleEditText = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'mLongTitleEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        NewMeasurementFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class clears its own fields before the parent unbinds its own.
        target.mShortTitleEditText = null;
        target.mLongTitleEditText = null;

        super.unbind();
    }
}
