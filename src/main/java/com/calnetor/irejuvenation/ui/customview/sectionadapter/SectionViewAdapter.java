/*
 * Flattens a list of SectionViewModel objects into one RecyclerView list in which each section
 * gives a header item followed by its rows. Positions are decoded into SectionInfo records, and
 * each model reserves its own block of adapter view types so holder creation is routed back to the
 * right model. Binding tags each item view with its SectionInfo, and clicks read that tag to call
 * the model's header or row hook.
 */
package com.calnetor.irejuvenation.ui.customview.sectionadapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;

import java.util.List;

public class SectionViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    List<SectionViewModel> modelList;
    boolean enabled = true;

    public SectionViewAdapter(List<SectionViewModel> models) {
        this(models, true);
    }

    public SectionViewAdapter(List<SectionViewModel> models, boolean enabled) {
        this.enabled = enabled;
        modelList = models ;

        // Gives every model a back reference to this adapter, so a model's notifyDataSetChanged
        // refreshes this list. A model shared with another adapter keeps only the last adapter
        // assigned.
        initializeInternal();
    }

    void initializeInternal() {
        for (SectionViewModel model: modelList){
            model.adapter = this;
        }
    }

    /**
     * Decoded description of one item or view type. The section and row numbers stay -1 where they
     * are not set, such as the row of a header.
     */
    public static class SectionInfo {
        public static final int INVALIDE_POSITION = -1;
        SectionViewModel model;
        int sectionNumber = INVALIDE_POSITION;
        int rowNumber = INVALIDE_POSITION;
        int viewType = 0;
        int adapterViewType = 0;
        boolean isHeader = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type alone yields only the model, the header flag and the model-local view type;
        // the position-based fields stay unset.
        SectionInfo info = sectionInfoByAdapterViewType(viewType);

        RecyclerView.ViewHolder viewHolder ;
        if (info.isHeader){
            viewHolder = info.model.onCreateSectionHeaderViewHolder(parent);
        }else {
            viewHolder = info.model.onCreateRowViewHolder(parent, info.viewType);
        }

        // When disabled, each view tree is disabled once at creation, so recycled holders keep
        // that state.
        if (!enabled){
            setEnabled(viewHolder.itemView, false);
        }

        return viewHolder;
    }

    /**
     * Walks the view tree recursively. RadioButtons are made non-clickable and their enabled state
     * is left unchanged; every other view gets the requested enabled value.
     */
    private void setEnabled(View view, boolean enabled){
        if (view instanceof RadioButton){
            view.setClickable(false);
        }else {
            view.setEnabled(enabled);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setEnabled(((ViewGroup) view).getChildAt(i), enabled);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        SectionInfo info = sectionInfoByAdapterPosition(position);

        // The tag is read back in onClick and must be reset on every bind, because holders are
        // reused for other positions.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setTag(R.id.tag_section_model, info);

        if (info.isHeader){
            info.model.onBindSectionHeaderViewHolder(viewHolder, info.sectionNumber);
        } else {
            info.model.onBindRowViewHolder(viewHolder, info.sectionNumber, info.rowNumber);
        }
    }

    @Override
    public int getItemCount() {
        // Sums each model's headers plus rows, matching the walk in sectionInfoByAdapterPosition.
        int itemCount = 0 ;
        for (SectionViewModel model: modelList) {
            itemCount += model.totalModelRowsCount() ;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        SectionInfo info = sectionInfoByAdapterPosition(position);
        return info.adapterViewType ;
    }

    /**
     * Finds the model whose block holds the position, then walks its sections, counting one header
     * and then viewsCountInSection rows in each. Example: a model whose sections have 2 and 1 rows
     * covers positions 0 to 4. Position 0 is the section 0 header, 1 and 2 are its rows, 3 is the
     * section 1 header and 4 is its row. A position past getItemCount gives null.
     */
    SectionInfo sectionInfoByAdapterPosition(int position){
        int itemCount = 0;
        // Running count of view types reserved by earlier models, so each model gets a distinct
        // range.
        int viewType = 0 ;
        for (SectionViewModel model: modelList) {
            if (model.totalModelRowsCount() + itemCount > position) {
                int rowNum = position - itemCount;
                SectionInfo info = new SectionInfo();

                for (int section = 0; section < model.sectionsCount(); section++) {
                    if (rowNum == 0) {
                        // is header
                        info.isHeader = true;
                        info.viewType = 0;
                        info.model = model;
                        info.sectionNumber = section;
                        info.adapterViewType = viewType;

                        return info;
                    }
                    rowNum--;

                    for (int row = 0; row < model.viewsCountInSection(section); row++) {
                        if (rowNum == 0) {
                            // is row
                            info.isHeader = false;
                            info.rowNumber = row;
                            info.viewType = model.rowViewType(section, row);
                            info.model = model;
                            info.sectionNumber = section;
                            // Slot 0 of a model's range is its header, so row types are shifted up
                            // by one.
                            info.adapterViewType = viewType + 1 + model.rowViewType(section, row);

                            return info;
                        }
                        rowNum--;
                    }
                }
            }
            itemCount += model.totalModelRowsCount() ;
            viewType += model.totalModelViewTypes();
        }

        return null ;
    }

    SectionInfo sectionInfoByAdapterViewType(int adapterViewType){
        int totalAdapterRows = 0;
        for (SectionViewModel model: modelList) {
            // Uses the same ranges as sectionInfoByAdapterPosition. Example: models with 2 and 1
            // row view types reserve 3 and 2 types. Type 4 lies past the first range of 3, which
            // leaves local type 1 in the second model: a row of model type 0.
            if (model.totalModelViewTypes() + totalAdapterRows > adapterViewType) {
                //viewType in model
                int type = adapterViewType - totalAdapterRows ;
                SectionInfo info = new SectionInfo() ;
                info.model = model ;

                if (type == 0){
                    info.viewType = 0;
                    info.isHeader = true;
                    return info ;
                }else {
                    info.viewType = type - 1;
                    info.isHeader = false;
                    return info ;
                }
            }
            totalAdapterRows += model.totalModelViewTypes();
        }

        return null ;
    }

    @Override
    public void onClick(View view) {
       // Null when the view was never bound by this adapter, because the tag is set only in
       // onBindViewHolder.
       SectionInfo info = (SectionInfo) view.getTag(R.id.tag_section_model);
       if (info != null){
           if (info.isHeader){
               info.model.onSectionHeaderClick(info.sectionNumber);
           } else
           {
               info.model.onSectionRowClick(info.sectionNumber, info.rowNumber);
            }
        }
       else {
           Log.w("SectionAdapter", "Can't perform onCLick, there no section model!!!");
       }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items before it are added or removed.
        return position;
    }
}
