/*
 * A section model whose sections have no rows, so each section is only its header item. Row holder
 * creation and binding are empty.
 */
package com.calnetor.irejuvenation.ui.customview.sectionadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionHeaderViewModel <VH extends RecyclerView.ViewHolder> extends SectionViewModel {

    boolean readOnly ;

    public int viewsCountInSection(int section) {
        return 0;
    }

    @Override
    public VH onCreateRowViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindRowViewHolder(RecyclerView.ViewHolder holder, int section, int row) {

    }
}
