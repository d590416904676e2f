/*
 * Base for one block of sectioned list content. Subclasses supply counts, row view types and
 * holders, while the base tracks open sections and forwards refreshes to the adapter that attached
 * itself. Open state comes from a set of section numbers plus a flag that tells whether the set
 * lists open or closed sections.
 */
package com.calnetor.irejuvenation.ui.customview.sectionadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public abstract class SectionViewModel<VH extends RecyclerView.ViewHolder> {

    RecyclerView.Adapter adapter;
    HashSet<Integer> selectedSalesSections = new HashSet<>();
    boolean closeSense = false;

    /**
     * With closeSense false the set lists the open sections; with it true the set lists the closed
     * ones.
     */
    public boolean isOpenedSection(int section) {
        return closeSense && !selectedSalesSections.contains(section) ||
                !closeSense && selectedSalesSections.contains(section);
    }

   public void openAllSections(){
       closeSense = true;
       selectedSalesSections.clear();
       notifyDataSetChanged();
   }

    public void closeAllSections(){
        closeSense = false;
        selectedSalesSections.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flipping membership flips the open state in either mode. For example, after openAllSections,
     * toggling 2 adds it to the set and so closes it.
     */
    public void toggleSection(int section) {
        if (selectedSalesSections.contains(section)) {
            selectedSalesSections.remove(section);
        } else {
            selectedSalesSections.add(section);
        }
        notifyDataSetChanged();
    }

    protected void onSectionRowClick(int section, int row) {
    }

    protected void onSectionHeaderClick(int section) {
    }

    public int sectionsCount() {
        return 1;
    }

    public int rowViewTypeCount() {
        return 1;
    }

    public int rowViewType(int section, int row) {
        return 0;
    }

    /**
     * One extra type is reserved for the section header.
     */
    int totalModelViewTypes(){
        return rowViewTypeCount() + 1;
    }

    public abstract int viewsCountInSection(int section);

    /**
     * Example: sections of 2, 0 and 4 rows give 3 + 1 + 5 = 9.
     */
    public int totalModelRowsCount() {
        int rowsCount = 0;
        for (int section = 0; section < sectionsCount(); section++) {
            /* add 1 for header */
            rowsCount += viewsCountInSection(section) + 1;
        }
        return rowsCount;
    }

    public abstract VH onCreateRowViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowViewHolder(VH holder, int section, int row);

    public abstract VH onCreateSectionHeaderViewHolder(ViewGroup parent);

    public abstract void onBindSectionHeaderViewHolder(VH holder, int section);
}
