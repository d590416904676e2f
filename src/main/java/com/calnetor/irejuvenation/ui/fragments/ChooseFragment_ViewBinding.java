/*
 * Binds and clears ChooseFragment's recyclerView field on top of the parent binding.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ChooseFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    private ChooseFragment target;

    public ChooseFragment_ViewBinding(ChooseFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or not a RecyclerView, naming the
        // field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseFragment target = this.target;
        // target is cleared first, so a second unbind throws; this field is nulled before the
        // parent's unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }
}
