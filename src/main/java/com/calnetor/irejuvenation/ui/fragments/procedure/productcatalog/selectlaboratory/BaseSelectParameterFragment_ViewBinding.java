/*
 * Connects BaseSelectParameterFragment's recyclerView field to the view with id recyclerView and
 * releases it on unbind. The parent binding handles the remaining fields.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class BaseSelectParameterFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private BaseSelectParameterFragment target;

    public BaseSelectParameterFragment_ViewBinding(BaseSelectParameterFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no RecyclerView with that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseSelectParameterFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
