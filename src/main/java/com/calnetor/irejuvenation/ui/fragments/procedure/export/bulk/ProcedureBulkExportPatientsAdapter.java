/*
 * Shows patient export rows, each with a check box, and tracks which rows are selected by list
 * position. Every change to that set of row indexes goes through updateStateOfLiveData, which
 * pushes two flags (any selected, all selected) that observers can watch. A row click toggles one
 * index and redraws only that row, while the bulk methods rewrite the whole set and redraw the
 * list. Because selections are indexes rather than models, the one-argument setData keeps them for
 * the new list and the two-argument one rewrites them.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcedureBulkExportPatientsAdapter extends RecyclerView.Adapter<ProcedureBulkExportPatientsAdapter.VH> {

    private List<ProcedureBulkExportModel> mData;
    /**
     * Starts with no value, which every reader in this class treats as false.
     */
    private MutableLiveData<Boolean> mHasSelectedItemsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mAllSelectedStateLiveData = new MutableLiveData<>();

    /**
     * Holds indexes into mData, not model objects, so an index past the end of a new list is
     * skipped by getSelectedItems.
     */
    private Set<Integer> mSelectedItems = new HashSet<>();

    public ProcedureBulkExportPatientsAdapter(List<ProcedureBulkExportModel> data, boolean selectItems) {
        this.mData = data;
        // selectAllItems runs after mData is assigned, so it sees the real item count.
        if (selectItems) {
            selectAllItems();
        }
    }

    /**
     * Resolves each stored index through getItem and drops any that no longer fall in the list.
     * Returns null rather than an empty list when nothing is selected, and the items come in the
     * set's iteration order.
     */
    public List<ProcedureBulkExportModel> getSelectedItems() {
        if(mSelectedItems.size() > 0) {
            List<ProcedureBulkExportModel> rv = new ArrayList<>();
            for (Integer position : mSelectedItems) {
                ProcedureBulkExportModel item = getItem(position);
                if(item != null) {
                    rv.add(item);
                }
            }
            return rv;
        } else {
            return null;
        }
    }

    public HashSet<Integer>getSelectedPositions() {
        return (HashSet<Integer>) mSelectedItems;
    }

    public void setSelectedPositions(Set<Integer> selectedPositions) {
        // A null argument becomes an empty set; both flags are recomputed against the current item
        // count before the list is redrawn.
        this.mSelectedItems = selectedPositions != null ? selectedPositions : new HashSet<>();
        updateStateOfLiveData();
        notifyDataSetChanged();
    }

    public LiveData<Boolean> getHasSelectedItemsLiveData() {
        return mHasSelectedItemsLiveData;
    }

    public LiveData<Boolean> getAllSelectedStateLiveData() {
        return mAllSelectedStateLiveData;
    }

    public void setData(List<ProcedureBulkExportModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike the one-argument overload, this always rewrites the selection to match the new list.
     */
    public void setData(List<ProcedureBulkExportModel> data, boolean selectItems) {
        this.mData = data;
        if (selectItems) {
            selectAllItems();
        } else {
            clearSelections();
        }
        notifyDataSetChanged();
    }

    public ProcedureBulkExportModel getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    public void toggleAllSelection() {
        // A flag that was never set counts as not all selected, so the first toggle selects
        // everything.
        boolean state = mAllSelectedStateLiveData.getValue() != null && mAllSelectedStateLiveData.getValue();
        if (state) {
            clearSelections();
        } else {
            selectAllItems();
        }
    }

    public void selectAllItems() {
        mSelectedItems.clear();
        // Example: with 3 rows the set becomes {0, 1, 2}, which makes both flags true.
        for (int i = 0; i < getItemCount(); i++) {
            mSelectedItems.add(i);
        }
        updateStateOfLiveData();
        notifyDataSetChanged();
    }

    public void clearSelections() {
        mSelectedItems.clear();
        updateStateOfLiveData();
        notifyDataSetChanged();
    }

    private void updateStateOfLiveData() {
        updateLiveDataValue(mHasSelectedItemsLiveData, mSelectedItems.size() > 0);
        // With an empty list and no selection both sizes are 0, so all-selected reads true while
        // has-selected stays false.
        updateLiveDataValue(mAllSelectedStateLiveData, mSelectedItems.size() == getItemCount());
    }

    private void updateLiveDataValue(MutableLiveData<Boolean> liveData, boolean value) {
        boolean liveDataValue = liveData.getValue() != null && liveData.getValue();
        // Observers are notified only when the flag actually flips.
        if (liveDataValue != value) {
            liveData.setValue(value);
        }
    }

    @Override
    public VH onCreateViewHolder( ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_procedure_bulk_export_patient_item, parent, false));
    }

    @Override
    public void onBindViewHolder( VH holder, int position) {
        final ProcedureBulkExportModel model = getItem(position);
        // getItem returns null for an out-of-range position; in that case the recycled row keeps
        // whatever it showed before.
        if (model != null) {
            boolean isChecked = mSelectedItems.contains(position);
            holder.selectionImage.setChecked(isChecked);
            // Row numbers are shown 1-based: position 0 displays as 1.
            holder.rowNumberText.setText(String.valueOf(position + 1));
            holder.patientNameText.setText(model.getPatientName());
            holder.visitsCountText.setText(String.valueOf(model.getVisitsCount()));
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        CheckBox selectionImage;
        TextView rowNumberText;
        TextView patientNameText;
        TextView visitsCountText;

        public VH( View itemView) {
            super(itemView);
            selectionImage = itemView.findViewById(R.id.image_select_all);
            rowNumberText = itemView.findViewById(R.id.text_number);
            patientNameText = itemView.findViewById(R.id.text_patient);
            visitsCountText = itemView.findViewById(R.id.text_visits);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The adapter position is NO_POSITION while the row's data is being changed or
            // removed, and such clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                toggleItemSelectionByPosition(position);
            }
        }
    }

    private void toggleItemSelectionByPosition(int position) {
        // Set has only remove(Object), so position is boxed and the value is removed, not an
        // index. Only this row is redrawn, but both flags are recomputed from the whole set.
        if(mSelectedItems.contains(position)) {
            mSelectedItems.remove(position);
        } else {
            mSelectedItems.add(position);
        }
        notifyItemChanged(position);
        updateStateOfLiveData();
    }

}
