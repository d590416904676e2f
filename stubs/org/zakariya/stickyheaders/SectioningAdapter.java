/*
 * Stand-in for stickyheaders (org.zakariya.stickyheaders, not served on Maven Central): a
 * RecyclerView adapter over sections, each an optional header row followed by its item rows.
 * Subclasses say how many sections and items there are and create and bind the rows.
 */
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * One row of the flat list: its section, its kind and, for items, its index in the section.
     */
    private static final class Row {
        final int section;
        final int kind;
        final int itemIndex;

        Row(int section, int kind, int itemIndex) {
            this.section = section;
            this.kind = kind;
            this.itemIndex = itemIndex;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private boolean rowsValid;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the placeholder that a sticky layout keeps under a floating header; a plain list
     * has no such placeholder rows.
     */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /**
     * The sections changed as a whole: the rows are counted again and the list redrawn.
     */
    public void notifyAllSectionsDataSetChanged() {
        rowsValid = false;
        notifyDataSetChanged();
    }

    private List<Row> rows() {
        if (!rowsValid) {
            rows.clear();
            int sections = getNumberOfSections();
            for (int section = 0; section < sections; section++) {
                if (doesSectionHaveHeader(section)) {
                    rows.add(new Row(section, TYPE_HEADER, -1));
                }
                int items = getNumberOfItemsInSection(section);
                for (int item = 0; item < items; item++) {
                    rows.add(new Row(section, TYPE_ITEM, item));
                }
            }
            rowsValid = true;
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position).kind;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER
                ? onCreateHeaderViewHolder(parent, 0)
                : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        if (row.kind == TYPE_HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, row.section, row.itemIndex, 0);
        }
    }
}
