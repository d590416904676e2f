/*
 * Provides a reusable screen for picking one value from a list. Subclasses supply a LiveData list,
 * titles and click handlers, and this class observes the list and shows it in a RecyclerView. Each
 * emission rebuilds the adapter. Its rows are the list items, followed by one extra section with a
 * text field and an add button while visibleNewLaboratoryLayout is true. Selections and created
 * values go to subclass hooks, which write to a CreateProductViewModel shared through the parent
 * fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.CreateProductViewModel;

import java.util.List;

public abstract class BaseSelectParameterFragment<T> extends NavigationStackFragment {
    /**
     * Controls whether the adapter adds the add-new section as its last row; change it through
     * setVisibleNewEntityLayout so the list refreshes.
     */
    boolean visibleNewLaboratoryLayout = true;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    protected CreateProductViewModel viewModel;

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_new_product_select_parameter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to the parent fragment, so every child fragment under the same
        // parent gets the same CreateProductViewModel. A choice made here is therefore visible to
        // the parent after popFragment. This fragment must be hosted inside a parent fragment.
        viewModel = ViewModelProviders.of(getParentFragment()).get(CreateProductViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(title());
        LiveData<List<T>> parameterLiveData = sourceLiveData();
        // The observer is bound to this fragment's lifecycle; each new list value calls bindItems.
        parameterLiveData.observe(this, this::bindItems);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches every observer this fragment registered on the LiveData that sourceLiveData
        // returns at this point.
        sourceLiveData().removeObservers(this);
    }

    void bindItems(List<T> parameterList) {
        // A new layout manager and adapter are built on every emission, so earlier scroll position
        // and adapter state are replaced.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // line items decoration
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
        }

        SelectionListAdapter adapter = new SelectionListAdapter(parameterList);
        recyclerView.setAdapter(adapter);

        // scroll to the currently selected item
        int position = positionToSelectedItem(parameterList);
        // -1 is the default from positionToSelectedItem and means nothing is selected, so no
        // scroll happens.
        if (position != -1) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Subclasses override this to return the index of the current selection within itemList.
     */
    protected int positionToSelectedItem(List<T> itemList) {
        return -1;
    }

    public void setVisibleNewEntityLayout(boolean visibleNewEntityLayout) {
        // Refreshes only on a real change; notifyUpdate tolerates being called before the view or
        // adapter exists, as happens from onCreate.
        boolean changed = (this.visibleNewLaboratoryLayout != visibleNewEntityLayout);
        this.visibleNewLaboratoryLayout = visibleNewEntityLayout;
        if (changed) {
            notifyUpdate();
        }
    }

    public void notifyUpdate() {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected abstract LiveData<List<T>> sourceLiveData();
    protected abstract void decorItemView(T parameter, BaseSelectParameterFragment<T>.SelectionListAdapter.VH viewHolder);
    protected abstract String title();
    protected abstract String addItemButtonTitle();
    protected abstract String hintForCreateItemEditField();
    protected abstract void handleItemClick(T parameter);
    protected abstract String addSectionTitle();
    protected abstract void handleCreateButtonClick(String inputValue);

    public class SelectionListAdapter extends RecyclerView.Adapter<SelectionListAdapter.VH> {
        /**
         * View types: 0 for a list entry, 1 for the trailing add-new section.
         */
        static final int ITEM_VIEW_TYPE_LABORATORY = 0,
                ITEM_VIEW_TYPE_ADD_LABORATORY_SECTION = 1;

        List<T> laboratories;

        public SelectionListAdapter(List<T> laboratorieList) {
            this.laboratories = laboratorieList;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 items and the section visible, getItemCount is 4, so position 3 is the add
            // section and positions 0 to 2 map straight onto the list.
            if (visibleNewLaboratoryLayout && position == getItemCount() - 1) {
                return ITEM_VIEW_TYPE_ADD_LABORATORY_SECTION;
            }
            return ITEM_VIEW_TYPE_LABORATORY;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            VH vh;
            switch (viewType) {
                case ITEM_VIEW_TYPE_LABORATORY:
                    vh = new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_laboratory_item, viewGroup, false));
                    break;
                default:
                    vh = new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_new_laboratory_item, viewGroup, false));
                    break;
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull VH vh, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == ITEM_VIEW_TYPE_LABORATORY) {
                // Only list-entry positions reach here, so position is a valid index into
                // laboratories.
                T parameter = laboratories.get(position);

                decorItemView(parameter, vh);

            } else {
                vh.bindNewLaboratory();
            }
        }

        @Override
        public int getItemCount() {
            int numItems = 0;
            // A null list counts as empty; with the section visible, the adapter then shows only
            // the add row.
            if (laboratories != null) {
                numItems = laboratories.size();
            }

            if (visibleNewLaboratoryLayout) {
                numItems++; //  + add item option view at the end
            }

            return numItems;
        }

        public class VH extends RecyclerView.ViewHolder {
            TextView txtLaboratoryName;
            ImageView selectedItem;

            // new laboratory item
            TextView sectionTitle;
            EditText editNewItemName;
            Button addButton;

            public VH(@NonNull View itemView) {
                super(itemView);

                // One holder serves both row layouts. Lookups for views absent from the inflated
                // layout return null, so each field is filled only for its own row type.
                editNewItemName = itemView.findViewById(R.id.edit_new_laboratory);
                addButton = itemView.findViewById(R.id.btn_create_laboratory);
                sectionTitle = itemView.findViewById(R.id.product_section_header);

                txtLaboratoryName = itemView.findViewById(R.id.txt_item_name);
                selectedItem = itemView.findViewById(R.id.img_item_check);

                // Only rows with an item name view get a click listener, which keeps clicks on the
                // add section from indexing into the list.
                if (txtLaboratoryName != null) {
                    itemView.setOnClickListener(view -> {
                        int adapterPosition = getAdapterPosition();
                        // NO_POSITION occurs while the row is being removed or the adapter is
                        // being replaced; ignoring the click avoids an invalid list index.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        T laboratory = laboratories.get(adapterPosition);

                        handleItemClick(laboratory);
                    });
                }
            }

            /**
             * Call this only on list-entry holders; INVISIBLE hides the check mark but keeps its
             * space in the layout.
             */
            public void setItemText(String name, boolean isSelected) {
                txtLaboratoryName.setText(name);
                selectedItem.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }

            public void bindNewLaboratory() {
                sectionTitle.setText(addSectionTitle());
                editNewItemName.setHint(hintForCreateItemEditField());
                addButton.setText(addItemButtonTitle());
                // The listener is replaced on each bind. The typed text is trimmed before it goes
                // to handleCreateButtonClick, which decides how to treat empty input.
                addButton.setOnClickListener(view -> {
                    String laboratoryName = editNewItemName.getText().toString();

                    handleCreateButtonClick(laboratoryName.trim());
                });
            }
        }
    }
}
